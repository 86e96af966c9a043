/*
 * Shows one live channel as a list row, with a favorite marker, a lock marker and an options
 * dialog for toggling both. bind fills in the display name, a two-digit position number, the icon
 * and the selection state. It also looks up TYPE_IPTV and TYPE_LOCK_CHANNEL records for the
 * channel id to decide whether each marker is shown. Clicking a channel with no lock record
 * selects it in the hosting LivePlayerActivity. With a lock record, a password dialog comes first.
 * The options dialog labels its choices from the current records and hands each toggle to the
 * activity together with the icon to update.
 */
package app.player;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import com.facebook.drawee.view.SimpleDraweeView;

import prefs.AppPreferences;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TFavorite;

import recycler.RecyclerAdapter;
import recycler.RecyclerItem;
import recycler.RecyclerItemHelper;

import util.Utils;

public class ChannelItemView
extends LinearLayout
implements RecyclerItem<Object> {
    /**
     * Set by bind and read by every handler, including the dialog callbacks created later.
     */
    public TChannel channel;
    public Context context;
    public SimpleDraweeView iconView;
    public ImageView favoriteIcon;
    public LinearLayout itemLayout;
    public TextView nameText;
    public TextView numberText;
    public ImageView lockIcon;


    public ChannelItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.init();
    }

    public final void init() {
    }

    /**
     * The check ignores case. A match dismisses the dialog and selects the channel as an unlocked
     * click does. A mismatch shows a message without dismissing here.
     */
    private void onPasswordEntered(EditText editText, DialogInterface dialogInterface, int which) {
        if (editText.getText().toString().equalsIgnoreCase(AppPreferences.prefs.lockPassword().get())) {
            dialogInterface.dismiss();
            this.itemLayout.requestFocus();
            this.itemLayout.setSelected(true);
            ((LivePlayerActivity)this.getContext()).selectChannel(this.channel, false);
            return;
        }
        AppPreferences.showMessage("The password is incorrect");
    }

    /**
     * The dialog is dismissed before the activity toggles the lock, and the activity receives
     * lockIcon so it can show or hide it.
     */
    private void onLockOptionSelected(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ((LivePlayerActivity)this.getContext()).toggleChannelLock(this.lockIcon, this.channel);
    }

    /**
     * Same order as the lock handler, but this one toggles the favorite and passes favoriteIcon.
     */
    private void onFavoriteOptionSelected(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ((LivePlayerActivity)this.getContext()).toggleChannelFavorite(this.favoriteIcon, this.channel);
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    @Override
    public void bind(Object object, int n) {
        this.channel = (TChannel)object;
        this.nameText.setText(this.channel.getStreamDisplayName());
        // Positions count from one and pad to two digits: index 4 shows "05".
        this.numberText.setText(String.format("%02d", n + 1));
        this.iconView.setImageURI(this.channel.getStreamIcon());
        // The highlight follows the model flag both ways, so recycled rows do not keep stale
        // focus.
        if (this.channel.isSelected()) {
            this.itemLayout.requestFocus();
            this.itemLayout.setSelected(true);
        } else {
            this.itemLayout.clearFocus();
            this.itemLayout.setSelected(false);
        }
        // A TYPE_IPTV record for this id marks the channel as a favorite.
        object = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, this.channel.getId());
        // This GONE is reused below as the default visibility of the lock icon.
        int hidden = View.GONE;
        if (object == null) {
            this.favoriteIcon.setVisibility(View.GONE);
        } else {
            this.favoriteIcon.setVisibility(View.VISIBLE);
        }
        // The lock marker uses the separate TYPE_LOCK_CHANNEL record, so a channel can be a
        // favorite and locked at the same time.
        object = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CHANNEL, this.channel.getId());
        n = hidden;
        if (object != null) {
            n = View.VISIBLE;
        }
        this.lockIcon.setVisibility(n);
    }

    public void onItemClicked() {
        // The lock is read from the database at click time, not from the icon state.
        if (DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CHANNEL, this.channel.getId()) != null) {
            // Locked channel: ask for the password first
            View view = AppPreferences.getCurrentActivity().getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText editText = view.findViewById(R.id.etComments);
            // The first button runs the password check with the EditText captured above. The
            // second only dismisses.
            Utils.showInputDialog(this.getContext(), "Password", "", "no", "Watch the channel", view, (dialog, which) -> this.onPasswordEntered(editText, dialog, which), (dialog, which) -> dismissDialog(dialog, which));
            return;
        }
        // Unlocked path. It ends in the same selectChannel call as a correct password.
        this.itemLayout.requestFocus();
        this.itemLayout.setSelected(true);
        ((LivePlayerActivity)this.getContext()).selectChannel(this.channel, false);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    /**
     * Both records are fetched fresh, so each label states the action that a tap would perform.
     * For example, an existing favorite gives "remove from favourites" and an existing lock gives
     * "Unlock". The two callbacks dismiss the dialog and toggle the lock or the favorite
     * respectively.
     */
    public void showOptionsDialog() {
        TFavorite lockEntry = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CHANNEL, this.channel.getId());
        TFavorite favoriteEntry = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, this.channel.getId());
        Utils.showChoiceDialog(this.getContext(), "", "Select what to do?", favoriteEntry != null ? "remove from favourites" : "Add to Favorites", lockEntry == null ? "channel lock" : "Unlock", (dialog, which) -> this.onLockOptionSelected(dialog, which), (dialog, which) -> this.onFavoriteOptionSelected(dialog, which));
    }
}
