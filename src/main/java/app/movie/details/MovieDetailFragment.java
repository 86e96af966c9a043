/*
 * Shows a simpler movie detail screen with the same loading flow as the detail activity.
 * setupScreen creates the view model and subscribes to movie details, comments and comment-post
 * results, then requests the movie info and the comments for movieId. The loaded details fill the
 * views through bindMovie, including a half-scale star rating and the favorite button state.
 * toggleFavorite, openPlayer and showCommentDialog act on the loaded movie, so they need
 * movieDetails set first. Playback uses the movie's single stream URL rather than a chosen
 * quality.
 */
package app.movie.details;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import java.util.List;

import base.BaseActivity;
import base.LoginDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

import util.Utils;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TMoviesDetails;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;

import app.series.CommentsViewModel;

import app.util.AlertDialogBuilder;

public class MovieDetailFragment extends BaseActivity
{
    /**
     * Created in setupViewModel and used later by setupCommentList and the comment callbacks, so
     * setupViewModel must run first.
     */
    public CommentsViewModel<CommentBaseResponce> viewModel;
    public int movieId;
    public TMoviesDetails movieDetails;

    public TextView titleText;
    public TextView genreText;
    public TextView plotText;
    public Button favoriteButton;
    public Button watchButton;
    public Button playButton;
    public SimpleDraweeView posterImage;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public RecyclerView commentsList;
    public RecyclerAdapter<CommentsItem> commentsAdapter;

    /**
     * Null means no favorite row exists for this movie; bindMovie loads it and toggleFavorite
     * flips it.
     */
    public TFavorite favorite;
    public LoginModel loginModel;
    /**
     * Updated by onRatingChanged while the dialog is open and read when the form is submitted.
     */
    public float commentRating;
    public AppCompatRatingBar ratingBar;
    public Button rateButton;



    private void onMovieLoaded(List<TMoviesDetails> tMoviesDetails)
    {
        // Only the first entry is bound, so the list is expected to be non-empty.
        movieDetails = tMoviesDetails.get(0);
        bindMovie();
    }
    private void onCommentsLoaded(List<CommentsItem> items)
    {
        // Clearing before adding replaces the list, so reloading after a post does not duplicate
        // comments.
        commentsAdapter.getData().clear();
        commentsAdapter.getData().addAll(items);
        commentsAdapter.notifyDataSetChanged();
    }
    private void onCommentPosted(CommentBaseResponce response)
    {
        hideLoading();
        if (response == null)
            return;

        // Status 100 counts as success and triggers a comment reload; any other status shows the
        // server message as an error.
        if (response.getStatus() == 100)
        {
            AlertDialogBuilder
                    .create()
                    .setType(SweetAlertDialog.SUCCESS_TYPE)
                    .setMessage(response.getMessage())
                    .show();
            viewModel.loadComments("comment_get","movie",movieId);
        }
        else
        {
            AlertDialogBuilder
                    .create()
                    .setType(SweetAlertDialog.ERROR_TYPE)
                    .setMessage(response.getMessage())
                    .show();
        }
    }


    /**
     * Keeps only the latest rating; whether it came from the user is ignored.
     */
    private void onRatingChanged(float rating, boolean fromUser)
    {
        commentRating = rating;
    }

    private void onCommentSubmitted(String comment)
    {
            showLoading("");
            // Sends the trimmed text with the rating truncated to an int (4.5 becomes 4).
            // onCommentPosted hides the loading indicator when the result arrives.
            viewModel.addComment( AppPreferences.prefs.user().get(), comment.trim(), "comment_add", "movie", movieDetails.getId(), (int) commentRating);
    }



    public void setupScreen()
    {
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend beyond the screen bounds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        loginModel = Utils.loadUserData(LoginModel.class);
        // setupCommentList uses viewModel, so this call must come first.
        setupViewModel();
        setupCommentList();
    }

    public final void setupViewModel()
    {
        viewModel = new ViewModelProvider(this)
                .get(CommentsViewModel.class);

        viewModel.getMovieDetails().observe(this, list -> onMovieLoaded(list));
        viewModel.getComments().observe(this, list -> onCommentsLoaded(list));
        viewModel.getCommentResult().observe(this, response -> onCommentPosted(response));

        // The content is hidden until bindMovie runs; the spinner is shown only when the
        // showProgress preference is enabled.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(AppPreferences.prefs.showProgress().get() ? View.VISIBLE : View.GONE);

        viewModel.loadMovieInfo("movies_info", movieId);
    }

    public void toggleFavorite() {
        // Inserts a favorite row built from the loaded movie, or deletes the stored one by type
        // and item id. The button text and left icon follow the new state.
        if (favorite == null) {
            favorite = new TFavorite(movieDetails.getId(), movieDetails.getTitle(),
                    movieDetails.getIcon(), movieDetails.getStream(), TFavorite.TYPE_MOVIE);

            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);

        }
        else {
            favoriteButton.setText(R.string.txt_add_favorite);
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }

    }

    public void openPlayer() {
        // Records a history entry, with 0L as the third argument, before starting the player. The
        // player key is the id as text, and the video URL is the movie's stream.
        DatabaseHelper.getInstance().historyDao()
                .insert(new THistoryMovies(movieDetails.getId(),
                        movieDetails.getTitle(), 0L, movieDetails.getIcon(),
                        movieDetails.getStream(), THistoryMovies.TYPE_MOVIE));

        VideoActivity_.newBuilder(this)
                .setMoviesImage(movieDetails.getIcon())
                .setPlayerKey(movieDetails.getId() + "")
                .setMoviesName(movieDetails.getTitle())
                .setVideoURL(movieDetails.getStream())
                .start();
    }
    public void showCommentDialog() {
        // A null or empty saved user opens the login dialog; otherwise the rating and comment form
        // is shown.
        if (TextUtils.isEmpty(AppPreferences.prefs.user().get())) {
            new LoginDialog().show(getSupportFragmentManager(), "name");
        }
        else
        {
            new RatingDialog.Builder(this)
                    .threshold(6f)
                    .title(getResources().getString(R.string.txt_what_do_think_movie))
                    .formHint(getResources().getString(R.string.txt_type_comment))
                    .ratingBarColor(R.color.colorPrimary)
                    .ratingBarBackgroundColor(R.color.colorPrimaryDark)
                    .feedbackTextColor(R.color.colorPrimaryDark)
                    .onRatingChanged((rating, fromUser) -> onRatingChanged(rating, fromUser))
                    .onRatingBarFormSumbit(comment -> onCommentSubmitted(comment))
                    .build().show();
        }

    }
    public final void setupCommentList() {
        commentsAdapter =  new RecyclerAdapter<>(R.layout.row_comment);
        commentsAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        commentsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);
        // Comments load in parallel with the movie info, keyed by movieId.
        viewModel.loadComments("comment_get","movie",movieId);
    }
    public final void bindMovie() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleText.setText(movieDetails.getTitle());
        posterImage.setImageURI(movieDetails.getIcon());
        plotText.setText(movieDetails.getPlot());
        genreText.setText(movieDetails.getGenre()  + "");
        // Halves the movie's rating for the star bar, so a rating of 7 shows 3.5 stars.
        ratingBar.setRating(movieDetails.getRating() / 2.0f);
        // The lookup runs on every bind, and the button's icon and text are set from the result.
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, movieDetails.getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        }
        else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }

    }

}
