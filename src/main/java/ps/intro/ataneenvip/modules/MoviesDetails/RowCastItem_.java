/*
 * Cast row view that binds its image field once, when inflation finishes. The constructor
 * registers the view on its own notifier, and the first onFinishInflate fires it so that
 * onViewChanged runs.
 */
package ps.intro.ataneenvip.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import details.RowCastItem;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import ps.intro.ataneenvip.R;

public final class RowCastItem_
    extends RowCastItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Set before notifying, so a repeated onFinishInflate does not bind again.
     */
    public boolean viewInjected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowCastItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers during construction, so the listener is present before onFinishInflate
        // notifies.
        initInjection();
    }

    public final void initInjection() {
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Stays null if the inflated children have no view with this id.
        image = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.image));
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            viewNotifier.notifyViewChanged(this);
        }
        // The superclass's onFinishInflate runs with image already assigned.
        super.onFinishInflate();
    }

}
