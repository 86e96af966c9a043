/*
 * Plays either live channels or on-demand items (an episode list or one title) through ExoPlayer
 * or LibVLC, picked once from the preference held in useVlc. In VLC mode onStart calls initPlayer
 * when no VLC player exists; it binds the view model, loads the user data, builds the chosen
 * engine and starts playback. In live mode it also fetches categories and channels, and their
 * LiveData callbacks fill categories, allChannels and categoryChannels. selectCategory and
 * selectChannel then choose and play a stream and store the last category, channel and URL in
 * preferences. On-demand playback runs through playCurrentEpisode, and both engines' end-of-media
 * handlers step currentEpisodeIndex, while positions in playbackPositionMap are saved under
 * currentMediaKey and restored on the next play.
 */
package app.player;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.util.VLCVideoLayout;

import app.series.EpisodeAdapter;
import app.util.AlertDialogBuilder;

import recycler.RecyclerAdapter;
import popup.TrackChooserPopup;
import prefs.AppPreferences;
import static prefs.AppPreferences.appContext;
import util.Utils;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.EpisodesItem;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TCategoryChannels;
import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.Track;
import ps.intro.ataneenvip.modules.Player.Track.TrackSelectionDialog;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Acts as the episode list's click listener, so EpisodeAdapter rows call back into onEpisodeClick
 * to switch episodes.
 */
public class LivePlayerActivity extends BaseActivity implements EpisodeAdapter.OnEpisodeClickListener {


    /**
     * Static, so the value outlives this activity instance and is shared by later ones; it starts
     * at 0, which toggleAspectRatio handles like 2 by taking its else branch and setting 1.
     */
    public static int aspectMode;

    /**
     * Read only in live mode by initPlayer: when true the stream in mediaUrl is played, otherwise
     * the stream URL last stored in preferences.
     */
    public boolean resumeLast = false;
    public DefaultTrackSelector trackSelector;
    public ExoPlayer exoPlayer;
    public String mediaUrl;
    public String mediaTitle;
    public String mediaIcon;
    /**
     * Key into playbackPositionMap; playCurrentEpisode sets it to the episode name. When VLC is
     * used, the item is not live and there are no episodes, onDestroy parses it with
     * Integer.parseInt, so it must then hold a decimal integer.
     */
    public String currentMediaKey = "def";
    /**
     * Selects live-channel mode (menu, channel switching, no saved positions) over on-demand mode
     * (episodes, seek bar, saved positions).
     */
    public boolean isLive = false;
    /**
     * Index into episodes; the end-of-media handlers, playNextEpisode and onEpisodeClick move it,
     * and playCurrentEpisode reads it.
     */
    public int currentEpisodeIndex = 0;
    public ArrayList<EpisodesItem> episodes = new ArrayList<>();
    public ChannelViewModel channelViewModel;
    public PlayerView exoView;
    public ImageView placeholderView;
    public ProgressBar loadingBar;
    public TextView titleTextView;
    public SimpleDraweeView posterView;
    public RecyclerView episodeRecyclerView;
    public LinearLayout controlsContainer;
    public LoginModel loginModel;
    /**
     * Playback positions in milliseconds keyed by media key, loaded when the activity object is
     * built; every update is written back whole through Utils.savePlaybackPositions.
     */
    public HashMap<String, Long> playbackPositionMap = Utils.getPlaybackPositions();
    /**
     * Shared by the audio and subtitle listings; each listing clears it first, so it only ever
     * holds one kind of track.
     */
    public List<Track> tracks = new ArrayList<>();
    public TextView currentTimeView, durationView;
    public SeekBar seekBar;
    public ImageView playPauseButton, episodeListCloseButton, refreshButton;
    /**
     * Assigned in initVlc to hideControls; toggleControls and playVlc post it eight seconds after
     * showing the controls.
     */
    public Runnable hideControlsRunnable;
    /**
     * Positions within categoryChannels and categories that the delayed scroll helpers move the
     * lists to.
     */
    public int channelIndex = 0, categoryIndex = 0;
    public RecyclerAdapter categoryAdapter;
    public TCategoryChannels selectedCategory = null;
    public NRecyclerView categoryRecycler, channelRecycler;
    public LinearLayout categoryContainer, channelListContainer;
    public EditText searchEditText;
    public RecyclerAdapter channelAdapter;
    public List<TCategoryChannels> categories = new ArrayList<>();
    public List<TChannel> allChannels = new ArrayList<>();
    /**
     * Subset of allChannels whose category id matches the selected category, sorted by view order;
     * switchChannel walks this list, not the adapter's contents.
     */
    public List<TChannel> categoryChannels = new ArrayList<>();
    /**
     * Created together in initVlc and released in onStop and onDestroy; a null mediaPlayerVLC is
     * what makes onStart rebuild everything.
     */
    public LibVLC libVLC = null;
    public VLCVideoLayout videoLayoutVLC = null;
    public MediaPlayer mediaPlayerVLC = null;
    public LinearLayout episodeContainer, seekContainer;
    public TextView mediaTitleTextView;
    public TChannel selectedChannel;
    public TextWatcher searchWatcher;
    public TFavorite favoriteEntry;

    public ImageView showChannelListButton;
    public SimpleDraweeView mediaPosterView;
    public TrackChooserPopup trackChooser;
    public FrameLayout searchContainer;

    public ImageView aspectRatioToggle, resizeToggle, fullscreenToggle, searchToggle;
    /**
     * Created only in initVlc, so toggleControls and playVlc, which post on it, need initVlc to
     * have run first.
     */
    public Handler handler;
    public FrameLayout bottomLayout, vlcPlayPauseLayout, playPauseLayout, leftLayout, videoControlsFrame;
    public View vlcRewindLayout, vlcForwardLayout, exoRewindLayout;
    /**
     * Read once when the activity object is created; a later change to the preference is not seen
     * by this instance.
     */
    public boolean useVlc = AppPreferences.prefs.useVlcPlayer().get();

    /**
     * Animates only the vertical scale of whichever video view is active, between 1 and 0.8 over
     * 300 ms, and swaps the button icon to match the new state.
     */
    private void toggleFullscreen(View view) {
        if (useVlc) {
            if (videoLayoutVLC.getScaleY() != 1) {
                videoLayoutVLC.animate().scaleY(1).setDuration(300L).start();
                fullscreenToggle.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            } else {
                videoLayoutVLC.animate().scaleY(0.8f).setDuration(300L).start();
                fullscreenToggle.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            }
        } else {
            if (exoView.getScaleY() != 1) {
                exoView.animate().scaleY(1).setDuration(300L).start();
                fullscreenToggle.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            } else {
                exoView.animate().scaleY(0.8f).setDuration(300L).start();
                fullscreenToggle.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            }
        }

    }

