/*
 * Gives a track row its radio button and routes taps on it to onRadioButtonClicked in the RowTrack
 * parent. Registration happens in the constructor through this view's own notifier. The first
 * onFinishInflate fires it so onViewChanged can look up the button. The listener is attached only
 * when the lookup finds the button.
 */
package ps.intro.ataneenvip.modules.Player.Track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

import tracks.RowTrack;

public final class RowTrack_
    extends RowTrack
    implements HasViews, OnViewChangedListener {

    /**
     * Ensures injector.notifyViewChanged(this) runs only once, even if onFinishInflate repeats.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowTrack_(Context context, AttributeSet attrs) {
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
        if (!injected) {
            injected = true;
            // Notification runs before super.onFinishInflate, so radioButton is already set when
            // the parent's finish-inflate handling runs.
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search this view's own hierarchy, since notifyViewChanged passes this view as
        // the finder.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        radioButton = finder.internalFindViewById(R.id.rbtn_text);

        if (radioButton != null) {
            radioButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onRadioButtonClicked();
                }

            });
        }
    }

}
