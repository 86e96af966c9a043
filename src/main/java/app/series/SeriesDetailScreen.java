/*
 * Shows one series with its seasons, episodes and comments, and lets the user favorite it, rate
 * and comment on it, and play an episode. initViews subscribes to the CommentsViewModel, builds
 * the lists and requests details and comments. bindSeries stores the series and fills the views
 * through populateDetails. The fields series, favorite and ratingvalue carry state between the
 * observer callbacks and the click handlers. Favorites and history go through the DatabaseHelper
 * DAOs.
 */
package app.series;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import base.LoginDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.EpisodesItem;
import ps.intro.ataneenvip.model.SeasonsItem;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TSeriesResponse;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;

import app.util.AlertDialogBuilder;

import com.codemybrainsout.ratingdialog.RatingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

public class SeriesDetailScreen extends BaseActivity {
    public TextView titleView, plotView;
    public SimpleDraweeView posterView;
    public RecyclerView  seasonRecycler, episodeRecycler, commentRecycler;
    public LinearLayout contentLayout;
    public Button favoriteButton;
    public ProgressBar progressBar;
    public Button secondaryButton;
    public Button rateButton;
    public RecyclerAdapter<CommentsItem> commentAdapter;
    /**
     * Set by setRating from the dialog and read by postComment; it stays 0 if no rating is chosen.
     */
    public float ratingvalue;
    public TSeriesResponse series;
    /**
     * Used by the detail, comment-list and comment-add requests, so it must be set before
     * initViews.
     */
    public int seriesId;

    public CommentsViewModel<CommentBaseResponce> viewModel;

    /**
     * Non-null while this series is stored as a favorite, per the lookup in populateDetails or the
     * last toggleFavorite call.
     */
    public TFavorite favorite;

