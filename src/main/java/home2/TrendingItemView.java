package home2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseFragment;

import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.TTrend;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

import recycler.RecyclerItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerItemHelper;

/**
 * A poster tile of the home rows and the trending list: a trend, a movie or a series.
 */
public class TrendingItemView extends LinearLayout implements RecyclerItem<Object> {

    public Object item;
    public SimpleDraweeView poster;
    public RatingBar ratingBar;
    public TextView titleView;

    public TrendingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object item, int position) {
        // Kept for openDetails, which branches on the same three types.
        this.item = item;
        // These are separate ifs, not else-ifs. An item of none of the three types changes no view
        // here.
        if (item instanceof TTrend) {
            TTrend trend = (TTrend) item;
            titleView.setText(trend.getTitle());
            poster.setImageURI(trend.getIcon());
            // The float cast keeps the half in the division, so a rating of 7 shows as 3.5 stars,
            // not 3.
            ratingBar.setRating((float) trend.getRatting() / 2);
        }
        if (item instanceof TMovies) {
            TMovies movie = (TMovies) item;
            titleView.setText(movie.getStreamDisplayName());
            poster.setImageURI(movie.getStreamIcon());
            ratingBar.setRating(movie.getRating() / 2);
        }
        if (item instanceof TSeries) {
            TSeries series = (TSeries) item;
            titleView.setText(series.getTitle());
            poster.setImageURI(series.getIcon());
            ratingBar.setRating(series.getRating() / 2);
        }
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        RecyclerItemHelper.attachFragment(this, fragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        RecyclerItemHelper.attachAdapter(this, adapter);
    }

    /**
     * A trend opens the details of the series or movie it names (by its type); a movie or a series
     * opens its own details.
     */
    public void openDetails() {
        if (item instanceof TTrend) {
            TTrend trend = (TTrend) item;
            // Only a type equal to TREND_TYPE_SERIES opens series details. Any other type, null
            // included, opens movie details, because equals is called on the constant.
            if (TTrend.TREND_TYPE_SERIES.equals(trend.getType()))
                SeriesDetailsActivity2_.newIntentBuilder(getContext()).seriesDetailsId(trend.getId()).start();
            else
                MovieDetailsActivity1_.builder(getContext()).movieId(trend.getId()).start();
        }
        if (item instanceof TMovies)
            MovieDetailsActivity1_.builder(getContext()).movieId(((TMovies) item).getId()).start();

        if (item instanceof TSeries)
            SeriesDetailsActivity2_.newIntentBuilder(getContext()).seriesDetailsId(((TSeries) item).getId()).start();
    }
}
