package channels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.player.LivePlayerActivity;

import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;

/**
 * The live player's channels panel (PopUpChannels_ is its bound subclass): packages and channels
 * lists, a favourites button and an empty area; it acts on the player it sits in.
 */
public class PopUpChannels extends LinearLayout {
    public NRecyclerView rvCategories;
    public NRecyclerView rvChannels;

    public PopUpChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty area beside the lists: closes the panel.
     */
    public void onEmptyAreaClicked() {
        ((LivePlayerActivity) getContext()).toggleMenu();
    }

    /**
     * Assumes the view's context is the LivePlayerActivity itself; under any other context this
     * cast throws ClassCastException, as in onEmptyAreaClicked.
     */
    public void onFavoriteChannelsClicked() {
        ((LivePlayerActivity) getContext()).loadFavoriteChannels();
    }
}
