/*
 * Another movie-details screen that reads the id from "iMovieID", inflates activity_movie_details
 * and binds views to inherited fields. onCreate makes viewNotifier current while init_ registers
 * the screen and reads the extras. Setting the content view fires the notifier. onViewChanged then
 * binds the poster, texts, comment list and rating bar, wires the play, rate and favorite buttons
 * as fields, and finally calls setupScreen.
 */
package ps.intro.ataneenvip.modules.MoviesDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.movie.details.MovieDetailFragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import ps.intro.ataneenvip.app.MainApplication_;

public final class MoviesDetailsActivity_
    extends MovieDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Listener registry for this screen; it is filled in init_ and fired by each setContentView
     * overload once the views exist.
     */
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    public final Map<Class<?> , Object> components = new HashMap<Class<?> , Object> ();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after super installs the layout, so the id lookups in onViewChanged
        // can find the views.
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
        // On a replacement intent movieId is updated only when that intent carries "iMovieID".
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Here ll_main is cast to LinearLayout; if the layout holds a different type at that id,
        // the cast throws ClassCastException.
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.ll_main));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.progress_bar));
        playButton = ((Button) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_play));
        rateButton = ((Button) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_rate));
        favoriteButton = ((Button) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.btn_favorite));
        posterImage = ((SimpleDraweeView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.img_poster));
        titleText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_title));
        plotText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_overview));
        genreText = ((TextView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.txt_genre));
        commentsList = ((RecyclerView) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.rv_comments));
        ratingBar = ((androidx.appcompat.widget.AppCompatRatingBar) hasViews.internalFindViewById(ps.intro.ataneenvip.R.id.movie_rating_bar));
        // The buttons are kept as fields, so each is null-checked before a listener is attached; a
        // layout without one of them simply leaves it unwired.
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.openPlayer();
                }

            }
            );
        }
        if (rateButton!= null) {
            rateButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.showCommentDialog();
                }

            }
            );
        }
        if (favoriteButton!= null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MoviesDetailsActivity_.this.toggleFavorite();
                }

            }
            );
        }
        // Called last, so it sees every field and listener already set; it runs again on each
        // later setContentView.
        setupScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Runs before super.onCreate so that the inflater, application and movieId are ready for
        // the superclass.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set, so the registration made in
        // init_ stays on this screen's own notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override above, which triggers onViewChanged.
        setContentView(ps.intro.ataneenvip.R.layout.activity_movie_details);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
    }

    public final void readIntentExtras() {
        // No extras means getExtras returns null and the check below leaves movieId unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("iMovieID")) {
                movieId = extras_.getInt("iMovieID");
            }
        }
    }

}