    /**
     * observeViewModel must come first, because initCommentList calls loadComments on the
     * viewModel it creates.
     */
    public void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        observeViewModel();
        initSeasonList();
        initEpisodeList();
        initCommentList();
    }

    public RecyclerAdapter<SeasonsItem> seasonAdapter;
    public RecyclerAdapter<EpisodesItem> episodeAdapter;

    public final void initEpisodeList() {
        // Vertical episode list whose data selectSeason replaces and playEpisode passes to the
        // player.
        episodeAdapter = new RecyclerAdapter<>(R.layout.row_episone_item);
        episodeAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        episodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodeRecycler.setAdapter(episodeAdapter);

    }

    public final void initSeasonList() {
        seasonAdapter = new RecyclerAdapter<>(R.layout.row_series_item);
        seasonAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        // Seasons scroll horizontally here.
        seasonRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        seasonRecycler.setAdapter(seasonAdapter);

    }

    /**
     * Hides the content, shows the spinner only if the showProgress preference is on, and requests
     * details; bindSeries reveals the content when they arrive.
     */
    public final void observeViewModel() {


        viewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        viewModel.getSeriesResponse().observe(this, tSeriesResponse -> bindSeries(tSeriesResponse));
        viewModel.getComments().observe(this, commentsItems -> updateComments(commentsItems));
        viewModel.getCommentResult().observe(this, commentBaseResponce -> handleCommentResult(commentBaseResponce));

        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(AppPreferences.prefs.showProgress().get() ? View.VISIBLE : View.GONE);
        viewModel.loadSeriesDetails("series_details", seriesId);
    }

    /**
     * Needs series loaded. The field, the database row and the button's text and left drawable
     * switch together, and favorite is cleared only after its ids are used for the delete.
     */
    public void toggleFavorite() {
        if (favorite == null) {
            // add to favorite
            favorite = new TFavorite
                    (series.getTSeriesInfo().getId(),
                            series.getTSeriesInfo().getTitle(),
                            series.getTSeriesInfo().getIcon(),
                            "", TFavorite.TYPE_SERIES);

            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);

        } else {
            // remove from favorite
            favoriteButton.setText(R.string.txt_add_favorite);

            // remove from database
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favorite = null;
        }
    }

    public void showCommentDialog() {

        // Without a stored user name the login dialog is shown instead, since the comment is
        // posted under that name.
        if(TextUtils.isEmpty(AppPreferences.prefs.user().get())){
            new LoginDialog().show(getSupportFragmentManager(),"name");
            return;
        }

        RatingDialog.Builder ratingDialog = new RatingDialog.Builder(this)
                .threshold(6)
                .title(getResources().getString(R.string.txt_what_do_think_movie))
                .formHint(getResources().getString(R.string.txt_type_comment))
                .ratingBarColor(R.color.colorPrimary)
                .ratingBarBackgroundColor(R.color.colorPrimaryDark)
                .feedbackTextColor(R.color.colorPrimaryDark)
                .onRatingChanged((rating, fromUser) -> setRating(rating, fromUser))
                .onRatingBarFormSumbit(commentData -> postComment(commentData));

        ratingDialog.build().show();
    }

    /**
     * Only the rating is kept; fromUser is ignored, so programmatic changes are stored too.
     */
    private void setRating(float rating, boolean fromUser) {

        ratingvalue = rating;
    }


    /**
     * Builds the comment list and requests comments; they arrive via the getComments observer.
     */
    public final void initCommentList() {
        commentAdapter = new RecyclerAdapter<>(R.layout.row_comment);
        commentAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentRecycler.setAdapter(commentAdapter);

        // populate items
        viewModel.loadComments("comment_get", "series", seriesId);
    }

    /**
     * Replaces the list contents so a refresh after posting shows no duplicates.
     */
    private void updateComments(List<CommentsItem> list) {
        commentAdapter.getData().clear();
        commentAdapter.getData().addAll(list);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The float rating is truncated, for example 4.5 becomes 4. The loading indicator stays until
     * handleCommentResult.
     */
    private void postComment(String commentData) {

        showLoading("");

        viewModel.addComment(
                AppPreferences.prefs.user().get(),
                commentData.trim(),
                "comment_add", "series", seriesId, (int) ratingvalue);
    }

    /**
     * hideLoading comes before the null check so the indicator closes even with no response.
     */
    private void handleCommentResult(CommentBaseResponce commentBaseResponce) {
        hideLoading();

        if (commentBaseResponce == null) {
            return;
        }

        // On success the comment list is requested again to show the new comment.
        if (commentBaseResponce.getStatus() == 100) {
            // success
            AlertDialogBuilder.create()
                    .setType(SweetAlertDialog.SUCCESS_TYPE)
                    .setTitle(commentBaseResponce.getMessage()).show();

            // refresh comments
            viewModel.loadComments("comment_get", "series", seriesId);

        } else {

            // error
            AlertDialogBuilder.create().setType(SweetAlertDialog.ERROR_TYPE)
                    .setTitle(commentBaseResponce.getMessage()).show();

        }

    }

    private void bindSeries(TSeriesResponse tSeriesResponse) {
        series = tSeriesResponse;
        // Unlike the quality-aware detail screen, no stream data is derived here; only the views
        // are filled.
        populateDetails();

    }

    /**
     * Requires series to be set. It reveals the content, sets the title, plot and poster, appends
     * the seasons, selects the first one and restores the favorite button state.
     */
    public final void populateDetails() {

        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(series.getTSeriesInfo().getTitle());
        plotView.setText(series.getTSeriesInfo().getPlot());
        posterView.setImageURI(series.getTSeriesInfo().getIcon());

        if (series.getSeasons().size() != 0) {
            seasonAdapter.getData().addAll(series.getSeasons());

            // Selecting the first season fills the episode list right away.
            selectSeason(series.getSeasons().get(0));
        }

        // check favorite
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, series.getTSeriesInfo().getId());
        // Drawable and text match what toggleFavorite sets for each state.
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24, 0, 0, 0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }

    }

    public SeasonsItem selectedSeason = null;

    /**
     * Flags the season whose number equals item's, clears the others, and loads the first flagged
     * season's episodes. For seasons 1 to 3 and item 3, only season 3 is flagged; if none match,
     * the old episodes remain.
     */
    public void selectSeason(SeasonsItem item) {
        for (SeasonsItem season : series.getSeasons()) {
            season.setSelected(false);
            if (item.getSeasonNum() == season.getSeasonNum()) {
                season.setSelected(true);
                selectedSeason = season;
            }
        }

        seasonAdapter.notifyDataSetChanged();

        for (SeasonsItem season : series.getSeasons()) {
            if (season.isSelected()) {
                episodeAdapter.getData().clear();
                episodeAdapter.getData().addAll(season.getEpisodes());
                break;
            }
        }
        episodeAdapter.notifyDataSetChanged();

    }

    /**
     * Records the series in history, then opens the player on the current episode list; the cast
     * below requires the adapter's list to be an ArrayList, and playPosition indexes the selected
     * season's episodes.
     */
    public void playEpisode(int playPosition) {
        // add item to history
        DatabaseHelper.getInstance().historyDao().insert(
                new THistoryMovies(series.getTSeriesInfo().getId(),
                        series.getTSeriesInfo().getTitle(),
                        0, series.getTSeriesInfo().getIcon(),
                        "", THistoryMovies.TYPE_SERIES));

        VideoActivity_.newBuilder(this)
                .setItemList((ArrayList<EpisodesItem>) episodeAdapter.getData())
                .setItemIndex(playPosition)
                .setMoviesImage(series.getTSeriesInfo().getIcon())
                .start();

    }

}