    /**
     * The search panel and the channel list take turns on screen; opening search also focuses the
     * input so typing goes there at once.
     */
    private void toggleSearch(View view) {
        if (searchContainer.getVisibility() != View.VISIBLE) {
            channelListContainer.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);
            searchEditText.requestFocus();
        } else {
            channelListContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);
        }
    }

    private void showChannelList(View view) {
        channelListContainer.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.GONE);
    }

    private void hideEpisodeList(View view) {
        episodeContainer.setVisibility(View.GONE);
    }

    /**
     * Spins the button and fires both fetches again; the results arrive later through the LiveData
     * observers set up in setupViewModel.
     */
    private void onRefreshClicked(View view) {
        view.animate().rotation(360).setDuration(2000).start();
        Snackbar.make(view.getRootView(), getString(R.string.refresh_packs), Snackbar.LENGTH_LONG).show();
        fetchCategories();
        fetchChannels();
    }

    /**
     * Called by ExoPlayer's view when its controller shows or hides; focus goes to the play/pause
     * layout so D-pad navigation starts there, and the seek area follows the same visibility.
     */
    private void onControllerVisibilityChanged(int visibility) {
        System.out.println("onVisibilityChange" + visibility);
        if (visibility == View.VISIBLE) {
            playPauseLayout.requestFocus();

            setControlsVisible(View.VISIBLE);
        } else {
            setControlsVisible(View.GONE);

        }


    }

    /**
     * Run by hideControlsRunnable once the eight-second delay posted on handler expires.
     */
    private void hideControls() {
        controlsContainer.setVisibility(View.GONE);
        setControlsVisible(View.GONE);
    }

    /**
     * Maps LibVLC player events onto the loading bar, play/pause icon and seek bar, advances
     * episodes at the end of media and stores the playback position as time moves.
     */
    private void handleVlcEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.EncounteredError:
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                System.out.println("EncounteredError");

                Toast.makeText(appContext, getString(R.string.failed_play_media), Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);

                break;
            case MediaPlayer.Event.Opening:
                System.out.println("Opening");

                loadingBar.setVisibility(AppPreferences.prefs.showBuffering().get() ? View.VISIBLE : View.GONE);
                break;
            case MediaPlayer.Event.EndReached:
                System.out.println("EndReached");

                // Advances only when another episode follows; with 3 episodes and index 2 nothing
                // happens and playback just stops, unlike playNextEpisode, which finishes the
                // activity.
                if (episodes.size() != 0) {
                    if (episodes.size() - 1 != currentEpisodeIndex) {
                        currentEpisodeIndex++;
                        playCurrentEpisode();
                    }
                }

                break;
            case MediaPlayer.Event.TimeChanged:
                loadingBar.setVisibility(View.GONE);
                // Returns when onStop or onDestroy has already released and nulled the player.
                if (mediaPlayerVLC == null) return;
                // Progress is in milliseconds because the Playing case sets the bar's maximum to
                // the media length in milliseconds; the int cast holds lengths up to about 24.8
                // days.
                seekBar.setProgress((int) mediaPlayerVLC.getTime());
                System.out.println("TimeChanged" + formatTime(mediaPlayerVLC.getTime()));

                durationView.setText(formatTime(mediaPlayerVLC.getLength()));
                currentTimeView.setText(formatTime(mediaPlayerVLC.getTime()));

                // Positions are kept only for on-demand media, and a time of 0 is skipped so a
                // fresh start does not overwrite a stored position.
                if (!isLive) {
                    if (mediaPlayerVLC.getTime() != 0) {
                        playbackPositionMap.put(currentMediaKey, mediaPlayerVLC.getTime());
                        Utils.savePlaybackPositions(playbackPositionMap);
                    }

                }
                break;
            case MediaPlayer.Event.Buffering:
                System.out.println("Buffering");

                // Holds playback while the buffer fills: each Buffering event pauses a running
                // player, and only a report of 100 percent resumes it and hides the loading bar.
                if (mediaPlayerVLC.isPlaying()) mediaPlayerVLC.pause();
                if (event.getBuffering() >= 100.0f) {
                    loadingBar.setVisibility(View.GONE);
                    mediaPlayerVLC.play();
                } else {
                    loadingBar.setVisibility(AppPreferences.prefs.showBuffering().get() ? View.VISIBLE : View.GONE);
                }

                break;
            case MediaPlayer.Event.Paused:
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                System.out.println("Paused");

                break;
            case MediaPlayer.Event.Playing:
                loadingBar.setVisibility(View.GONE);
                playPauseButton.setImageResource(R.drawable.ic_baseline_pause_24);

                // Length is only known once playback starts, so the seek range is set here rather
                // than when the media is opened.
                seekBar.setMax((int) mediaPlayerVLC.getLength());
                System.out.println("Playing");

                break;
            case MediaPlayer.Event.Stopped:
                playPauseButton.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                System.out.println("Stopped");

                break;
        }
    }

    /**
     * Drops categories with id 0, sorts the rest by view order and restores the stored selection;
     * a stored id of -1 means none was stored and the first category is taken. When the stored id
     * matches no category, every item is left unselected and selectedCategory keeps its previous
     * value.
     */
    private void onCategoriesLoaded(Object loaded) {
        categories.clear();
        for (TCategoryChannels category : (List<TCategoryChannels>) loaded)
            if (category.getId() != 0)
                categories.add(category);

        // An empty reply leaves the adapter and the current selection untouched.
        if (categories.size() == 0) return;
        Collections.sort(categories, LivePlayerActivity::compareCategories);

        if (AppPreferences.prefs.lastCategoryId().get() != -1) {
            for (int i = 0; i < categories.size(); i++) {
                TCategoryChannels category = categories.get(i);
                category.setSelected(false);
                if (category.getId() == AppPreferences.prefs.lastCategoryId().get()) {
                    category.setSelected(true);
                    selectedCategory = category;
                    categoryIndex = i;
                }
            }
        } else {
            categoryIndex = 0;
            categories.get(0).setSelected(true);
            selectedCategory = categories.get(0);

        }

        categoryAdapter.getData().clear();
        categoryAdapter.addData(categories);
        categoryAdapter.notifyDataSetChanged();
        // The scroll to the selected row is posted one second later, after the list has been
        // refilled.
        new Handler(Looper.getMainLooper()).postDelayed(this::scrollToSelectedCategory, 1000);
        // The channels reply may have come first, with no category to show them for yet.
        if (selectedCategory != null && categoryChannels.isEmpty() && !allChannels.isEmpty()) selectCategory(selectedCategory);
    }

    /**
     * While the search box holds text, this callback leaves allChannels and the list alone, and
     * the search observer fills the adapter with matches instead.
     */
    private void onChannelsLoaded(Object loaded) {
        if (!searchEditText.getText().toString().isEmpty()) return;

        allChannels.clear();
        allChannels.addAll((Collection<? extends TChannel>) loaded);

        // If categories have not arrived yet, the channels wait in allChannels until
        // onCategoriesLoaded calls selectCategory.
        if (selectedCategory != null) {
            selectCategory(selectedCategory);
        }
    }

    /**
     * Ascending view order; Integer.compare gives the sign without the overflow a subtraction
     * could cause.
     */
    public static int compareCategories(TCategoryChannels c1, TCategoryChannels c2) {
        return Integer.compare(c1.getViewOrder(), c2.getViewOrder());
    }

    private void scrollToSelectedCategory() {
        categoryRecycler.getRecyclerView().getLayoutManager().scrollToPosition(categoryIndex);
    }

    /**
     * Compares the typed text with the stored lock password ignoring case; on a match the lock row
     * is deleted and the lock icon hidden, on a mismatch the dialog stays open and a message is
     * shown.
     */
    public static void confirmChannelUnlock(EditText password, ImageView channelLockToggle, TFavorite lockEntry, DialogInterface dialog, int which) {
        if (password.getText().toString().equalsIgnoreCase(AppPreferences.prefs.lockPassword().get())) {
            dialog.dismiss();
            channelLockToggle.setVisibility(View.GONE);
            DatabaseHelper.getInstance().favoriteDao().delete(lockEntry);
        } else {
            AppPreferences.showMessage("The password is incorrect");
        }
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Same check as confirmChannelUnlock, applied to a category's lock row and icon.
     */
    public static void confirmCategoryUnlock(EditText password, ImageView categoryLockToggle, TFavorite lockEntry, DialogInterface dialog, int which) {
        if (password.getText().toString().equalsIgnoreCase(AppPreferences.prefs.lockPassword().get())) {
            dialog.dismiss();
            categoryLockToggle.setVisibility(View.GONE);
            DatabaseHelper.getInstance().favoriteDao().delete(lockEntry);
        } else {
            AppPreferences.showMessage("The password is incorrect");
        }
    }

    public static void dismissCategoryDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static int compareChannels(TChannel c1, TChannel c2) {
        return Integer.compare(c1.getViewOrder(), c2.getViewOrder());
    }

    private void scrollToSelectedChannel() {
        channelRecycler.getRecyclerView().getLayoutManager().scrollToPosition(channelIndex);
    }

    /**
     * Empty callback handed to TrackSelectionDialog, which needs a dismiss listener.
     */
    public static void onDialogDismissed(DialogInterface dialogInterface) {
    }

    /**
     * Must run before the first categories reply, since onCategoriesLoaded fills categoryAdapter;
     * initPlayer calls it in live mode before fetching.
     */
    public final void setupCategoryAdapter() {
        categoryAdapter = new RecyclerAdapter(R.layout.row_live_channel_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setUpAdapter();
        categoryRecycler.reload();
    }

    public final void setupChannelAdapter() {
        channelAdapter = new RecyclerAdapter(R.layout.row_live_channel_item);
        channelAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.setUpAdapter();
        channelRecycler.reload();
    }

    /**
     * Showing the controls restarts the eight-second auto-hide: the pending hide is removed before
     * a new one is posted, so repeated presses never stack several hides. Hiding does not cancel a
     * pending post, which later just hides again.
     */
    public final void toggleControls() {
        int visibility;
        if (controlsContainer.getVisibility() == View.VISIBLE) {
            controlsContainer.setVisibility(View.GONE);
            visibility = View.GONE;

        } else {
            vlcPlayPauseLayout.requestFocus();
            controlsContainer.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 8000);
        }

        setControlsVisible(visibility);

    }

    /**
     * Builds a new adapter over the same episodes list on every call, with this activity as the
     * click listener.
     */
    public final void setupEpisodeAdapter() {
        EpisodeAdapter episodeAdapter = new EpisodeAdapter(episodes, this);
        episodeRecyclerView.setAdapter(episodeAdapter);
    }

    /**
     * Does nothing outside live mode; before any categories have loaded it fetches categories and
     * channels instead of opening an empty menu.
     */
    public final void toggleMenu() {
        if (!isLive) return;
        if (categories.isEmpty()) {
            fetchCategories();
            fetchChannels();
            return;
        }
        if (categoryContainer.getVisibility() == View.VISIBLE) {
            categoryContainer.setVisibility(View.GONE);
        } else {
            categoryContainer.setVisibility(View.VISIBLE);
            categoryAdapter.notifyDataSetChanged();
            channelAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Each call builds a new player and track selector and replaces both fields; playExo releases
     * the old player before calling this. The track selector is kept so showTrackSelection can
     * open the track dialog on it.
     */
    public final void initExoPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
        trackSelector = new DefaultTrackSelector(this);
        exoView.setShowBuffering(AppPreferences.prefs.showBuffering().get() ? PlayerView.SHOW_BUFFERING_WHEN_PLAYING : PlayerView.SHOW_BUFFERING_NEVER);
        exoPlayer = new ExoPlayer.Builder(this).setRenderersFactory(renderersFactory).setTrackSelector(trackSelector).build();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        loadingBar.setVisibility(AppPreferences.prefs.showBuffering().get() ? View.VISIBLE : View.GONE);
                        System.out.println("STATE_BUFFERING");

                        break;
                    case Player.STATE_IDLE:
                        System.out.println("STATE_IDLE");

                        break;
                    case Player.STATE_READY:
                        loadingBar.setVisibility(View.GONE);
                        System.out.println("STATE_READY");

                        break;
                    case Player.STATE_ENDED:
                        System.out.println("STATE_ENDED");

                        // Same rule as the VLC end handler: advance only while another episode
                        // follows, otherwise stay on the finished one.
                        if (episodes.size() != 0) {
                            if (episodes.size() - 1 != currentEpisodeIndex) {
                                currentEpisodeIndex++;
                                playCurrentEpisode();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Toast.makeText(appContext, getString(R.string.failed_play_media), Toast.LENGTH_SHORT).show();
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                // Saves only while the player reports it is playing, so a change into the paused
                // state saves nothing here; onDestroy stores the final position.
                if (events.containsAny(
                        Player.EVENT_IS_LOADING_CHANGED,
                        Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAY_WHEN_READY_CHANGED,
                        Player.EVENT_IS_PLAYING_CHANGED
                ) && !isLive) {
                    if (player.isPlaying()) {
                        playbackPositionMap.put(currentMediaKey, player.getCurrentPosition());
                        Utils.savePlaybackPositions(playbackPositionMap);
                    }
                }
            }
        });
        exoView.setControllerVisibilityListener(this::onControllerVisibilityChanged);
    }

    /**
     * Lists LibVLC's subtitle tracks with the current one marked, then shows them in a popup whose
     * choice returns through onTrackSelected. The controls are toggled here and toggled back in
     * onTrackSelected. Needs a live mediaPlayerVLC.
     */
    public final void showSubtitleTracks() {
        tracks.clear();
        if (mediaPlayerVLC.getSpuTracks() == null) {
            Toast.makeText(this, getString(R.string.no_subtitles), Toast.LENGTH_LONG).show();
        } else {
            for (MediaPlayer.TrackDescription trackDescription : mediaPlayerVLC.getSpuTracks()) {
                // The last Track argument true marks the entry as a subtitle, which
                // onTrackSelected uses to pick setSpuTrack over setAudioTrack.
                tracks.add(new Track(trackDescription.id, trackDescription.name, mediaPlayerVLC.getSpuTrack() == trackDescription.id, true));
            }

            toggleControls();

            Log.e("TRACKS", tracks.size() + "");
            if (tracks.size() < 1) {
                AlertDialogBuilder.create().setType(SweetAlertDialog.WARNING_TYPE).setTitle(getString(R.string.no_subtitles)).show();
                return;
            }

            trackChooser = (TrackChooserPopup) layoutInflater.inflate(R.layout.popup_chooes_track, null);

            Utils.showPopup(this, trackChooser, false, true);

            trackChooser.setTracks(getString(R.string.choose_subtitle), tracks);

        }
    }

    /**
     * Builds the LibVLC instance with fixed options and the user agent from loginModel, so
     * loginModel must be loaded first, as initPlayer does. It then creates the player, attaches it
     * to the video layout and routes its events to handleVlcEvent.
     */
    public final void initVlc() {
        handler = new Handler(getMainLooper());
        hideControlsRunnable = this::hideControls;
        ArrayList<String> options = new ArrayList<>();
        options.add("--no-drop-late-frames");
        options.add("--no-skip-frames");
        options.add("--rtsp-tcp");
        options.add("-vvv");
        libVLC = new LibVLC(this, options);
        libVLC.setUserAgent(loginModel.getUserAgent(), loginModel.getUserAgent());

        mediaPlayerVLC = new MediaPlayer(libVLC);

        // Subtitles are enabled on the layout and the texture-view option is off.
        mediaPlayerVLC.attachViews(videoLayoutVLC, null, true, false);
        mediaPlayerVLC.setEventListener(this::handleVlcEvent);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the progress set by handleVlcEvent on TimeChanged also
                // reaches this callback and must not seek back into the player.
                if (fromUser) {
                    mediaPlayerVLC.setTime(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    /**
     * Same flow as showSubtitleTracks for audio tracks; the false flag marks each Track as audio.
     */
    public final void showAudioTracks() {
        tracks.clear();
        if (mediaPlayerVLC.getAudioTracks() == null) {
            Toast.makeText(this, R.string.no_sound, Toast.LENGTH_LONG).show();
        } else {
            for (MediaPlayer.TrackDescription trackDescription : mediaPlayerVLC.getAudioTracks()) {
                tracks.add(new Track(trackDescription.id, trackDescription.name, mediaPlayerVLC.getAudioTrack() == trackDescription.id, false));
            }

            toggleControls();

            Log.e("TRACKS", tracks.size() + "");
            if (tracks.size() < 1) {
                AlertDialogBuilder.create().setType(SweetAlertDialog.WARNING_TYPE).setTitle(getString(R.string.no_sound)).show();
                return;
            }

            trackChooser = (TrackChooserPopup) layoutInflater.inflate(R.layout.popup_chooes_track, null);

            Utils.showPopup(this, trackChooser, false, true);

            trackChooser.setTracks(getString(R.string.choose_sound), tracks);

        }
    }

    /**
     * Observers are tied to this activity's lifecycle; onStop removes them, and the next onStart
     * calls initPlayer, which adds them again.
     */
    public final void setupViewModel() {
        channelViewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        channelViewModel.getCategoriesLiveData().observe(this, this::onCategoriesLoaded);
        channelViewModel.getChannelsLiveData().observe(this, this::onChannelsLoaded);

    }

    /**
     * The three arguments are passed to ChannelViewModel unchanged; the result arrives through the
     * categories LiveData.
     */
    public final void fetchCategories() {
        channelViewModel.fetchCategories("LIVE_CATEGORY", "packages", false);
    }

    /**
     * The result arrives through the channels LiveData, which both onChannelsLoaded and the search
     * observer read.
     */
    public final void fetchChannels() {
        channelViewModel.fetchChannels("LIVE_CHANNEL", "channels", false);
    }

    /**
     * Marks the matching category, rebuilds categoryChannels from allChannels by category id,
     * sorts it, restores the stored channel or selects the first one, then refreshes the channel
     * list and scrolls to channelIndex.
     */
    public void selectCategory(TCategoryChannels category) {
        for (int i = 0; i < categories.size(); i++) {
            TCategoryChannels cat = categories.get(i);
            cat.setSelected(false);
            if (cat.getId() == category.getId()) {
                cat.setSelected(true);
                selectedCategory = cat;
                categoryIndex = i;
                categoryAdapter.notifyDataSetChanged();
            }
        }
        categoryChannels.clear();
        for (TChannel channel : allChannels)
            if (channel.getCategoryId() == category.getId())
                categoryChannels.add(channel);

        Collections.sort(categoryChannels, LivePlayerActivity::compareChannels);
        // If the stored channel id is not in this category, all channels end up unselected and
        // selectedChannel keeps whatever it held before.
        if (AppPreferences.prefs.lastChannelId().get() != -1) {
            for (int i = 0; i < categoryChannels.size(); i++) {
                TChannel channel = categoryChannels.get(i);
                channel.setSelected(false);
                if (channel.getId() == AppPreferences.prefs.lastChannelId().get()) {
                    channel.setSelected(true);
                    selectedChannel = channel;
                    channelIndex = i;
                }
            }
        } else {
            // Without a stored channel the first one is selected, which also stores it in
            // preferences and starts playing it.
            if (categoryChannels.size() >= 1)
                selectChannel(categoryChannels.get(0), false);
        }
        // Here selectChannel gets the current channel itself, so its same-id check only hides the
        // category menu and returns without replaying.
        if (selectedChannel != null)
            if (selectedChannel.getCategoryId() != AppPreferences.prefs.lastCategoryId().get())
                selectChannel(selectedChannel, true);

        channelAdapter.getData().clear();
        channelAdapter.addData(categoryChannels);
        channelAdapter.notifyDataSetChanged();
        new Handler(Looper.getMainLooper()).postDelayed(this::scrollToSelectedChannel, 1000);

    }

    /**
     * Splits milliseconds into hours, minutes and seconds by subtracting whole units; 3725000 ms
     * gives 1 h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, printed as 01:02:05. Hours do not wrap at
     * 24.
     */
    public final String formatTime(long millis) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Acts only while the category menu is hidden and only on key release. Play/pause is sent to
     * both engines because each toggle returns when its player is null. D-pad up and down switch
     * channels. The event is always passed on to the default dispatch afterwards.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (categoryContainer.getVisibility() == View.GONE) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    System.out.println("KEYCODE_MEDIA_PLAY_PAUSE");
                    togglePlayPause();
                    togglePlayPauseVlc();
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        System.out.println("KEYCODE_CHANNEL_UP");
                        switchChannel(true);
                    }
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                        System.out.println("KEYCODE_CHANNEL_DOWN");
                        switchChannel(false);
                    }
                }
            }


        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Unlike the end-of-media handlers, running past the last episode closes the activity.
     */
    public void playNextEpisode() {
        if (currentEpisodeIndex < this.episodes.size() - 1) {
            currentEpisodeIndex++;
            playCurrentEpisode();
        } else finish();
    }

    /**
     * The first Back closes the category menu; only a second Back reaches the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (categoryContainer.getVisibility() == View.VISIBLE) {
            categoryContainer.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    /**
     * Stores the final position for on-demand media before each player is torn down, then releases
     * the LibVLC instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (exoPlayer != null) {
            if (!isLive) {
                playbackPositionMap.put(currentMediaKey, exoPlayer.getCurrentPosition());
                Utils.savePlaybackPositions(playbackPositionMap);
            }
            exoPlayer.prepare();
            exoPlayer.release();
            exoPlayer.stop();
            exoPlayer = null;
        }
        if (mediaPlayerVLC != null) {
            if (!isLive) {
                // For a single VLC item with no episode list, a history row is written with the
                // key parsed as an integer and the current time in milliseconds.
                if (episodes.isEmpty()) DatabaseHelper.getInstance().historyDao().insert(new THistoryMovies(Integer.parseInt(currentMediaKey), mediaTitle, mediaPlayerVLC.getTime(), mediaIcon, mediaUrl, -10));
                playbackPositionMap.put(currentMediaKey, mediaPlayerVLC.getTime());
                Utils.savePlaybackPositions(playbackPositionMap);
            }
            mediaPlayerVLC.stop();
            mediaPlayerVLC.detachViews();
            mediaPlayerVLC.release();
            mediaPlayerVLC.getVLCVout().detachViews();
            mediaPlayerVLC.setEventListener(null);
            mediaPlayerVLC = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
    }

    /**
     * The D-pad centre key on release opens the menu or controls through onCenterKeyPressed, and
     * the default handling still runs.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            onCenterKeyPressed();
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Only ExoPlayer is paused here; the VLC player is torn down in onStop instead.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                exoPlayer.pause();
            }
        }
    }

    /**
     * Starts ExoPlayer again whenever it is not playing, including after a pause the user chose.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            if (!exoPlayer.isPlaying()) {
                exoPlayer.prepare();
                exoPlayer.play();
            }
        }
    }

    /**
     * In VLC mode the player is missing on the first start and after onStop released it, so both
     * cases rebuild everything through initPlayer.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (useVlc)
            if (mediaPlayerVLC == null)
                initPlayer();
    }

    /**
     * Releases the VLC player and LibVLC and drops both LiveData observers; mediaPlayerVLC is
     * nulled last, which lets the next onStart rebuild. libVLC is not null-checked here because
     * initVlc always creates it together with mediaPlayerVLC.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayerVLC != null) {
            mediaPlayerVLC.stop();
            mediaPlayerVLC.detachViews();
            mediaPlayerVLC.release();
            libVLC.release();
            libVLC = null;
            channelViewModel.getCategoriesLiveData().removeObservers(this);
            channelViewModel.getChannelsLiveData().removeObservers(this);
            mediaPlayerVLC = null;
        }

    }

    /**
     * Live mode opens or closes the category menu; on-demand VLC toggles its own controls;
     * ExoPlayer shows its controller only when hidden.
     */
    public void onCenterKeyPressed() {
        if (isLive) {
            toggleMenu();
        } else {
            if (useVlc) {
                toggleControls();
            } else {
                if (exoView.isControllerVisible()) {

                } else {
                    exoView.showController();
                    setControlsVisible(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Order matters: the view model must exist before the fetches, loginModel before initVlc and
     * playExo read its user agent, and the adapters before the replies arrive. In live mode it
     * plays the given or last stored URL and loads the lists; otherwise it plays the current
     * episode.
     */
    public void initPlayer() {
        setupViewModel();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controlsContainer.setVisibility(View.GONE);
        loginModel = Utils.loadUserData(LoginModel.class);
        if (useVlc) {
            videoLayoutVLC.setVisibility(View.VISIBLE);
            exoView.setVisibility(View.GONE);
            initVlc();
        } else {
            videoLayoutVLC.setVisibility(View.GONE);
            exoView.setVisibility(View.VISIBLE);
            initExoPlayer();
        }
        if (isLive) {
            placeholderView.setVisibility(View.VISIBLE);
            if (resumeLast) {
                if (!useVlc)
                    playExo(Uri.parse(Utils.formatStreamUrl(mediaUrl)), true);
                else playVlc(Utils.formatStreamUrl(mediaUrl), true);
            } else {
                // With no stored URL nothing plays until a channel is picked from the lists.
                if (!TextUtils.isEmpty(AppPreferences.prefs.lastStreamUrl().get())) {
                    if (!useVlc)
                        playExo(Uri.parse(Utils.formatStreamUrl(AppPreferences.prefs.lastStreamUrl().get())), true);
                    else playVlc(Utils.formatStreamUrl(AppPreferences.prefs.lastStreamUrl().get()), true);
                }
            }
            setupCategoryAdapter();
            setupChannelAdapter();
            fetchCategories();
            fetchChannels();
        } else {
            playCurrentEpisode();
        }
        fullscreenToggle.setOnClickListener(this::toggleFullscreen);
        searchToggle.setOnClickListener(this::toggleSearch);
        showChannelListButton.setOnClickListener(this::showChannelList);

        // Removing the previous watcher first keeps watchers from piling up when initPlayer runs
        // again after onStop.
        searchEditText.removeTextChangedListener(searchWatcher);
        searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
            private final Observer<Object> searchObserver = this::filterChannels;

            // Keeps channels whose display name contains the current search text, ignoring case;
            // with text "news", "World News HD" is kept.
            private void filterChannels(Object channels) {
                if (channels != null) {
                    channelAdapter.getData().clear();
                    for (TChannel channel : (Collection<? extends TChannel>) channels) {
                        if (channel.getStreamDisplayName().toLowerCase().contains(searchEditText.getText().toString().toLowerCase())) {
                            channelAdapter.getData().add(channel);
                        }
                    }
                    channelAdapter.notifyDataSetChanged();

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fewer than three characters does nothing, so the list keeps its current contents
            // until the third character is typed.
            public void afterTextChanged(Editable s) {
                if (searchEditText.getText().length() < 3) return;
                channelAdapter.getData().clear();
                channelAdapter.notifyDataSetChanged();
                fetchChannels();
                // One observer is added on the first qualifying keystroke, and each load replaces
                // the channel list with the matches.
                channelViewModel.getChannelsLiveData().observe(LivePlayerActivity.this, searchObserver);
            }
        });

        episodeListCloseButton.setOnClickListener(this::hideEpisodeList);
        refreshButton.setOnClickListener(this::onRefreshClicked);

    }

    /**
     * Discards any previous player, builds a new one, binds it to the view and plays the URI as a
     * progressive HTTP source with the user's agent. television hides the built-in controller.
     * On-demand media seek to their stored position.
     */
    public final void playExo(Uri uri, boolean television) {
        placeholderView.setVisibility(View.INVISIBLE);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer.stop();
            exoPlayer = null;
        }
        initExoPlayer();
        titleTextView.setText(mediaTitle);
        posterView.setImageURI(mediaIcon);
        exoView.setPlayer(exoPlayer);
        exoView.setUseController(!television);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(loginModel.getUserAgent());
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        exoPlayer.addMediaSource(mediaSource);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
        if (!isLive) {
            if (playbackPositionMap != null && playbackPositionMap.containsKey(currentMediaKey)) {
                // The stored value is in milliseconds, the unit seekTo takes, and the seek is
                // issued right after prepare, before the player is ready.
                exoPlayer.seekTo(playbackPositionMap.get(currentMediaKey));
            }
        }
    }

    /**
     * Toggles the controls back after the listing toggled them, closes the popup and applies the
     * chosen track id to LibVLC as a subtitle or audio track.
     */
    public void onTrackSelected(Track track) {
        toggleControls();
        trackChooser.dialog.dismiss();
        if (track.isSubTitleTrack()) {
            mediaPlayerVLC.setSpuTrack(track.getId());
        } else mediaPlayerVLC.setAudioTrack(track.getId());
    }

    public void onAudioClicked() {
        showAudioTracks();
    }

    /**
     * Non-television playback shows title, poster and controls and schedules the auto-hide;
     * television playback hides them. The media gets a 150 ms network cache plus clock options, a
     * start time for saved positions, and replaces any playing media before play starts.
     */
    public final void playVlc(String url, boolean television) {
        if (!television) {
            mediaTitleTextView.setText(mediaTitle);
            mediaPosterView.setImageURI(mediaIcon);
            controlsContainer.setVisibility(View.VISIBLE);
            setControlsVisible(View.VISIBLE);
            vlcPlayPauseLayout.requestFocus();
            handler.postDelayed(hideControlsRunnable, 8000);
        } else {
            controlsContainer.setVisibility(View.GONE);

            setControlsVisible(View.GONE);
        }
        placeholderView.setVisibility(View.INVISIBLE);
        Media media = new Media(libVLC, Uri.parse(url));
        media.addOption(":network-caching=150");
        media.addOption(":clock-jitter=0");
        media.addOption(":clock-synchro=0");
        if (!isLive) {
            if (playbackPositionMap != null && playbackPositionMap.containsKey(currentMediaKey)) {
                // LibVLC takes start time in seconds while positions are stored in milliseconds,
                // e.g. 125000 ms becomes :start-time=125. The option is set on each media, so
                // every item starts at its own saved position.
                media.addOption(":start-time=" + (playbackPositionMap.get(currentMediaKey) / 1000));
            }
        }
        // A playing item is stopped before the new media is set.
        if (mediaPlayerVLC.isPlaying()) {
            mediaPlayerVLC.stop();
        }
        mediaPlayerVLC.setMedia(media);
        media.setHWDecoderEnabled(true, false);
        media.setEventListener(null);
        media.release();
        mediaPlayerVLC.play();

    }

    public void onSubtitleClicked() {
        showSubtitleTracks();
    }

    /**
     * Returns when no VLC player exists, so callers can send the key to both engines.
     */
    public void togglePlayPauseVlc() {
        if (mediaPlayerVLC == null) {
            return;
        }
        if (mediaPlayerVLC.isPlaying()) {
            mediaPlayerVLC.pause();
        } else {
            mediaPlayerVLC.play();
        }
    }

    /**
     * Moves back sixty seconds in milliseconds; no range check is made here, so near the start the
     * value passed can be negative.
     */
    public void rewindOneMinute() {
        mediaPlayerVLC.setTime(mediaPlayerVLC.getTime() - 60000);
    }

    /**
     * Moves forward sixty seconds in milliseconds, again with no range check.
     */
    public void forwardOneMinute() {
        mediaPlayerVLC.setTime(mediaPlayerVLC.getTime() + 60000);
    }

    /**
     * Shows favourite rows of the IPTV type as channels, built with 0 as the first constructor
     * argument. Only the adapter's list is replaced; categoryChannels stays unchanged, so channel
     * switching still walks the category.
     */
    public void loadFavoriteChannels() {
        channelAdapter.getData().clear();
        List<TChannel> favChannels = new ArrayList<>();
        List<TFavorite> favorites = DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(TFavorite.TYPE_IPTV);
        for (TFavorite fav : favorites) {
            favChannels.add(new TChannel(0, fav.getsImage(), fav.getiItemId(), fav.getsTitle(), fav.getsUrl()));
        }
        channelAdapter.getData().addAll(favChannels);
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Applies only when there are episodes; with an empty list the seek area is left as it is.
     */
    public void setControlsVisible(int visibility) {
        if (episodes.isEmpty()) {
            return;
        }
        seekContainer.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses ExoPlayer's own seek-forward step; does nothing without a player.
     */
    public void seekForward() {
        if (exoPlayer == null) return;
        exoPlayer.seekForward();
    }

    /**
     * Alternates the view between fit and fill, with the matching video scaling mode and icon,
     * starting from whatever mode the view is in.
     */
    public void toggleResizeMode() {
        if (exoPlayer == null) return;
        if (exoView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
            resizeToggle.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            exoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        } else {
            exoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            resizeToggle.setImageResource(R.drawable.ic_baseline_fullscreen_24);
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
    }

    public void seekBack() {
        if (exoPlayer == null) return;
        exoPlayer.seekBack();
    }

    /**
     * Both track toggles pass a fixed renderer index to showTrackSelection and do nothing without
     * a player.
     */
    public void toggleExoSound() {
        if (exoPlayer == null) return;
        showTrackSelection(1);
    }

    public void toggleExoSubtitles() {
        if (exoPlayer == null) return;
        showTrackSelection(2);
    }

    /**
     * Opens the track dialog only when the selector reports tracks; the renderer index is passed to
     * TrackSelectionDialog.newInstance.
     */
    public void showTrackSelection(int rendererIndex) {
        if (TrackSelectionDialog.willHaveContent(trackSelector))
            TrackSelectionDialog.newInstance(trackSelector, rendererIndex, LivePlayerActivity::onDialogDismissed)
                    .show(getSupportFragmentManager(), null);
    }

    /**
     * With a lock row present, the password dialog must succeed before the lock is removed.
     * Without one, the channel is locked at once with no password, and the lock icon appears.
     */
    public void toggleChannelLock(ImageView channelLockToggle, TChannel channel) {
        TFavorite lockEntry = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CHANNEL, channel.getId());
        if (lockEntry != null) {
            View editPopupView = getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText passwordEditText = editPopupView.findViewById(R.id.etComments);
            Utils.showInputDialog(this, "Password", "", "no", "Unlock", editPopupView, (dialog, which) -> confirmChannelUnlock(passwordEditText, channelLockToggle, lockEntry, dialog, which), (dialog, which) -> dismissDialog(dialog, which));
        } else {
            channelLockToggle.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(channel.getId(), channel.getStreamDisplayName(), channel.getStreamIcon(), channel.getStream(), TFavorite.TYPE_LOCK_CHANNEL));
        }
    }

    /**
     * Flips the episode list between shown and gone.
     */
    public void toggleEpisodeList() {
        episodeContainer.setVisibility(episodeContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Same flow as toggleChannelLock for a category; the row is stored with an empty stream field.
     */
    public void toggleCategoryLock(ImageView categoryLockToggle, TCategoryChannels category) {
        TFavorite lockEntry = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_LOCK_CATEGORY, category.getId());
        if (lockEntry != null) {
            View editPopupView = getLayoutInflater().inflate(R.layout.edittext_popup, null);
            EditText passwordEditText = editPopupView.findViewById(R.id.etComments);
            Utils.showInputDialog(this, "Password", "", "no", "Unlock", editPopupView, (dialog, which) -> confirmCategoryUnlock(passwordEditText, categoryLockToggle, lockEntry, dialog, which), (dialog, which) -> dismissCategoryDialog(dialog, which));
        } else {
            categoryLockToggle.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(category.getId(), category.getCategoryName(), category.getCategoryIcon(), "", TFavorite.TYPE_LOCK_CATEGORY));
        }
    }

    /**
     * Deletes an existing favourite row or inserts a new one, and shows the star only while the
     * channel is a favourite; the row found is kept in favoriteEntry.
     */
    public void toggleChannelFavorite(ImageView channelFavoriteToggle, TChannel channel) {
        favoriteEntry = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_IPTV, channel.getId());
        if (favoriteEntry != null) {
            channelFavoriteToggle.setVisibility(View.GONE);
            DatabaseHelper.getInstance().favoriteDao().delete(favoriteEntry);
        } else {
            channelFavoriteToggle.setVisibility(View.VISIBLE);
            DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(channel.getId(), channel.getStreamDisplayName(), channel.getStreamIcon(), channel.getStream(), TFavorite.TYPE_IPTV));
        }
    }

    /**
     * Picking the channel already playing only closes the menu. Otherwise the three preferences
     * and the highlight are updated, but only when the channel is in categoryChannels, and the
     * stream is played in either case.
     */
    public void selectChannel(TChannel selected, boolean keepSelection) {
        if (selectedChannel != null && selectedChannel.getId() == selected.getId()) {
            categoryContainer.setVisibility(View.GONE);
            return;
        }
        for (TChannel channel : categoryChannels) {
            channel.setSelected(false);
            if (channel.getId() == selected.getId()) {
                channel.setSelected(true);
                selectedChannel = selected;
                AppPreferences.prefs.lastCategoryId().put(selected.getCategoryId());
                AppPreferences.prefs.lastChannelId().put(selected.getId());
                AppPreferences.prefs.lastStreamUrl().put(selected.getStreamUrl());
                channelAdapter.notifyDataSetChanged();
            }
        }

        // Plays the channel's stream with the active engine, with controls hidden as television
        // playback.
        if (!useVlc)
            playExo(Uri.parse(selected.getStream()), true);
        else playVlc(selected.getStream(), true);

    }

    /**
     * Returns when no ExoPlayer exists, so callers can send the key to both engines.
     */
    public void togglePlayPause() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.isPlaying()) {
            exoPlayer.pause();
        } else {
            exoPlayer.play();
        }
    }

    /**
     * Switches LibVLC between two modes. The first scales the video so its limiting side fills the
     * screen. The second fills the window and forces the screen's aspect ratio. Nothing happens
     * until a video track is known.
     */
    public void toggleAspectRatio() {
        int screenWidth = getWindow().getDecorView().getWidth();
        int screenHeight = getWindow().getDecorView().getHeight();
        final IMedia.VideoTrack videoTrack = mediaPlayerVLC.getCurrentVideoTrack();
        if (videoTrack == null)
            return;
        // Rotated video reports width and height swapped, so they are exchanged before any ratio
        // is computed.
        final boolean videoSwapped = videoTrack.orientation == IMedia.VideoTrack.Orientation.LeftBottom
                || videoTrack.orientation == IMedia.VideoTrack.Orientation.RightTop;
        // mode 1: original aspect, mode 2: scaled to fit the screen
        if (aspectMode == 1) {
            int videoWidth = videoTrack.width;
            int videoHeight = videoTrack.height;

            if (videoSwapped) {
                int swap = videoWidth;
                videoWidth = videoHeight;
                videoHeight = swap;
            }
            // Non-square pixels widen or narrow the width in integer arithmetic; a 720x576 track
            // with sar 16:15 becomes 768 wide.
            if (videoTrack.sarNum != videoTrack.sarDen)
                videoWidth = videoWidth * videoTrack.sarNum / videoTrack.sarDen;

            float ar = videoWidth / (float) videoHeight;
            float dar = screenWidth / (float) screenHeight;

            float scale;
            // The side that limits decides the scale; a 1280x720 video on a 1920x1080 screen has
            // equal ratios, takes the horizontal branch and gets 1920/1280 = 1.5.
            if (dar >= ar)
                scale = screenWidth / (float) videoWidth; /* horizontal */
            else
                scale = screenHeight / (float) videoHeight;/* vertical */

            mediaPlayerVLC.setScale(scale);
            mediaPlayerVLC.setAspectRatio(null);
            aspectMode = 2;
            aspectRatioToggle.setImageResource(R.drawable.ic_baseline_fullscreen_24);
        } else {
            aspectRatioToggle.setImageResource(R.drawable.ic_baseline_fullscreen_exit_24);
            aspectMode = 1;
            // A scale of 0 leaves the sizing to LibVLC, and the screen's own ratio, such as
            // 1920:1080, is forced, swapped for rotated video.
            mediaPlayerVLC.setScale(0);
            mediaPlayerVLC.setAspectRatio(!videoSwapped ? "" + screenWidth
                    + ":" + screenHeight
                    : "" + screenHeight
                    + ":" + screenWidth);
        }
    }

    /**
     * With episodes, it loads the current one's name as key and title and its URL, reloads the
     * saved positions and rebuilds the episode list. Without episodes it plays the mediaUrl
     * already set. An empty URL closes the activity.
     */
    public final void playCurrentEpisode() {
        if (episodes.size() != 0) {
            // The episode name is the position key, so two episodes with the same name share one
            // saved position.
            currentMediaKey = episodes.get(currentEpisodeIndex).getEpisodeName();
            mediaTitle = episodes.get(currentEpisodeIndex).getEpisodeName();
            mediaUrl = episodes.get(currentEpisodeIndex).getStreamUrl();
            playbackPositionMap.clear();
            playbackPositionMap = Utils.getPlaybackPositions();
            setControlsVisible(View.VISIBLE);
            setupEpisodeAdapter();
        }
        placeholderView.setVisibility(View.GONE);


        if (TextUtils.isEmpty(mediaUrl)) {
            finish();
        } else {
            if (!useVlc)
                playExo(Uri.parse(mediaUrl), false);
            else playVlc(mediaUrl, false);
        }
    }

    /**
     * Only a different episode restarts playback; the list closes either way.
     */
    @Override
    public void onEpisodeClick(EpisodesItem episode) {
        if (currentEpisodeIndex != episodes.indexOf(episode)) {
            episodeRecyclerView.scrollToPosition(currentEpisodeIndex);
            currentEpisodeIndex = episodes.indexOf(episode);
            playCurrentEpisode();
        }
        episodeContainer.setVisibility(View.GONE);
    }

    /**
     * Moves one step within the current category list and does nothing at either end;
     * nothing happens before a channel is selected.
     */
    public void switchChannel(boolean forward) {
        if (selectedChannel == null) return;
        int currentIndex = -1;

        // Matches by id rather than by reference, because selectedChannel may be a different
        // object from the list entries.
        for (int i = 0; i < categoryChannels.size(); i++) {
            if (selectedChannel.getId() == categoryChannels.get(i).getId()) {
                currentIndex = i;
                break;
            }
        }

        // The playing channel may not be in the category now listed; then the keys do nothing.
        if (currentIndex == -1) {
            return;
        }

        if (currentIndex == 0 && !forward) {
            return;
        }

        if (currentIndex == categoryChannels.size() - 1 && forward) {
            return;
        }


        // Steps one place in the sorted category; from index 2 of 5, forward selects index 3 and
        // back selects index 1.
        selectChannel(categoryChannels.get(forward ? currentIndex + 1 : currentIndex - 1), true);

    }

    /**
     * Live mode toggles the menu and on-demand VLC toggles its controls. With ExoPlayer the
     * controller is shown when hidden, and this also runs in live mode after the menu toggle.
     */
    public void resetControls() {
        if (isLive) {
            toggleMenu();
        } else if (useVlc) {
            toggleControls();
        }
        if (!useVlc) {
            if (exoView.isControllerVisible()) {

            } else {
                exoView.showController();
                setControlsVisible(View.VISIBLE);
            }
        }

    }

}
