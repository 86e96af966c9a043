package popup;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.Track;

import recycler.RecyclerAdapter;

/**
 * The track chooser popup (PopUpChooseTrack_ is its bound subclass): a header and one row per
 * track; a row hands its track to the player, which closes the popup through {@link #dialog}.
 */
public class TrackChooserPopup extends LinearLayout {
    public TextView headerView;
    public RecyclerView trackList;
    public Dialog dialog;

    public TrackChooserPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called right after Utils.showPopup, which left the popup's dialog as this view's tag.
     */
    public void setTracks(String title, List<Track> tracks) {
        // The tag is read again on each call, so dialog always refers to the popup now showing
        // this view.
        dialog = (Dialog) getTag();
        headerView.setText(title);
        // Each call builds a new adapter from row_track, so the given tracks replace any earlier
        // list rather than adding to it.
        RecyclerAdapter<Track> adapter = new RecyclerAdapter<>(R.layout.row_track);
        trackList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackList.setAdapter(adapter);
        adapter.setList(tracks);
    }
}
