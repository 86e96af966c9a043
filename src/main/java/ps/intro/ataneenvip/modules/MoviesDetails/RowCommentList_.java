/*
 * Comment row view that binds its name, date and comment text views and its rating bar once
 * inflation finishes. The constructor registers the view on its own notifier. The first
 * onFinishInflate fires that notifier, which runs onViewChanged.
 */
package ps.intro.ataneenvip.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import details.RowCommentList;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import ps.intro.ataneenvip.R;

public final class RowCommentList_
    extends RowCommentList
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second binding if onFinishInflate is called again.
     */
    public boolean viewInjected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public RowCommentList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration has to precede inflation's end, or the notify in onFinishInflate would
        // reach no listener.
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
        // Each cast throws ClassCastException on a type mismatch; a missing id leaves the field
        // null.
        name = ((TextView) hasViews.internalFindViewById(R.id.txt_name));
        date = ((TextView) hasViews.internalFindViewById(R.id.txt_date));
        comment = ((TextView) hasViews.internalFindViewById(R.id.txt_comment));
        ratingBar = ((androidx.appcompat.widget.AppCompatRatingBar) hasViews.internalFindViewById(R.id.rating_bar));
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            viewNotifier.notifyViewChanged(this);
        }
        // Called after binding, so the superclass sees all four fields set.
        super.onFinishInflate();
    }

}
