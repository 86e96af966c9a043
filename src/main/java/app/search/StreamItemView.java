/*
 * Binds one search-result row, which may hold a live channel, a movie or a series, and opens the
 * matching screen for it. bind chooses a branch by the item's runtime type, fills the title and
 * poster, and shows a rating only for movies and series. openDetails launches the series or movie
 * details screen with the item's id. For a channel, it stores the channel's id, category and
 * stream in preferences and starts the player in live mode. setFragment and setAdapter pass the
 * view to RecyclerItemHelper.
 */
package app.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseFragment;

import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;
import recycler.RecyclerItem;
import recycler.RecyclerItemHelper;

public class StreamItemView extends LinearLayout implements RecyclerItem<Object> {
    public SimpleDraweeView poster;
    public TextView title;
    public RatingBar rating;
    public TSeries series;
    public TMovies movie;
    public TChannel channel;
    public Context context;

    /**
     * This two-argument constructor is the one Android calls when the view is inflated from an XML
     * layout.
     */
    public StreamItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public final void initViews() {
    }

    /**
     * Each of the three item fields is checked in turn, and a screen is started for each one that
     * is set.
     */
    public void openDetails() {
        if (series != null)
            SeriesDetailsActivity2_.newIntentBuilder(getContext())
                    .seriesDetailsId(series.getId())
                    .start();
        if (movie != null) {
            MovieDetailsActivity1_.builder(getContext())
                    .movieId(movie.getId())
                    .start();
        }
        if (channel != null) {
            // The player builder is given only the live flag, so the channel's id, category and
            // stream are written to preferences before it starts.
            AppPreferences.prefs.lastChannelId().put(this.channel.getId());
            AppPreferences.prefs.lastCategoryId().put(this.channel.getCategoryId());
            AppPreferences.prefs.lastStreamUrl().put(this.channel.getStream());
            VideoActivity_
                    .newBuilder(getContext())
                    .setLive(true)
                    .start();
        }
    }

    @Override
    public void bind(Object item, int position) {
        // Hidden on every bind; movie and series set a value here and show it again.
        rating.setVisibility(View.GONE);
        if (item instanceof TChannel) {
            this.channel = (TChannel) item;
            title.setText(channel.getStreamDisplayName());
            poster.setImageURI(this.channel.getStreamIcon());
        }
        if (item instanceof TMovies) {
            this.movie = (TMovies) item;
            title.setText(movie.getStreamDisplayName());
            poster.setImageURI(movie.getStreamIcon());
            // The rating is halved before display; a movie rated 8 shows as 4.0 on the bar.
            rating.setRating(movie.getRating() / 2.f);
            rating.setVisibility(View.VISIBLE);
        }
        if (item instanceof TSeries) {
            this.series = (TSeries) item;
            title.setText(series.getStreamDisplayName());
            poster.setImageURI(series.getStreamIcon());
            rating.setRating(series.getRating() / 2.f);
            rating.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        // Hands this view to RecyclerItemHelper along with its hosting fragment.
        RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        // Hands this view to RecyclerItemHelper along with the adapter that created it.
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

}
