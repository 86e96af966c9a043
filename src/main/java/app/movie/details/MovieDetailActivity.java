/*
 * Shows a movie's detail screen and lets the user play it, favorite it and comment on it.
 * setupScreen wires the cast list, the view model and the comment list, then asks the view model
 * for movie info and comments. The results come back through LiveData to onMovieLoaded,
 * onCommentsLoaded and onCommentPosted. onMovieLoaded fills the views via bindMovie and turns the
 * movie's stream URLs into a JSONObject, which setupQualityButtons and onQualityChecked read to
 * pick a playback URL. movieId must be set before setupScreen runs, and toggleFavorite, openPlayer
 * and showCommentDialog rely on movieDetails having been loaded.
 */
package app.movie.details;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import info.hoang8f.android.segmented.SegmentedGroup;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.List;

import base.BaseActivity;
import base.LoginDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

import org.json.JSONException;
import org.json.JSONObject;

import util.Utils;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.StreamUrl;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TMoviesDetails;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;

import com.fasterxml.jackson.databind.ObjectMapper;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;

import app.series.CommentsViewModel;

import app.util.AlertDialogBuilder;

public class MovieDetailActivity extends BaseActivity
{

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    public String logTag = this.getClass().getSimpleName();

    /**
     * Created in setupViewModel; setupCommentList and onCommentPosted use it afterwards, so it
     * must exist before either runs.
     */
    public CommentsViewModel<CommentBaseResponce> movieViewModel;
    /**
     * Sent with both the movie-info and the comment requests; it has to be assigned before
     * setupScreen.
     */
    public int movieId;
    public TMoviesDetails movieDetails;

    public TextView titleText;
    public TextView dateText;
    public TextView plotText;
    public ImageView favoriteIcon;
    public TextView typeText,castText, favoriteText;
    public TextView mpaaText;
    public TextView ratingText;
    public TextView durationText;
    public SimpleDraweeView posterImage;
    public ConstraintLayout contentLayout;
    public ProgressBar progressBar;
    public RecyclerView castList;
    public RecyclerAdapter<String> castAdapter;
    public RecyclerView commentsList;
    public RecyclerAdapter<CommentsItem> commentsAdapter;
    public LinearLayout trailerLayout;

    /**
     * Null means the movie is not stored as a favorite; toggleFavorite and bindMovie keep this
     * field in step with the database row.
     */
    public TFavorite favorite;
    /**
     * False means plotText shows the 30-character preview; togglePlot flips it on each tap.
     */
    public boolean plotExpanded = false;
    public LoginModel loginModel;
    /**
     * Last star value reported by the rating dialog; it is truncated to an int when the comment is
     * posted.
     */
    public float commentRating;


    public SegmentedGroup qualityGroup;
    public RadioButton radio480;
    public RadioButton radio4k;
    public RadioButton radio720;
    public RadioButton radio1080;
    /**
     * Keyed by "480p", "720p", "1080p" and "4k", as read by setupQualityButtons and
     * onQualityChecked.
     */
    public JSONObject streamUrls ;
    /**
     * Holds the stream URL of the checked quality, not its label; openPlayer hands it to the
     * player as the video URL.
     */
    public String selectedQuality;


    private void openTrailer(View v) {
        // A null or whitespace-only trailer counts as missing; otherwise the stored value is
        // appended to the youtu.be address as the video id.
        if (movieDetails.getTrailer() == null || movieDetails.getTrailer().trim().length() <= 0) {
            Toast.makeText(getApplicationContext(), R.string.trailer_not_available, Toast.LENGTH_SHORT).show();
        } else {
            Utils.openUrl(this,"https://youtu.be/" + movieDetails.getTrailer());
        }
    }

