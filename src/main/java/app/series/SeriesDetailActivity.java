/*
 * Shows one series and lets the user favorite it, rate and comment on it, pick a stream quality
 * and play an episode. initViews builds the cast, season, episode and comment lists, subscribes to
 * the CommentsViewModel and starts the detail and comment requests. Results come back through the
 * observers: bindSeries stores the series, fills the views via populateDetails, and enables
 * quality buttons from the first episode's streams. The fields series, streams, favorite,
 * ratingvalue and expanded hold state between these callbacks. Favorites and watch history are
 * written through the DatabaseHelper DAOs.
 */
package app.series;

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

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import info.hoang8f.android.segmented.SegmentedGroup;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import base.LoginDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import util.Utils;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.EpisodesItem;
import ps.intro.ataneenvip.model.SeasonsItem;
import ps.intro.ataneenvip.model.StreamUrl;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TSeriesResponse;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;

import com.fasterxml.jackson.databind.ObjectMapper;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;

import app.util.AlertDialogBuilder;

import com.codemybrainsout.ratingdialog.RatingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter.AnimationType;

public class SeriesDetailActivity extends BaseActivity {
    public TextView titleView, plotView, dateView, genreView, ratingView, castView;
    public SimpleDraweeView posterView;
    public RecyclerView  seasonRecycler, episodeRecycler, commentRecycler,castRecycler;
    public RecyclerAdapter<String> castAdapter;
    public LinearLayout trailerLayout, contentLayout;
    public ProgressBar progressBar;
    public RecyclerAdapter<CommentsItem> commentAdapter;
    /**
     * Last rating chosen in the comment dialog, read by postComment; it stays 0 if the user
     * submits without touching the stars.
     */
    public float ratingvalue;
    public TSeriesResponse series;
    /**
     * Sent with the detail, comment-list and comment-add requests, so it must be set before
     * initViews runs.
     */
    public int seriesId;
    public String logTag = getClass().getSimpleName();
    public CommentsViewModel<CommentBaseResponce> viewModel;
    /**
     * JSON view of the first episode's StreamUrl, keyed by quality names such as "480p" or "4k";
     * it stays null when the first season has no episodes.
     */
    public JSONObject streams;
    /**
     * Holds the stream value stored under the checked quality key, not the key itself.
     */
    public String selectedQuality;
    /**
     * Non-null while this series is stored as a favorite, as of the last database lookup in
     * populateDetails or the last toggleFavorite call.
     */
    public TFavorite favorite;
    public ImageView favoriteIcon;
    public TextView favoriteLabel;
    public LinearLayout actionsLayout,headerLayout;
    public LinearLayout favoriteButton, rateButton;
    public SeasonsItem selectedSeason = null;
    public SegmentedGroup segmented_quality;
    /**
     * These buttons are styled by name, while clickability and alpha are set through
     * segmented_quality child indexes 0 to 3, so the group's child order must be 480p, 720p,
     * 1080p, 4k.
     */
    public RadioButton rb_480,rb_720,rb_1080,rb_4k;

    /**
     * observeViewModel must run before initCommentList, which calls loadComments on the viewModel
     * it creates.
     */
    public void initViews() {
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out past the screen decor, so content can draw
        // under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initCastList();
        observeViewModel();
        initSeasonList();
        initEpisodeList();
        initCommentList();

        trailerLayout.setOnClickListener(view->{
            onTrailerClick(view);
        });

    }

    public RecyclerAdapter<SeasonsItem> seasonAdapter;
    public RecyclerAdapter<EpisodesItem> episodeAdapter;

    /**
     * Vertical list of the selected season's episodes; selectSeason replaces its data and
     * playEpisode hands that same list to the player.
     */
    public final void initEpisodeList() {
        episodeAdapter = new RecyclerAdapter<>(R.layout.row_ep_item1);
        episodeAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        episodeRecycler.setLayoutManager(new LinearLayoutManager(this));
        episodeRecycler.setAdapter(episodeAdapter);

    }

    /**
     * Vertical list of seasons, filled once by populateDetails and refreshed by selectSeason when
     * the selection flags change.
     */
    public final void initSeasonList() {
        seasonAdapter = new RecyclerAdapter<>(R.layout.row_series_item1);
        seasonAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        seasonRecycler.setLayoutManager(new LinearLayoutManager(this));
        seasonRecycler.setAdapter(seasonAdapter);

    }

