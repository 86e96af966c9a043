/*
 * Fills the header and track-list fields of the TrackChooserPopup parent once the layout has been
 * inflated. The constructor registers this view with its own notifier. The first onFinishInflate
 * then triggers onViewChanged, which looks up both views by id. No click listeners are attached
 * here.
 */
package ps.intro.ataneenvip.modules.Player.Track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

import popup.TrackChooserPopup;

public final class PopUpChooseTrack_
    extends TrackChooserPopup
    implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PopUpChooseTrack_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public final void init_() {
        // Register this view with its own notifier, then restore the previous one
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies, so both fields are assigned once, before the parent's own
        // onFinishInflate runs.
        if (!injected) {
            injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Either field stays null if its id is absent from the inflated layout.
        headerView = finder.internalFindViewById(R.id.txt_header);
        trackList = finder.internalFindViewById(R.id.rlv_track);
    }

}
