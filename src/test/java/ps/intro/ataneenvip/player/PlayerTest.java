package ps.intro.ataneenvip.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.EpisodesItem;
import ps.intro.ataneenvip.modules.Player.Track.TrackSelectionDialog;
import ps.intro.ataneenvip.modules.Player.Track.TrackSelectionView1;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import util.Utils;

/**
 * The player as the detail, search and home screens start it (VideoActivity_'s builder), against
 * the portal stand-in, behind a saved login. ExoPlayer is the real one; the VLC setting runs the
 * LibVLC stand-in. The portal's streams are one second of WAV.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PlayerTest extends PortalTestCase {

    private static String base;

    @BeforeClass
    public static void rememberPortalBase() {
        // Read once per class; episode JSON and every expected URL are built from it.
        base = PortalServer.baseUrl();
    }

    @Before
    public void setUp() {
        // Every test runs behind a saved login; live URLs carry its user and password as
        // "demo/secret".
        TestSupport.putSavedLogin();
    }

    private static VideoActivity_.VideoActivityBuilder builder() {
        return VideoActivity_.newBuilder(RuntimeEnvironment.getApplication());
    }

    private static ActivityController<VideoActivity_> movieController(String path) {
        // Positions are stored under the player key, "101" here.
        return Robolectric.buildActivity(VideoActivity_.class, builder().setVideoURL(base + path)
                .setMoviesName("The Silent Harbor").setMoviesImage(base + "/images/m101.png").setPlayerKey("101").get()).setup();
    }

    private static VideoActivity_ movie(String path) {
        return movieController(path).get();
    }

    /** The live player with its packages and channels loaded (News first: 201, 202). */
    private static VideoActivity_ live() {
        VideoActivity_ a = Robolectric.buildActivity(VideoActivity_.class, builder().setLive(true).get()).setup().get();
        // Loading is asynchronous: waits for the three packages and the first package's two
        // channels.
        TestSupport.waitUntil(() -> a.categoryAdapter.getData().size() == 3 && a.channelAdapter.getData().size() == 2);
        return a;
    }

    /** ExoPlayer and the stand-in time their work by the clock: runs the main looper with the clock moving (at most 10 s). */
    private static void play(BooleanSupplier reached) throws InterruptedException {
        // 200 rounds of 50 ms looper time make the 10 s limit; the short real sleep lets the
        // players' background threads progress between rounds.
        for (int i = 0; i < 200 && !reached.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("not reached", reached.getAsBoolean());
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(VideoActivity_ a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    private static String playing(VideoActivity_ a) {
        return a.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The laid-out row views of a list. */
    private static List<View> rows(RecyclerView list) {
        View root = list.getRootView();
        // Rows exist only after a layout pass; measuring and laying out the root at its own size
        // makes the list create its visible children.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static View row(NRecyclerView list, int position) {
        return rows(list.getRecyclerView()).get(position).findViewById(R.id.item_holder);
    }

    private static List<String> names(NRecyclerView list) {
        List<String> names = new ArrayList<>();
        for (View row : rows(list.getRecyclerView())) names.add(((TextView) row.findViewById(R.id.txt_category_name)).getText().toString());
        return names;
    }

    private static AlertDialog latestDialog() {
        // Idles first so a dialog posted by the last click is already shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog (its listener runs from the main looper). */
    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void answer(String password) {
        ((EditText) latestDialog().findViewById(R.id.etComments)).setText(password);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aMovieIsPreparedWithItsUrlAndTheControlsActOnThePlayer() throws Exception {
        VideoActivity_ a = movie("/streams/m101-720p.mp4");
        assertEquals(base + "/streams/m101-720p.mp4", playing(a));
        assertEquals("The Silent Harbor", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.video_layout).getVisibility());
        play(() -> a.exoPlayer.isPlaying());

        click(a, R.id.play_pause);
        assertFalse(a.exoPlayer.getPlayWhenReady());
        click(a, R.id.play_pause);
        assertTrue(a.exoPlayer.getPlayWhenReady());

        click(a, R.id.exo_rew_with_amount);
        // Both jumps overshoot the 1 s stream, so they stop at its start and at its end.
        assertEquals(0, a.exoPlayer.getCurrentPosition());
        click(a, R.id.exo_ffwd_with_amount);
        assertTrue(a.exoPlayer.getCurrentPosition() >= 999); // to the end of the 1 s stream

        click(a, R.id.exo_fullscreen);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, a.exoView.getResizeMode());
        click(a, R.id.exo_fullscreen);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, a.exoView.getResizeMode());
    }

    @Test
    public void thePositionIsKeptAndUsedAgainForTheSameItem() throws Exception {
        ActivityController<VideoActivity_> first = movieController("/streams/m101-720p.mp4");
        play(() -> first.get().exoPlayer.getCurrentPosition() > 0);
        click(first.get(), R.id.play_pause);
        long last = first.get().exoPlayer.getCurrentPosition();
        // Pausing and then destroying the activity saves the position under "101".
        first.pause().stop().destroy();
        assertEquals(last, (long) Utils.getPlaybackPositions().get("101"));

        // Under Robolectric the 1 s stream is played out at once: the kept position is its end,
        // which ExoPlayer may give back as the last millisecond.
        assertEquals(last, movie("/streams/m101-720p.mp4").exoPlayer.getCurrentPosition(), 1);
    }

    @Test
    public void episodesPlayTheChosenOneTheNextOneAndOneFromTheList() throws Exception {
        // Single quotes keep the JSON readable and are turned into double quotes; "B/" becomes the
        // portal base URL.
        ArrayList<EpisodesItem> episodes = new ObjectMapper().readValue(("[{'episode_name':'First Light','stream_url':'B/streams/s301-1-1-720p.mp4'},"
                + "{'episode_name':'Low Tide','stream_url':'B/streams/s301-1-2-720p.mp4'},"
                + "{'episode_name':'The Keeper','stream_url':'B/streams/s301-1-3-720p.mp4'}]").replace('\'', '"').replace("B/", base + "/"),
                new TypeReference<ArrayList<EpisodesItem>>() { });
        // Index 1 plays the second episode; Next moves to index 2, and a row of the list plays its
        // episode and closes the list.
        VideoActivity_ a = Robolectric.buildActivity(VideoActivity_.class, builder().setItemList(episodes).setItemIndex(1).get()).setup().get();
        assertEquals(base + "/streams/s301-1-2-720p.mp4", playing(a));
        assertEquals("Low Tide", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llSeriesOptions).getVisibility());

        click(a, R.id.tvNextEpisode);
        assertEquals(base + "/streams/s301-1-3-720p.mp4", playing(a));

        click(a, R.id.tvEpisodes);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llEpisodes).getVisibility());
        List<View> rows = rows(a.findViewById(R.id.rv_episodes));
        assertEquals("First Light", ((TextView) rows.get(0).findViewById(R.id.txt_title)).getText().toString());
        rows.get(0).performClick();
        assertEquals(base + "/streams/s301-1-1-720p.mp4", playing(a));
        assertEquals(View.GONE, a.findViewById(R.id.llEpisodes).getVisibility());
    }

    @Test
    public void liveListsPackagesAndChannelsPlaysTheChosenChannelWithTheLoginAndKeysSwitch() {
        VideoActivity_ a = live();
        assertEquals(base + "/live/demo/secret/201.ts", playing(a));
        // The channels request carries the saved login's token, "tok-1".
        assertEquals("tok-1", PortalServer.lastRequest("channels").get("token").asText());

        click(a, R.id.ll_video);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCategories).getVisibility());
        assertEquals(List.of("News", "Sports", "Kids TV"), names(a.categoryRecycler));
        // Choosing the second package lists its three channels; choosing the second of those plays
        // 204 and stores it as the last channel.
        row(a.categoryRecycler, 1).performClick();
        assertEquals(List.of("Sport One", "Goal TV", "Racing Live"), names(a.channelRecycler));
        row(a.channelRecycler, 1).performClick();
        assertEquals(base + "/live/demo/secret/204.ts", playing(a));
        assertEquals(204, (int) AppPreferences.prefs.lastChannelId().get());

        click(a, R.id.frame_create_profile);
        assertEquals(View.GONE, a.findViewById(R.id.llCategories).getVisibility());
        // Keys act on ACTION_UP: with the list closed, up moves to 205 and down back to 204.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(base + "/live/demo/secret/205.ts", playing(a));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(base + "/live/demo/secret/204.ts", playing(a));
    }

    @Test
    public void theSearchBoxFiltersChannelsAndAShortOrEmptySearchChangesNothing() {
        VideoActivity_ a = live();
        click(a, R.id.ll_video);
        click(a, R.id.ivSearch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.flSearch).getVisibility());
        int channelRequests = PortalServer.requestCount("channels");

        // A two-letter search and an empty one neither query the portal nor change the list; "zzz"
        // queries and leaves no rows.
        a.searchEditText.setText("go");
        a.searchEditText.setText("");
        assertEquals(channelRequests, PortalServer.requestCount("channels"));
        assertEquals(List.of("City News 24", "World Report"), names(a.channelRecycler));

        a.searchEditText.setText("zzz");
        TestSupport.waitUntil(() -> PortalServer.requestCount("channels") == channelRequests + 1);
        assertEquals(List.of(), names(a.channelRecycler));

        // Waits for a new LiveData value rather than a request count, since the rows come from the
        // value the view model publishes.
        Object loaded = a.channelViewModel.getChannelsLiveData().getValue();
        a.searchEditText.setText("goal");
        TestSupport.waitUntil(() -> a.channelViewModel.getChannelsLiveData().getValue() != loaded);
        assertEquals(List.of("Goal TV"), names(a.channelRecycler));
    }

    @Test
    public void aFavouriteChannelIsStoredAndTheFavouritesButtonListsIt() {
        VideoActivity_ a = live();
        click(a, R.id.ll_video);
        // The negative button of the long-press dialog stores channel 202 as a favourite, which
        // shows its favourite icon.
        row(a.channelRecycler, 1).performLongClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(1, 202));
        assertEquals(View.VISIBLE, row(a.channelRecycler, 1).findViewById(R.id.ivFavorite).getVisibility());

        click(a, R.id.btn_favorite_channels);
        assertEquals(List.of("World Report"), names(a.channelRecycler));
    }

    @Test
    public void lockedChannelsAndCategoriesAskThePasswordAndAWrongOneDoesNotOpenThem() {
        // Locked items ask for this password.
        AppPreferences.prefs.lockPassword().put("1234");
        VideoActivity_ a = live();
        click(a, R.id.ll_video);

        row(a.channelRecycler, 1).performLongClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(8, 202));
        row(a.channelRecycler, 1).performClick();
        // A wrong password gives a toast and channel 201 keeps playing; the right one plays 202.
        answer("0000");
        assertEquals("The password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(base + "/live/demo/secret/201.ts", playing(a));
        row(a.channelRecycler, 1).performClick();
        answer("1234");
        assertEquals(base + "/live/demo/secret/202.ts", playing(a));

        // A long press on a package stores its lock (type 7, item 2) without a dialog.
        row(a.categoryRecycler, 1).performLongClick();
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(7, 2));
        // Clears the earlier toast so the next check sees a new one.
        ShadowToast.reset();
        row(a.categoryRecycler, 1).performClick();
        answer("0000");
        assertEquals("The password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("City News 24", "World Report"), names(a.channelRecycler));
    }

    @Test
    public void exoTrackDialogsListThePlayersTracksAndApplyTheChoice() throws Exception {
        VideoActivity_ a = movie("/streams/m101-720p.mp4");
        // Mapped track info exists only once the player has prepared the stream.
        play(() -> a.trackSelector.getCurrentMappedTrackInfo() != null);

        click(a, R.id.exo_sound);
        TrackSelectionView1 audio = trackView(a);
        assertEquals(3, audio.getChildCount());
        audio.getChildAt(2).performClick();
        click(dialogFragment(a).getView(), R.id.track_selection_dialog_ok_button);
        assertTrue(a.trackSelector.getParameters().hasSelectionOverride(1, a.trackSelector.getCurrentMappedTrackInfo().getTrackGroups(1)));

        click(a, R.id.exo_subtitle1);
        TrackSelectionView1 text = trackView(a);
        TabLayout tabs = dialogFragment(a).getView().findViewById(R.id.track_selection_dialog_tab_layout);
        assertEquals(a.getString(R.string.exo_track_selection_title_text), tabs.getTabAt(0).getText().toString());
        assertEquals(2, text.getChildCount());
        text.getChildAt(0).performClick();
        click(dialogFragment(a).getView(), R.id.track_selection_dialog_ok_button);
        assertTrue(a.trackSelector.getParameters().getRendererDisabled(2));
    }

    private static Fragment dialogFragment(VideoActivity_ a) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment found = null;
        // The last TrackSelectionDialog in the list is the one just opened; null when none is
        // shown.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof TrackSelectionDialog) found = f;
        return found;
    }

    private static TrackSelectionView1 trackView(VideoActivity_ a) {
        View dialogView = dialogFragment(a).getView();
        // The dialog view has no size until measured; the 800 by 500 bounds let
        // TrackSelectionView1 create its rows.
        dialogView.getRootView().measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        dialogView.getRootView().layout(0, 0, 800, 500);
        shadowOf(Looper.getMainLooper()).idle();
        return dialogView.findViewById(R.id.exo_track_selection_view);
    }

    @Test
    public void vlcTrackPopupListsTheStandInsTracksAndAppliesTheChoice() throws Exception {
        AppPreferences.prefs.useVlcPlayer().put(true);
        VideoActivity_ a = movie("/streams/m101-720p.mp4");
        play(() -> a.mediaPlayerVLC.getAudioTracks() != null);

        click(a, R.id.vlc_sound);
        assertTrue(a.trackChooser.dialog.isShowing());
        assertEquals(a.getString(R.string.choose_sound), a.trackChooser.headerView.getText().toString());
        List<View> rows = rows(a.trackChooser.trackList);
        assertEquals("Disable", ((TextView) rows.get(0).findViewById(R.id.rbtn_text)).getText().toString());
        assertTrue(((RadioButton) rows.get(1).findViewById(R.id.rbtn_text)).isChecked());
        // Choosing "Disable" sets audio track -1 and closes the popup.
        click(rows.get(0), R.id.rbtn_text);
        assertEquals(-1, a.mediaPlayerVLC.getAudioTrack());
        assertFalse(a.trackChooser.dialog.isShowing());

        click(a, R.id.vlc_subtitles);
        // With no subtitle tracks a toast is shown instead of the popup.
        assertEquals(a.getString(R.string.no_subtitles), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheVlcSettingAMovieAndLiveTvRunThroughTheStandIn() throws Exception {
        AppPreferences.prefs.useVlcPlayer().put(true);
        VideoActivity_ a = movie("/streams/m101-720p.mp4");
        // With the VLC setting ExoPlayer is never built and the VLC layout is shown.
        assertNull(a.exoPlayer);
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_layout).getVisibility());
        assertEquals(base + "/streams/m101-720p.mp4", a.mediaPlayerVLC.media.getUri().toString());
        assertEquals("The Silent Harbor", ((TextView) a.findViewById(R.id.vlc_txt_title)).getText().toString());
        play(() -> a.mediaPlayerVLC.isPlaying());
        click(a, R.id.vlc_play_pause);
        assertFalse(a.mediaPlayerVLC.isPlaying());
        click(a, R.id.vlc_ffwd_with_amount);
        // The forward step is 60 s and is saved at once under "101"; the next start of this movie
        // passes it as ":start-time=60", in seconds.
        assertEquals(60000, a.mediaPlayerVLC.getTime());
        assertEquals(60000L, (long) Utils.getPlaybackPositions().get("101"));
        click(a, R.id.vlc_rew_with_amount);
        assertEquals(0, a.mediaPlayerVLC.getTime());
        assertTrue(movie("/streams/m101-720p.mp4").mediaPlayerVLC.media.options.contains(":start-time=60"));

        VideoActivity_ tv = live();
        assertEquals(base + "/live/demo/secret/201.ts", tv.mediaPlayerVLC.media.getUri().toString());
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(base + "/live/demo/secret/202.ts", tv.mediaPlayerVLC.media.getUri().toString());
    }

    @Test
    public void aStreamThatFailsToPlayShowsFailedPlayMedia() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.failed_play_media);
        VideoActivity_ exo = movie("/gone/m108-720p.mp4"); // movie 108's stream answers 404
        // A 404 reaches the user as this toast on both players, and the progress bar is hidden.
        play(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, exo.findViewById(R.id.progress_bar).getVisibility());

        ShadowToast.reset();
        AppPreferences.prefs.useVlcPlayer().put(true);
        movie("/gone/m108-720p.mp4");
        play(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEpisodeWithoutAStreamClosesThePlayer() throws Exception {
        ArrayList<EpisodesItem> episodes = new ObjectMapper().readValue("[{\"episode_name\":\"First Light\"}]",
                new TypeReference<ArrayList<EpisodesItem>>() { });
        // An episode without a stream_url finishes the activity during setup.
        assertTrue(Robolectric.buildActivity(VideoActivity_.class, builder().setItemList(episodes).setItemIndex(0).get()).setup().get().isFinishing());
    }

    @Test
    public void upAndDownBeforeAnyChannelIsChosenKeepTheScreen() {
        AppPreferences.prefs.lastCategoryId().put(1);
        // When the remembered channel is missing nothing is selected, and up and down must not
        // select one.
        AppPreferences.prefs.lastChannelId().put(999); // a channel the portal no longer lists
        VideoActivity_ a = live();
        assertNull(a.selectedChannel);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertNull(a.selectedChannel);
    }

    @Test
    public void vlcReleasesItsPlayerOnStopBuildsANewOneOnStartAndEachEpisodeStartsAtItsOwnPosition() throws Exception {
        AppPreferences.prefs.useVlcPlayer().put(true);
        ActivityController<VideoActivity_> controller = movieController("/streams/m101-720p.mp4");
        org.videolan.libvlc.MediaPlayer first = controller.get().mediaPlayerVLC;
        org.videolan.libvlc.LibVLC firstLib = controller.get().libVLC;
        // Stop releases both the player and its LibVLC; start builds new ones and loads the same
        // URL again.
        controller.pause().stop();
        assertTrue(first.released);
        assertTrue(firstLib.released);
        controller.start().resume();
        assertEquals(base + "/streams/m101-720p.mp4", controller.get().mediaPlayerVLC.media.getUri().toString());
        assertFalse(controller.get().libVLC.released);

        // Episode positions are keyed by episode name: 30000 ms gives ":start-time=30", and the
        // next episode, with nothing saved, has no start-time option on its media or on LibVLC.
        Utils.savePlaybackPositions(new java.util.HashMap<>(java.util.Map.of("First Light", 30000L)));
        ArrayList<EpisodesItem> episodes = new ObjectMapper().readValue(("[{'episode_name':'First Light','stream_url':'B/streams/s301-1-1-720p.mp4'},"
                + "{'episode_name':'Low Tide','stream_url':'B/streams/s301-1-2-720p.mp4'}]").replace('\'', '"').replace("B/", base + "/"),
                new TypeReference<ArrayList<EpisodesItem>>() { });
        VideoActivity_ a = Robolectric.buildActivity(VideoActivity_.class, builder().setItemList(episodes).setItemIndex(0).get()).setup().get();
        assertTrue(a.mediaPlayerVLC.media.options.contains(":start-time=30"));
        click(a, R.id.tvNextEpisode);
        assertEquals(base + "/streams/s301-1-2-720p.mp4", a.mediaPlayerVLC.media.getUri().toString());
        assertFalse(a.mediaPlayerVLC.media.options.stream().anyMatch(o -> o.contains("start-time")));
        assertFalse(a.libVLC.options.stream().anyMatch(o -> o.contains("start-time")));
    }

    @Test
    public void anUnreadablePackagesOrChannelsReplyGivesEmptyListsAndIsNotCached() throws Exception {
        // Points the portal URL property at an unreadable server; finally stops it and restores
        // PortalServer's URL.
        com.sun.net.httpserver.HttpServer bad = TestSupport.startUnreadablePortal();
        try {
            VideoActivity_ a = Robolectric.buildActivity(VideoActivity_.class, builder().setLive(true).get()).setup().get();
            TestSupport.waitUntil(() -> a.channelViewModel.getCategoriesLiveData().getValue() != null
                    && a.channelViewModel.getChannelsLiveData().getValue() != null);
            assertEquals(List.of(), a.channelViewModel.getCategoriesLiveData().getValue());
            assertEquals(List.of(), a.channelViewModel.getChannelsLiveData().getValue());
            // Unreadable replies give empty lists and are not cached, so a later reply is fetched
            // again.
            assertFalse(Utils.hasCache("LIVE_CATEGORY", true));
            assertFalse(Utils.hasCache("LIVE_CHANNEL", true));
        } finally {
            bad.stop(0);
            System.setProperty(PortalServer.URL_PROPERTY, PortalServer.url());
        }
    }
}
