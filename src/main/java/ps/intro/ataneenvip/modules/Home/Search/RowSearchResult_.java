/*
 * Binds a search-result row to its layout. The constructor registers the view with its own
 * OnViewChangedNotifier. The first onFinishInflate fires that notifier, which calls onViewChanged
 * to look up the poster, rating and title views and to route holder clicks to openDetails.
 */
package ps.intro.ataneenvip.modules.Home.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.search.StreamItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowSearchResult_
        extends StreamItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that view lookup and listener wiring run once, even if
     * inflation finishes again.
     */
    public boolean alreadyInflated = false;

    /**
     * Each row has its own notifier, so notifying one row never rebinds another row in the same
     * list.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public RowSearchResult_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Swaps this view's notifier in as the current one while registerOnViewChangedListener runs, then restores the
        // previous one, so nested views built in between do not register with the wrong notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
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
        // The superclass hook runs after binding, so code in it already sees poster, rating and
        // title assigned.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when the layout has no view with that id, and the field is then
        // left null.
        poster = finder.internalFindViewById(R.id.image);
        rating = finder.internalFindViewById(R.id.rating_bar);
        title = finder.internalFindViewById(R.id.txt_title);
        View holder = finder.internalFindViewById(R.id.holder);

        // With no holder view, the row gets no click handler, so openDetails can't be reached by
        // tapping it.
        if (holder != null) {
            holder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RowSearchResult_.this.openDetails();
                        }
                    });
        }
    }
}
