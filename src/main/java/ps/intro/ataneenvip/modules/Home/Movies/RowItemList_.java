/*
 * Binds a list row's poster, rating bar, title and holder. The holder then opens details on a
 * click and asks to confirm deletion on a long press. The constructor registers the row with its
 * own notifier, and onFinishInflate fires it once, which runs onViewChanged after the children are
 * inflated.
 */
package ps.intro.ataneenvip.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.vod.VodItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowItemList_
    extends VodItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the binding to one run per instance even if onFinishInflate is called again.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowItemList_(Context context, AttributeSet attrs) {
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
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        poster = hasViews.internalFindViewById(R.id.image);
        ratingBar = hasViews.internalFindViewById(R.id.rating_bar);
        titleView = hasViews.internalFindViewById(R.id.txt_title);
        itemLayout = hasViews.internalFindViewById(R.id.holder);
        // Both listeners depend on the holder being present; if it is missing, the row ignores
        // clicks and long presses.
        if (itemLayout!= null) {
            itemLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openDetails();
                }

            }
);
            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {


                @Override
                public boolean onLongClick(View view) {
                    confirmDelete();
                    // Returning true consumes the long press, so the click listener does not also
                    // fire and openDetails is not called after confirmDelete.
                    return true;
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
