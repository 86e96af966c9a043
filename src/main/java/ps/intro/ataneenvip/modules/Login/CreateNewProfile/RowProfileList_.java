/*
 * Binds a profile-list row to its layout. The constructor registers the row with its own notifier,
 * and the first onFinishInflate fires it. onViewChanged then assigns avatarView and nameView and
 * routes holder clicks to openProfile.
 */
package ps.intro.ataneenvip.modules.Login.CreateNewProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.profile.ProfileItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

/**
 * Subclass that binds the avatar and name views after inflation and routes holder clicks to
 * openProfile.
 */
public final class RowProfileList_
        extends ProfileItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the lookup and the click wiring run only on the first onFinishInflate.
     */
    public boolean alreadyInflated = false;

    /**
     * A notifier per row keeps each row's binding independent of the others in the list.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public RowProfileList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public final void init_() {
        // Installs this view's notifier for the duration of registerOnViewChangedListener and then restores the previous
        // one, so nesting does not leak registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Called after binding, so superclass logic in onFinishInflate sees avatarView and
        // nameView set.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        avatarView = finder.internalFindViewById(R.id.img_profile_avatar);
        nameView = finder.internalFindViewById(R.id.txt_profile_name);
        View holder = finder.internalFindViewById(R.id.holder);

        // A layout without a holder view leaves the row unclickable rather than failing.
        if (holder != null) {
            holder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            RowProfileList_.this.openProfile();
                        }
                    });
        }
    }
}
