/*
 * Shows one category row in a list hosted by a CategoryFragment. bind writes the category name,
 * mirrors the category's selected flag as focus and selection, and for the selected category
 * stores its id in the preference slot that matches the host's categoryType. A click passes the id
 * back to the host through selectCategory.
 */
package app.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import ps.intro.ataneenvip.model.TCategoryMovies;

import prefs.AppPreferences;

import recycler.RecyclerItem;
import recycler.RecyclerItemHelper;
import recycler.RecyclerAdapter;

/**
 * One row of the category list. bind assumes that setFragment has already run, since it
 * dereferences parentFragment when the item is selected.
 */
public class CategoryItemView extends LinearLayout implements RecyclerItem<Object> {

    public Context context;
    public LinearLayout itemLayout;
    public TextView categoryNameView;
    public TCategoryMovies category;
    public CategoryFragment parentFragment;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public void bind(Object item, int position) {
        this.category = (TCategoryMovies) item;
        categoryNameView.setText(category.getCategoryName());
        // Focus and selection are reset first because a recycled row may still carry the state of
        // the category it showed before.
        itemLayout.clearFocus();
        itemLayout.setSelected(false);
        if (category.isSelected()) {
            itemLayout.requestFocus();
            itemLayout.setSelected(true);
            // Remember the selected category for the current list type
            if (parentFragment.categoryType == -1)
                AppPreferences.prefs.lastMoviesCategory().put(category.getId());
            // These are separate ifs on one value, so at most one preference is written, and any
            // categoryType other than -1, -2 or -3 stores nothing.
            if (parentFragment.categoryType == -3)
                AppPreferences.prefs.lastKidsCategory().put(category.getId());
            if (parentFragment.categoryType == -2)
                AppPreferences.prefs.lastSeriesCategory().put(category.getId());


        }
    }

    @Override
    public void setFragment(BaseFragment parentFragment) {
        // The cast assumes the host is a CategoryFragment, because bind and onItemClick read its
        // categoryType and call selectCategory.
        this.parentFragment = (CategoryFragment) parentFragment;
    }

    @Override
    public void setAdapter(final RecyclerAdapter recyclerAdapter) {
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    public final void init() {
    }

    /**
     * This uses the category from the last bind, so a click before any bind has no id to pass.
     */
    public void onItemClick() {
        parentFragment.selectCategory(category.getId());
    }

}
