package ps.intro.ataneenvip.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import details.RowCommentList;

import views.ViewChangeListener;
import views.ViewChangeNotifier;
import views.ViewContainer;

import ps.intro.ataneenvip.R;

/**
 * Row view that binds its name, date, comment and rating children once inflation finishes.
 */
public final class RowCommentList_
    extends RowCommentList
    implements ViewContainer, ViewChangeListener
{

    public boolean viewInjected = false;
    public final ViewChangeNotifier viewNotifier = new ViewChangeNotifier();

    public RowCommentList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public final void initInjection() {
        // Registers this view with its own notifier, then restores the previous one
        ViewChangeNotifier previousNotifier = ViewChangeNotifier.replaceNotifier(viewNotifier);
        // Registration happens while this view's own notifier is active, then the previous one is
        // put back.
        ViewChangeNotifier.registerListener(this);
        ViewChangeNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T findView(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(ViewContainer hasViews) {
        name = ((TextView) hasViews.findView(R.id.txt_name));
        date = ((TextView) hasViews.findView(R.id.txt_date));
        comment = ((TextView) hasViews.findView(R.id.txt_comment));
        // Any of these fields is null if the row layout lacks the matching id.
        ratingBar = ((androidx.appcompat.widget.AppCompatRatingBar) hasViews.findView(R.id.rating_bar));
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps binding to the first onFinishInflate call only.
        if (!viewInjected) {
            viewInjected = true;
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
