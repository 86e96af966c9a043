package tracks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.player.LivePlayerActivity;

import base.BaseFragment;

import ps.intro.ataneenvip.model.Track;

import recycler.RecyclerItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerItemHelper;

/**
 * A row of the track chooser: the track's name on a radio button, checked for the track in use;
 * a click hands the track to the player the popup sits in.
 */
public class RowTrack extends LinearLayout implements RecyclerItem<Object> {
    public RadioButton radioButton;
    public Track track;

    public RowTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object item, int position) {
        // The adapter for these rows must hold Track items, or this cast throws.
        track = (Track) item;
        // radioButton must be set before the first bind, or this throws NullPointerException.
        radioButton.setText(track.getName());
        radioButton.setChecked(track.isSelected());
    }

    /**
     * The row's context must be a LivePlayerActivity, or the click throws ClassCastException;
     * track is null until the first bind.
     */
    public void onRadioButtonClicked() {
        ((LivePlayerActivity) getContext()).onTrackSelected(track);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        // These rows keep neither the fragment nor the adapter.
        RecyclerItemHelper.attachFragment(this, fragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        RecyclerItemHelper.attachAdapter(this, adapter);
    }
}