    /**
     * ViewModelProvider scopes the model to this activity, so the same instance and its LiveData
     * outlive configuration changes. The content stays hidden until bindSeries reveals it.
     */
    public final void observeViewModel() {


        // The raw class literal makes this an unchecked assignment to the generic field type.
        viewModel = new ViewModelProvider(this).get(CommentsViewModel.class);
        viewModel.getSeriesResponse().observe(this, tSeriesResponse -> bindSeries(tSeriesResponse));
        viewModel.getComments().observe(this, commentsItems -> updateComments(commentsItems));
        viewModel.getCommentResult().observe(this, commentBaseResponce -> handleCommentResult(commentBaseResponce));

        contentLayout.setVisibility(View.GONE);
        // The spinner is shown only when the showProgress preference is on; populateDetails hides
        // it again.
        progressBar.setVisibility(AppPreferences.prefs.showProgress().get() ? View.VISIBLE : View.GONE);
        // The response reaches bindSeries through the getSeriesResponse observer registered above.
        viewModel.loadSeriesDetails("series_details", seriesId);
    }

    /**
     * Needs series to be loaded, since the new record is built from its info. The favorite field,
     * the stored row and the label and icon are switched together.
     */
    public void toggleFavorite() {
        if (favorite == null) {
            // add to favorite
            favorite = new TFavorite
                    (series.getTSeriesInfo().getId(),
                            series.getTSeriesInfo().getTitle(),
                            series.getTSeriesInfo().getIcon(),
                            "", TFavorite.TYPE_SERIES);

            // The same object is kept in favorite, so the next tap takes the removal branch.
            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteLabel.setText(R.string.txt_remove_from_favorites);
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);

        } else {
            // remove from favorite
            favoriteLabel.setText(R.string.txt_add_favorite);

            // remove from database
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            // Clearing favorite last lets the delete above still read its type and item id.
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favorite = null;
        }
    }

    /**
     * Users without a stored user name get the login dialog instead, because postComment sends
     * that name with the comment.
     */
    public void showCommentDialog() {

        if(TextUtils.isEmpty(AppPreferences.prefs.user().get())){
            new LoginDialog().show(getSupportFragmentManager(),"name");
            return;
        }

        // The rating listener only stores the value; the submit callback posts the typed text
        // together with that stored rating.
        RatingDialog.Builder ratingDialog = new RatingDialog.Builder(this)
                .threshold(6)
                .title(getResources().getString(R.string.txt_what_do_think_movie))
                .formHint(getResources().getString(R.string.txt_type_comment))
                .ratingBarColor(R.color.colorPrimary)
                .ratingBarBackgroundColor(R.color.colorPrimaryDark)
                .feedbackTextColor(R.color.colorPrimaryDark)
                .onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                    @Override
                    public void onRatingSelected(float rating, boolean fromUser) {
                        ratingvalue = rating;
                    }
                })
                .onRatingBarFormSumbit(this::postComment);

        ratingDialog.build().show();
    }

    /**
     * Builds the comment list and requests the first page; results arrive through the getComments
     * observer as updateComments.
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
     * Replaces, rather than appends, the adapter's list, so a refresh after posting does not
     * duplicate comments.
     */
    private void updateComments(List<CommentsItem> list) {
        commentAdapter.getData().clear();
        commentAdapter.getData().addAll(list);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The rating is truncated to an int, so 3.5 stars is sent as 3. The loading indicator stays up
     * until handleCommentResult runs.
     */
    private void postComment(String commentData) {

        showLoading("");

        viewModel.addComment(
                AppPreferences.prefs.user().get(),
                commentData.trim(),
                "comment_add", "series", seriesId, (int) ratingvalue);
    }

    /**
     * hideLoading runs before the null check so the indicator from postComment is closed even when
     * no response object arrives.
     */
    private void handleCommentResult(CommentBaseResponce commentBaseResponce) {

        hideLoading();

        if (commentBaseResponce == null) {
            return;
        }

        // On success the comment list is requested again, so the new comment shows once the
        // getComments observer fires.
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


    /**
     * Fills the views first, then derives the quality buttons; a serialization or parse failure
     * only skips the quality step.
     */
    private void bindSeries(TSeriesResponse tSeriesResponse) {
        series = tSeriesResponse;
        populateDetails();

        try {
            // set stream url
            if (!series.getSeasons().isEmpty() &&
                    !series.getSeasons().get(0).getEpisodes().isEmpty()) {
                // Only the first season's first episode decides which qualities are offered;
                // selecting another season does not re-evaluate them.
                StreamUrl streamUrl = series.getSeasons().get(0).getEpisodes().get(0).getStreams();

                // Jackson turns StreamUrl into JSON text and org.json parses it back, so
                // updateQualityButtons and onQualityChecked can look qualities up by key name.
                String jsonStr = new ObjectMapper().writeValueAsString(streamUrl);
                this.streams = new JSONObject(jsonStr);

                updateQualityButtons();

            }

        } catch (JsonProcessingException | JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires series to be set. It reveals the content, fills the text views and poster, loads
     * cast and seasons, selects the first season and restores the favorite state from the
     * database.
     */
    public final void populateDetails() {

        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(series.getTSeriesInfo().getTitle());
        plotView.setText(series.getTSeriesInfo().getPlot());
        // The label prefixes are fixed English text joined to the raw field values.
        dateView.setText("Date: " + series.getTSeriesInfo().getReleaseDate());
        genreView.setText("Type: " + series.getTSeriesInfo().getGenre());
        ratingView.setText("Rate: " + series.getTSeriesInfo().getRating());
        castView.setText("Cast: " + series.getTSeriesInfo().getCast());
        posterView.setImageURI(series.getTSeriesInfo().getIcon());

        // A plot over 30 characters is cut to its first 30 trimmed characters plus " ...more", and
        // a tap toggles the full text. Only a plot over 30 characters once trimmed
        // takes this path.
        final String plot = series.getTSeriesInfo().getPlot();
        // For example, a 45-character plot shows its first 30 trimmed characters plus " ...more".
        // Expanding shows the untrimmed plot plus " ...less", and tapping again restores the short
        // form.
        if (plot.trim().length() > 30) {
            plotView.setText(plot.trim().substring(0, 30) + " ...more");
            plotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        plotView.setText(plot.trim().substring(0, 30) + " ...more");
                        expanded = false;
                    } else {
                        plotView.setText(plot + " ...less");
                        expanded = true;
                    }
                }
            });
        } else {
            plotView.setText(plot);
        }

        // add cast images
        Log.e(logTag, "Cast: " + series.getTSeriesInfo().getCast());
        Log.e(logTag, "Cast Images: " + series.getTSeriesInfo().getCast_images());

        // Cast images are added only when the list is present and non-empty; addData appends to
        // what the adapter already holds.
        if (series.getTSeriesInfo().getCast_images() != null) {
            if(!series.getTSeriesInfo().getCast_images().isEmpty()){
                castAdapter.addData(series.getTSeriesInfo().getCast_images());
            }
        }

        // Seasons are appended to the adapter's list, and the first season is selected so its
        // episodes fill the episode list at once.
        if (series.getSeasons().size() != 0) {
            seasonAdapter.getData().addAll(series.getSeasons());

            selectSeason(series.getSeasons().get(0));
        }

        // check favorite
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, series.getTSeriesInfo().getId());
        // Icon and label reflect the lookup result, matching what toggleFavorite sets for each
        // state.
        if (favorite != null) {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_24);
            favoriteLabel.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            favoriteLabel.setText(R.string.txt_add_favorite);
        }

    }

    /**
     * Toggle state for the plot view's click listener set in populateDetails; it starts collapsed.
     */
    public boolean expanded = false;

    /**
     * Marks the season whose number matches item, clears the flag on all others, then loads the
     * selected season's episodes.
     */
    public void selectSeason(SeasonsItem item) {
        for (SeasonsItem season : series.getSeasons()) {
            season.setSelected(false);
            // Matching is by season number, not identity. With seasons 1, 2 and 3 and an item
            // numbered 2, only season 2 ends up selected. If two seasons share a number, both are
            // flagged and selectedSeason holds the later one.
            if (item.getSeasonNum() == season.getSeasonNum()) {
                season.setSelected(true);
                this.selectedSeason = season;
            }
        }

        seasonAdapter.notifyDataSetChanged();

        // The first flagged season fills the list; if none matched, the previous episodes remain.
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
     * A quality is enabled when its key exists with a non-blank value; otherwise its button is
     * made unclickable and drawn at 0.4 alpha. Then the highest available quality is checked.
     */
    public final void updateQualityButtons() {
        // The listener is set before the default check below, so that check calls onQualityChecked
        // and sets selectedQuality.
        this.segmented_quality.setOnCheckedChangeListener((radioGroup, checkedId) -> onQualityChecked(radioGroup, checkedId));

        // check which qualities are available
        try {

            // For example, with "480p" and "1080p" holding values and "720p" blank, the 480p and
            // 1080p buttons are enabled, the 720p one is dimmed, and 1080p becomes the default.
            if (streams.has("480p") &&
                    streams.getString("480p").trim().length() != 0) {
                // enable quality
                segmented_quality.getChildAt(0).setClickable(true);
                rb_480.setTextColor(Color.RED);
                rb_480.setFocusable(true);
                segmented_quality.getChildAt(0).setAlpha(1.0f);
            } else {
                segmented_quality.getChildAt(0).setClickable(false);
                segmented_quality.getChildAt(0).setAlpha(0.4f);
                rb_480.setTextColor(Color.YELLOW);
            }

            if (streams.has("720p") &&
                    streams.getString("720p").trim().length() != 0) {
                // enable quality
                segmented_quality.getChildAt(1).setClickable(true);
                rb_720.setTextColor(Color.RED);
                rb_720.setFocusable(true);
                segmented_quality.getChildAt(1).setAlpha(1.0f);
            } else {
                segmented_quality.getChildAt(1).setClickable(false);
                segmented_quality.getChildAt(1).setAlpha(0.4f);
                rb_720.setTextColor(Color.YELLOW);
            }

            if (streams.has("1080p") &&
                    streams.getString("1080p").trim().length() != 0) {
                // enable quality
                segmented_quality.getChildAt(2).setClickable(true);
                rb_1080.setTextColor(Color.RED);
                rb_1080.setFocusable(true);
                segmented_quality.getChildAt(2).setAlpha(1.0f);
            } else {
                segmented_quality.getChildAt(2).setClickable(false);
                segmented_quality.getChildAt(2).setAlpha(0.4f);
                rb_1080.setTextColor(Color.YELLOW);
            }

            if (streams.has("4k") &&
                    streams.getString("4k").trim().length() != 0) {
                // enable quality
                segmented_quality.getChildAt(3).setClickable(true);
                rb_4k.setTextColor(Color.RED);
                rb_4k.setFocusable(true);
                segmented_quality.getChildAt(3).setAlpha(1.0f);
            } else {
                segmented_quality.getChildAt(3).setClickable(false);
                segmented_quality.getChildAt(3).setAlpha(0.4f);
                rb_4k.setTextColor(Color.YELLOW);
            }

            // default quality is the highest
            if (streams.has("4k") &&
                    streams.getString("4k").trim().length() > 0) {
                // Priority runs 4k, then 1080p, 720p and 480p; if none has a value, no button is
                // checked and selectedQuality stays unset.
                this.segmented_quality.check(R.id.btn_4k);
            } else if (streams.has("1080p") &&
                    streams.getString("1080p").trim().length() > 0) {
                this.segmented_quality.check(R.id.btn_1080p);
            } else if (streams.has("720p") &&
                    streams.getString("720p").trim().length() > 0) {
                this.segmented_quality.check(R.id.btn_720p);
            } else if (streams.has("480p") &&
                    streams.getString("480p").trim().length() > 0) {
                this.segmented_quality.check(R.id.btn_480p);
            }

        } catch (Exception ex) {

        }

    }

    /**
     * Records the series in history, then opens the player on the currently shown episode list at
     * playPosition.
     */
    public void playEpisode(int playPosition) {
        // add item to history
        DatabaseHelper.getInstance().historyDao().insert(
                new THistoryMovies(series.getTSeriesInfo().getId(),
                        series.getTSeriesInfo().getTitle(),
                        0, series.getTSeriesInfo().getIcon(),
                        "", THistoryMovies.TYPE_SERIES));

        // The cast requires the adapter's backing list to be an ArrayList. The index refers to the
        // selected season's episodes, because that list is what selectSeason put there.
        VideoActivity_.newBuilder(this)
                .setItemList((ArrayList<EpisodesItem>) episodeAdapter.getData())
                .setItemIndex(playPosition)
                .setMoviesImage(series.getTSeriesInfo().getIcon())
                .start();

    }

    /**
     * The trailer value is appended to a YouTube short-link prefix and opened; a null or blank
     * value shows a toast instead.
     */
    private void onTrailerClick(View view) {
        if(series.getTSeriesInfo().getTrailer() != null && series.getTSeriesInfo().getTrailer().trim().length()>0){
            Utils.openUrl(this,"https://youtu.be/" + series.getTSeriesInfo().getTrailer());
        }
        else{
            Toast.makeText(getApplicationContext(),R.string.trailer_not_available,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the checked button id to its quality key and stores that key's stream value. A missing
     * key leaves the previous selection in place and only logs the exception.
     */
    private void onQualityChecked(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.btn_1080p: {
                try {
                    selectedQuality = streams.getString("1080p");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_480p: {
                try {
                    selectedQuality = streams.getString("480p");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_4k: {
                try {
                    selectedQuality = streams.getString("4k");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_720p: {
                try {
                    selectedQuality = streams.getString("720p");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Horizontal strip of cast images, filled by populateDetails from the series info.
     */
    public final void initCastList(){
        castAdapter = new RecyclerAdapter<>(R.layout.cast_list_item);
        castAdapter.setAnimationWithDefault(AnimationType.AlphaIn);

        castRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        castRecycler.setAdapter(castAdapter);
    }


}