    private void onMovieLoaded(List<TMoviesDetails> tMoviesDetails)
    {
        // Only the first element is used, so the observed list is expected to hold at least one
        // movie.
        movieDetails = tMoviesDetails.get(0);
        Log.e(logTag, "tMovies: " + movieId + " => " + movieDetails.getTitle());
        bindMovie();

        try
        {

            // Jackson serializes the StreamUrl object to JSON text, and org.json parses that text
            // back, so each quality can be looked up by key string.
            StreamUrl urls = movieDetails.getStreamUrl();
            String json = new ObjectMapper().writeValueAsString(urls);
            streamUrls= new JSONObject(json);
            // Runs only if both conversions succeed; on an exception the buttons keep their layout
            // state and selectedQuality is not set.
            setupQualityButtons();

        } catch (JsonProcessingException | JSONException e) {
            e.printStackTrace();
        }

    }
    private void onCommentsLoaded(List<CommentsItem> items)
    {
        // Replaces the whole list instead of appending, so the reload after posting a comment does
        // not duplicate entries.
        commentsAdapter.getData().clear();
        commentsAdapter.getData().addAll(items);
        commentsAdapter.notifyDataSetChanged();
    }
    private void onCommentPosted(CommentBaseResponce response)
    {
        hideLoading();
        if (response == null)
            return;

        // Status 100 is treated as success; any other status shows the server's message as an
        // error.
        if (response.getStatus() == 100)
        {
            AlertDialogBuilder
                    .create()
                    .setType(SweetAlertDialog.SUCCESS_TYPE)
                    .setMessage(response.getMessage())
                    .show();
            // Reloads the comment list so the new comment appears through onCommentsLoaded.
            movieViewModel.loadComments("comment_get","movie",movieId);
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

    private void togglePlot(String plot,View v)
    {
        if (plotExpanded)
        {
            // Collapsing rebuilds the same 30-character preview that bindMovie first showed.
            plotText.setText(plot.trim().substring(0, 30) + " ...more");
            plotExpanded = false;
        }
        else {
            // The expanded text is the untrimmed plot followed by the collapse hint.
            plotText.setText(plot+" ...less");
            plotExpanded = true;
        }
    }

    private void onQualityChecked(RadioGroup group, int checkedId) {

        // Each case copies that quality's URL into selectedQuality; a missing key throws
        // JSONException, which is printed and leaves the previous value. An unknown id changes
        // nothing.
        switch (checkedId) {
            case R.id.btn_1080p:

                try {
                    selectedQuality = streamUrls.getString("1080p");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_4k:
                try {
                    selectedQuality= streamUrls.getString("4k");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_720p:

                try {
                    selectedQuality = streamUrls.getString("720p");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_480p:
                try {
                    selectedQuality = streamUrls.getString("480p");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    // Enables only the qualities that have a stream and checks the highest one available
    public final void setupQualityButtons() {

        // Registered before the check calls below, so checking a button in code also runs
        // onQualityChecked and fills selectedQuality.
        qualityGroup.setOnCheckedChangeListener((group, checkedId) -> onQualityChecked(group, checkedId));


        try {


            // Child indexes 0 to 3 are taken to be 480p, 720p, 1080p and 4k, matching the radio
            // fields. An available quality gets full alpha and red text; a missing or blank one
            // becomes unclickable at 0.4 alpha with yellow text.
            if (streamUrls.has("480p") && streamUrls.getString("480p").trim().length() != 0) {
                qualityGroup.getChildAt(0).setClickable(true);
                radio480.setTextColor(Color.RED);
                radio480.setFocusable(true);
                qualityGroup.getChildAt(0).setAlpha(1.0f);

            } else if (!streamUrls.has("480p") || streamUrls.getString("480p").trim().length() == 0) {
                qualityGroup.getChildAt(0).setClickable(false);
                qualityGroup.getChildAt(0).setAlpha(0.4f);
                radio480.setTextColor(Color.YELLOW);
            }

            if (streamUrls.has("720p") && streamUrls.getString("720p").trim().length() != 0) {
                qualityGroup.getChildAt(1).setClickable(true);
                radio720.setTextColor(Color.RED);
                radio720.setFocusable(true);
                qualityGroup.getChildAt(1).setAlpha(1.0f);

            } else if (!streamUrls.has("720p") || streamUrls.getString("720p").trim().length() == 0) {
                qualityGroup.getChildAt(1).setClickable(false);
                qualityGroup.getChildAt(1).setAlpha(0.4f);
                radio720.setTextColor(Color.YELLOW);

            }

            if (streamUrls.has("1080p") && streamUrls.getString("1080p").trim().length() != 0) {
                qualityGroup.getChildAt(2).setClickable(true);
                radio1080.setTextColor(Color.RED);
                radio1080.setFocusable(true);
                qualityGroup.getChildAt(2).setAlpha(1.0f);

            } else if (!streamUrls.has("1080p") || streamUrls.getString("1080p").trim().length() == 0) {
                qualityGroup.getChildAt(2).setClickable(false);
                qualityGroup.getChildAt(2).setAlpha(0.4f);
                radio1080.setTextColor(Color.YELLOW);

            }

            if (streamUrls.has("4k") && streamUrls.getString("4k").trim().length() != 0) {
                qualityGroup.getChildAt(3).setClickable(true);
                radio4k.setTextColor(Color.RED);
                radio4k.setFocusable(true);
                qualityGroup.getChildAt(3).setAlpha(1.0f);

            } else if (!streamUrls.has("4k") || streamUrls.getString("4k").trim().length() == 0) {
                qualityGroup.getChildAt(3).setClickable(false);
                qualityGroup.getChildAt(3).setAlpha(0.4f);
                radio4k.setTextColor(Color.YELLOW);

            }

            // Checks the highest non-blank quality. For example, if only "480p" and "720p" hold
            // URLs, 720p is checked. If none do, nothing is checked and selectedQuality stays
            // unchanged.
            if ( streamUrls.has("4k") && streamUrls.getString("4k").trim().length() > 0) {
                qualityGroup.check(R.id.btn_4k);
            } else if (streamUrls.has("1080p") && streamUrls.getString("1080p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_1080p);
            } else if (streamUrls.has("720p") && streamUrls.getString("720p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_720p);
            } else if (streamUrls.has("480p") && streamUrls.getString("480p").trim().length() > 0) {
                qualityGroup.check(R.id.btn_480p);
            }

        } catch (Exception e) {

        }
    }

    public void setupScreen() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds, so content can draw
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        loginModel = Utils.loadUserData(LoginModel.class);
        // The order matters: setupCommentList calls movieViewModel, so setupViewModel must run
        // first, and castAdapter must exist before bindMovie adds cast images.
        setupCastList();
        setupViewModel();
        setupCommentList();
        trailerLayout.setOnClickListener((v) -> {
            this.openTrailer(v);
        });

    }

    public final void setupViewModel()
    {

        // Scoping the provider to this activity keeps the same view model across configuration
        // changes.
        movieViewModel = new ViewModelProvider(this)
                .get(CommentsViewModel.class);

        movieViewModel.getMovieDetails().observe(this, list -> onMovieLoaded(list));
        movieViewModel.getComments().observe(this, list -> onCommentsLoaded(list));
        movieViewModel.getCommentResult().observe(this, response -> onCommentPosted(response));

        // Content stays hidden until bindMovie reveals it; the spinner shows meanwhile only if the
        // showProgress preference is on.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(AppPreferences.prefs.showProgress().get() ? View.VISIBLE : View.GONE);

        movieViewModel.loadMovieInfo("movies_info", movieId);
    }

    public void toggleFavorite() {
        // With no favorite row, one is built from the loaded movie and inserted. Otherwise the row
        // matching the stored type and item id is deleted and the field is cleared.
        if (favorite == null) {
            favorite = new TFavorite(movieDetails.getId(), movieDetails.getTitle(),
                    movieDetails.getIcon(), movieDetails.getStream(), TFavorite.TYPE_MOVIE);

            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
            favoriteText.setText(R.string.txt_remove_from_favorites);


        }
        else {

            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favoriteText.setText(R.string.txt_add_favorite);
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favorite = null;
        }

    }

    public void openPlayer() {
        // A history row is written before the player starts, with 0L passed as the third argument.
        DatabaseHelper.getInstance().historyDao()
                .insert(new THistoryMovies(movieDetails.getId(),
                        movieDetails.getTitle(), 0L, movieDetails.getIcon(),
                        movieDetails.getStream(), THistoryMovies.TYPE_MOVIE));

        // The player key is the movie id as a string; id 42 gives "42". The URL comes from the
        // quality selection, not from getStream.
        VideoActivity_.newBuilder(this)
                .setMoviesImage(movieDetails.getIcon())
                .setPlayerKey(movieDetails.getId() + "")
                .setMoviesName(movieDetails.getTitle())
                .setVideoURL(selectedQuality)
                .start();
    }

    public void showCommentDialog() {
        // TextUtils.isEmpty is true for null or an empty user, and in that case the login dialog
        // opens instead of the comment form.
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
                    .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                        @Override
                        public void onRatingSelected(float rating, boolean fromUser) {
                            commentRating = rating;
                        }
                    })
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String comment) {
                            showLoading("");
                            // The rating is truncated, so 3.5 stars is sent as 3. The loading
                            // shown here is hidden in onCommentPosted.
                            movieViewModel.addComment(AppPreferences.prefs.user().get(), comment.trim(), "comment_add", "movie", movieDetails.getId(), (int) commentRating);

                        }
                    })
                    .build().show();
        }

    }

    public final void setupCastList() {
        castAdapter = new RecyclerAdapter<>(R.layout.cast_list_item);
        castAdapter.setAnimationWithDefault(AnimationType.AlphaIn);
        // Cast images scroll horizontally in a single row.
        castList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        castList.setAdapter(castAdapter);
    }

    public final void setupCommentList() {
        commentsAdapter =  new RecyclerAdapter<>(R.layout.row_comment);
        commentsAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        commentsList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);
        // Comments are requested as soon as the list is ready, independently of the movie-info
        // request.
        movieViewModel.loadComments("comment_get","movie",movieId);

    }



    public final void bindMovie()
    {
        // Hides the spinner and shows the content that setupViewModel hid.
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        titleText.setText(movieDetails.getTitle());
        posterImage.setImageURI(movieDetails.getIcon());
        plotText.setText(movieDetails.getPlot());
        castText.setText("Cast: " + movieDetails.getCast());
        dateText.setText("Date: " + movieDetails.getReleaseDate());
        typeText.setText("Type: " + movieDetails.getGenre());
        durationText.setText("Duration: " + movieDetails.getDuration());
        ratingText.setText("Rate: " + movieDetails.getRating());
        mpaaText.setText(" | " + movieDetails.getMPAA());

        String plot = movieDetails.getPlot();
        // The length check and the preview both use the trimmed plot, so substring(0, 30) always
        // has enough characters. A null plot still throws
        // here.
        if(plot.trim().length() >30 )
        {
            plotText.setText(plot.trim().substring(0, 30) + " ...more");
            plotText.setOnClickListener(v -> this.togglePlot(plot, v));
        }
        else
            plotText.setText(plot);

        Log.e(logTag,"Cast: " + movieDetails.getCast());
        Log.e(logTag,"Cast Images: " + movieDetails.getCast_images());
        // addData appends to the adapter, and it runs only when the cast image list is non-null
        // and non-empty.
        if (movieDetails.getCast_images() != null && !movieDetails.getCast_images().isEmpty())
        {
            castAdapter.addData(movieDetails.getCast_images());
        }

        // With a null id the lookup is skipped and favorite keeps its previous value.
        if (movieDetails.getId() != null)
        {
            favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, movieDetails.getId());
        }

        // Syncs the icon and label with the stored favorite state so toggleFavorite starts from
        // the right branch.
        if (favorite != null) {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
            favoriteText.setText(R.string.txt_remove_from_favorites);
        }
        else {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favoriteText.setText(R.string.txt_add_favorite);
        }

    }


}
