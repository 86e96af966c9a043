/*
 * Binds the channel pop-up's views after inflation and wires two click handlers to methods of the
 * PopUpChannels parent. The constructor registers this view with its own OnViewChangedNotifier.
 * When inflation finishes, onFinishInflate fires that notifier once, which calls onViewChanged.
 * There each view is looked up through internalFindViewById and either stored in a parent field or
 * given a listener.
 */
package ps.intro.ataneenvip.modules.Player.PopUpChannels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import channels.PopUpChannels;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class PopUpChannels_
    extends PopUpChannels
    implements HasViews, OnViewChangedListener {

    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PopUpChannels_(Context context, AttributeSet attrs) {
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
        // The flag limits the lookup and listener wiring to one run, so a repeated call does not
        // attach the listeners twice.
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
        rvCategories = finder.internalFindViewById(R.id.rv_categories);
        rvChannels = finder.internalFindViewById(R.id.rv_channels);
        // These two views are needed only to attach listeners, so they stay local. A missing id
        // yields null, and the matching listener is then skipped.
        View frame_create_profile = finder.internalFindViewById(R.id.frame_create_profile);
        View btn_favorite_channels = finder.internalFindViewById(R.id.btn_favorite_channels);

        if (frame_create_profile != null) {
            frame_create_profile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onEmptyAreaClicked();
                }

            });
        }
        if (btn_favorite_channels != null) {
            btn_favorite_channels.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFavoriteChannelsClicked();
                }

            });
        }
    }

}
