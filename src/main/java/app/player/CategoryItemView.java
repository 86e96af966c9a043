/*
 * Shows one channel category as a list row and opens it when clicked, asking for a password first
 * if the category is locked. bind fills in the name, a two-digit position number, the icon and the
 * selection state, and shows the lock icon when the database holds a TYPE_LOCK_CATEGORY record for
 * the category id. Clicking checks that same record again. An unlocked category is selected in the
 * hosting LivePlayerActivity at once. A locked one is selected only after a password dialog gets a
 * case-insensitive match with the stored lock password. bind must run before the click and lock
 * handlers, because they read the category it stores.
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
import ps.intro.ataneenvip.model.TCategoryChannels;
import ps.intro.ataneenvip.model.TFavorite;

import recycler.RecyclerAdapter;
import recycler.RecyclerItem;
import recycler.RecyclerItemHelper;

import util.Utils;

public class CategoryItemView
extends LinearLayout
implements RecyclerItem<Object> {
    /**
     * Set by bind and read by every handler, so it always refers to the last bound item.
     */
    public TCategoryChannels category;
    public Context context;
    public SimpleDraweeView iconView;
    public LinearLayout itemLayout;
    public TextView nameText;
    public TextView numberText;
    public ImageView lockIcon;


    /**
     * Layout inflation calls this two-argument constructor; the context is kept for later use.
     */
    public CategoryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.init();
    }

    public final void init() {
    }

    /**
     * The typed text is compared ignoring case, so "ABC" matches a stored "abc". On a match the
     * dialog is dismissed and the row is selected exactly as in the unlocked click path. On a
     * mismatch only a message is shown, and this method does not dismiss the dialog.
     */
    private void onPasswordEntered(EditText editText, DialogInterface dialogInterface, int which) {
        if (editText.getText().toString().equalsIgnoreCase(AppPreferences.prefs.lockPassword().get())) {
            dialogInterface.dismiss();
            this.itemLayout.requestFocus();
            this.itemLayout.setSelected(true);
            ((LivePlayerActivity)this.getContext()).selectCategory(this.category);
            return;
        }
        AppPreferences.showMessage("The password is incorrect");
    }

    /**
     * Handler for the dialog's second button. It is static because it needs no row state.
     */
    public static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    @Override
    public void bind(Object object, int n) {
        this.category = (TCategoryChannels)object;
        this.nameText.setText(this.category.getCategoryName());
        // %02d pads to at least two digits, so positions 0, 9 and 123 show "01", "10" and "124".
        this.numberText.setText(String.format("%02d", n + 1));
        this.iconView.setImageURI(this.category.getCategoryIcon());
        // The row's focus and selection are set from the model flag in both directions, so a
        // recycled view does not keep the highlight from its previous item.
        if (this.category.isSelected()) {
            this.itemLayout.requestFocus();
            this.itemLayout.setSelected(true);
        } else {
            this.itemLayout.clearFocus();
            this.itemLayout.setSelected(false);
        }
        // The parameters object and n are reused as locals here. A non-null record means the
        // category is locked.
        object = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CATEGORY, this.category.getId());
        // GONE hides the lock icon without keeping its space in the layout.
        n = object == null ? View.GONE : View.VISIBLE;
        this.lockIcon.setVisibility(n);
    }

    public void onItemClicked() {
        // The lock is looked up again at click time rather than read from the icon, so a lock
        // toggled since bind is still honored.
        if (DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CATEGORY, this.category.getId()) != null) {
            // Locked category: ask for the password first
            View view = AppPreferences.getCurrentActivity().getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText editText = view.findViewById(R.id.etComments);
            // The EditText captured here is passed to the password check when the first button is
            // pressed. The second button only dismisses the dialog.
            Utils.showInputDialog(this.getContext(), "Password", "", "no", "Open the category", view, (dialog, which) -> this.onPasswordEntered(editText, dialog, which), (dialog, which) -> dismissDialog(dialog, which));
            return;
        }
        // Unlocked path: the same steps as a correct password, with no dialog.
        this.itemLayout.requestFocus();
        this.itemLayout.setSelected(true);
        ((LivePlayerActivity)this.getContext()).selectCategory(this.category);
    }

    /**
     * The lock icon is handed to the activity along with the category, so the activity can update
     * the row when it toggles the lock.
     */
    public void onLockOptionSelected() {
        ((LivePlayerActivity)this.getContext()).toggleCategoryLock(this.lockIcon, this.category);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        // Registration is delegated to RecyclerItemHelper.
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        RecyclerItemHelper.attachFragment(this, baseFragment);
    }
}
