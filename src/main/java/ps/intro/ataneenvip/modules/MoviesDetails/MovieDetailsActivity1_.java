/*
 * Activity that reads a movie id from its launch intent, inflates the details layout and binds
 * about twenty views to inherited fields. It also connects the play, rate and favorite buttons to
 * inherited methods and then calls setupScreen. onCreate makes this activity's notifier current
 * while init_ registers the activity on it. Each setContentView overload then fires that notifier,
 * which runs onViewChanged. The nested IntentBuilder starts the screen with the id stored under
 * "iMovieID", the key that readIntentExtras reads back.
 */
package ps.intro.ataneenvip.modules.MoviesDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.core.app.ActivityCompat;

import app.movie.details.MovieDetailActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import ps.intro.ataneenvip.app.MainApplication_;

public final class MovieDetailsActivity1_
    extends MovieDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a listener, added in init_; the setContentView overloads fire it so
     * that onViewChanged runs after every content change.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> components = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes registerOnViewChangedListener in init_ attach to it; the
        // previous one is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // init_ runs before super.onCreate, so layoutInflater, application and movieId are already
        // set when the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call goes through the override below, so it triggers view binding and setupScreen
        // once the layout exists.
        setContentView(ps.intro.ataneenvip.R.layout.activity_movie_details1);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires only after super has installed the views; otherwise every
        // findViewById in onViewChanged would return null.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads the extras from the replacement intent; if it lacks "iMovieID", movieId keeps
        // its earlier value.
        readIntentExtras();
    }

    public final void init_(Bundle savedInstanceState) {
        // At this point viewNotifier is current, because onCreate swapped it in, so the
        // registration attaches this activity to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
    }

    public final void readIntentExtras() {
        // When the intent carries no extras, getExtras returns null and movieId stays at whatever
        // it already held.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // The key has to match the one written by IntentBuilder.movieId; for example,
            // movieId(42) there leads to movieId == 42 here.
            if (extras_.containsKey("iMovieID")) {
                movieId = extras_.getInt("iMovieID");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the view at that id is of another type; a missing
        // id passes null through the cast.
        contentLayout = ((ConstraintLayout) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.ll_main));
        trailerLayout = ((LinearLayout) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.llPlayTrailer));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.progress_bar));
        commentsList = ((RecyclerView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.rv_comments));
        castList = ((RecyclerView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.rv_cast));
        posterImage = ((SimpleDraweeView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.img_movie));
        titleText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_title));
        plotText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_desc));
        dateText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_date));
        ratingText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_rate));
        durationText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_duration));
        typeText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_genre));
        castText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_cast));
        mpaaText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_mpaa));
        favoriteText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.tv_favorite));
        favoriteIcon = ((ImageView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.iv_favorite));
        qualityGroup = ((SegmentedGroup) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.segmented));
        radio480 = ((RadioButton) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_480p));
        radio720 = ((RadioButton) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_720p));
        radio1080 = ((RadioButton) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_1080p));
        radio4k = ((RadioButton) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_4k));
        // The buttons stay local, because only their click listeners are needed after binding.
        View view_btn_play_movie = hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_play);
        View view_btn_rate = hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_rate);
        View view_btn_favorite = hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_favorite);
        if (view_btn_play_movie!= null) {
            view_btn_play_movie.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.openPlayer();
                }

            }
            );
        }
        if (view_btn_rate!= null) {
            view_btn_rate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.showCommentDialog();
                }

            }
            );
        }
        if (view_btn_favorite!= null) {
            view_btn_favorite.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MovieDetailsActivity1_.this.toggleFavorite();
                }

            }
            );
        }
        // Runs after all the fields and listeners are assigned, and again on every later
        // setContentView call.
        setupScreen();
    }

    /**
     * Entry point for launching this screen: chaining movieId(id) puts the id into the intent
     * under "iMovieID".
     */
    public static MovieDetailsActivity1_.IntentBuilder builder(Context context) {
        return new MovieDetailsActivity1_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder <MovieDetailsActivity1_.IntentBuilder>
    {

        /**
         * Neither field is set in this class; when one of them holds a fragment, startForResult
         * routes the launch through it so the result goes back to that fragment.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MovieDetailsActivity1_.class);
        }

        public MovieDetailsActivity1_.IntentBuilder movieId(int movieId) {
            return super.extra("iMovieID", movieId);
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment first, then platform fragment, then an
            // Activity context; any other context starts the activity without a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive results, so requestCode is dropped on this
                    // path.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
