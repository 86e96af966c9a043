package ps.intro.ataneenvip.modules.Login.CreateNewProfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import profiles.ProfileRowView;

import lh.a_2;
import lh.b_2;

import ps.intro.ataneenvip.R;

/**
 * Subclass that binds the avatar and name views after inflation and routes holder clicks to
 * onProfileClicked.
 */
public final class RowProfileList_
        extends ProfileRowView
        implements a_2, b_2 {

    public boolean alreadyInflated = false;

    public final lh.c_2 viewChangedNotifier = new lh.c_2();

    public RowProfileList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Installs this view's notifier for the duration of c_2.b and then restores the previous
        // one, so nesting does not leak registrations.
        lh.c_2 previousNotifier = lh.c_2.c(this.viewChangedNotifier);
        lh.c_2.b(this);
        lh.c_2.c(previousNotifier);
    }

    @Override
    public <T extends View> T i(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second onFinishInflate rebinding the views and adding another listener.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewChangedNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void o(a_2 finder) {
        avatarView = finder.i(R.id.img_profile_avatar);
        nameView = finder.i(R.id.txt_profile_name);
        View mapHolder = finder.i(R.id.holder);

        // The holder is optional; without it, rows still show data but do not respond to clicks.
        if (mapHolder != null) {
            mapHolder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            RowProfileList_.this.onProfileClicked();
                        }
                    });
        }
    }
}
