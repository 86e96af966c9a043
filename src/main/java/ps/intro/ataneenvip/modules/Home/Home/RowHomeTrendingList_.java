/*
 * Binds a trending row's poster, rating bar and title from the layout and makes its holder open
 * details on click, using AndroidAnnotations view notification. The constructor registers the row
 * as a listener on a notifier of its own. When inflation finishes, onFinishInflate fires that
 * notifier once, which calls onViewChanged to look up the views through internalFindViewById.
 */
package ps.intro.ataneenvip.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import home2.TrendingItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowHomeTrendingList_
    extends TrendingItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the lookups and the click listener are set up once per instance,
     * even if inflation completes again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowHomeTrendingList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews();
    }

    public final void injectViews() {
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        poster = hasViews.internalFindViewById(R.id.image);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        View view_ = hasViews.internalFindViewById(R.id.holder);
        // The listener is attached only when the layout has a holder view; otherwise the row stays
        // unclickable.
        if (view_!= null) {
            view_.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openDetails();
                }

            }
);
        }
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

}
