/*
 * Binds a category row's holder and title, and makes the holder call onItemClick when clicked,
 * using AndroidAnnotations view notification. The constructor registers the row with its own
 * notifier. onFinishInflate fires it once, so onViewChanged runs after the row's children exist.
 */
package ps.intro.ataneenvip.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.vod.CategoryItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class RowCategoryList_
    extends CategoryItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so views are looked up and the listener attached once per
     * instance.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowCategoryList_(Context context, AttributeSet attrs) {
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
        itemLayout = hasViews.internalFindViewById(R.id.item_holder);
        categoryNameView = hasViews.internalFindViewById(R.id.txt_title);
        // Without an item holder in the layout no click handler is set, and categoryNameView may
        // also be null.
        if (itemLayout!= null) {
            itemLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onItemClick();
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
        // The superclass runs after binding, so its onFinishInflate already sees itemLayout and
        // categoryNameView.
        super.onFinishInflate();
    }

}
