/*
 * Shows one movie or series tile in a CategoryFragment list and acts on it. bind accepts either a
 * TMovies or a TSeries. It fills the title, poster and rating, mirrors the item's selected flag as
 * focus and selection, and installs a key listener that records the item's id for the host's
 * categoryType. openDetails starts the detail screen for the bound item. confirmDelete asks for
 * confirmation, removes the item's history entry and then selects the host's current category
 * again. setFragment must run before any key event or confirmDelete, because both read
 * parentFragment.
 */
package app.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseFragment;

import app.util.AlertDialogBuilder;

import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

import prefs.AppPreferences;

import recycler.RecyclerItem;
import recycler.RecyclerItemHelper;
import recycler.RecyclerAdapter;

public class VodItemView extends LinearLayout implements RecyclerItem<Object> {

    public Context context;
    public TMovies movie;
    public TSeries series;
    public TextView titleView;
    public SimpleDraweeView poster;
    public LinearLayout itemLayout;
    public RatingBar ratingBar;
    public CategoryFragment parentFragment;

    public VodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Override
    public void bind(Object item, int position) {
        // Both references are reset so that a view bound earlier to the other kind no longer holds
        // that item. An item of neither type leaves both null and the widgets unchanged, apart
        // from the new key listener.
        movie = null;
        series = null;

        if (item instanceof TMovies) {

            this.movie = (TMovies) item;
            titleView.setText(movie.getStreamDisplayName());
            poster.setImageURI(movie.getStreamIcon());
            // The rating is halved for the bar, so a rating of 8 shows as 4.
            ratingBar.setRating(movie.getRating() / 2);

            // Focus and selection are cleared first, since a recycled view may still show the
            // previous item's highlight.
            itemLayout.clearFocus();
            itemLayout.setSelected(false);
            if (movie.isSelected()) {
                itemLayout.requestFocus();
                itemLayout.setSelected(true);
            }
        }

        if (item instanceof TSeries) {
            this.series = (TSeries) item;
            titleView.setText(series.getTitle());
            poster.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2);
            itemLayout.clearFocus();
            itemLayout.setSelected(false);
            if (series.isSelected()) {
                itemLayout.requestFocus();
                itemLayout.setSelected(true);
            }
        }

        // The listener reads the movie and series fields when a key arrives, not when it is set.
        // It therefore follows whichever item was bound last, and each bind replaces the previous
        // listener.
        itemLayout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Remember the focused item for the current list type
                if (parentFragment.categoryType == -1)
                    AppPreferences.prefs.lastMoviesItem().put(movie.getId());

                if (parentFragment.categoryType == -3)
                    AppPreferences.prefs.lastKidsItem().put(movie.getId());

                // Only types -1, -2 and -3 are recorded. -2 uses the series id, while -1 and -3
                // use the movie id.
                if (parentFragment.categoryType == -2)
                    AppPreferences.prefs.lastSeriesItem().put(series.getId());

                // Returning false leaves the key event unconsumed, so navigation and clicks still
                // go through normal handling after the id is saved.
                return false;
            }
        });
    }

    @Override
    public void setFragment(BaseFragment parentFragment) {
        this.parentFragment = (CategoryFragment) parentFragment;
    }

    @Override
    public void setAdapter(final RecyclerAdapter recyclerAdapter) {
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    public final void init() {
    }

    /**
     * Both ifs are checked separately; bind clears the item it does not show, so a recycled view
     * starts only the detail screen of what it shows.
     */
    public void openDetails() {
        if (movie != null)
            MovieDetailsActivity1_.builder(getContext()).movieId(movie.getId()).start();

        if (series != null)
            SeriesDetailsActivity2_.newIntentBuilder(getContext()).seriesDetailsId(series.getId()).start();
    }

    // Only the saved lists (-10 movies, -20 series) allow removing an item
    public void confirmDelete() {
        if (parentFragment.selectedCategoryId == -10 ||
                parentFragment.selectedCategoryId == -20)
            AlertDialogBuilder.create()
                    .setMessage("Delete from the list")
                    .setTitle("Do you want to remove it from the list?")
                    .setConfirmText("yes")
                    .setCancelText("no")
                    .setType(SweetAlertDialog.WARNING_TYPE)
                    .setConfirmAction(new Runnable() {
                        @Override
                        public void run() {
                            if (movie != null)
                                DatabaseHelper.getInstance().historyDao().DeleteTHistoryByTypeAndItemId(THistoryMovies.TYPE_MOVIE, movie.getId());

                            if (series != null)
                                DatabaseHelper.getInstance().historyDao().DeleteTHistoryByTypeAndItemId(THistoryMovies.TYPE_SERIES, series.getId());

                            // The delete call is issued before the host is asked to select the
                            // same saved list again, so selectCategory runs after the history row
                            // has been targeted.
                            parentFragment.selectCategory(parentFragment.selectedCategoryId);
                        }
                    })
                    .setCancelAction(new Runnable() {
                        @Override
                        public void run() {
                            //do nothing
                        }
                    })
                    .setCancelable(false)
                    .show();
    }

}
