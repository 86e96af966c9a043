package ps.intro.ataneenvip.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import home2.HomeFragment;
import home2.ViewBoundHomeFragment;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.TTrend;
import ps.intro.ataneenvip.model.TUser;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;
import ps.intro.ataneenvip.modules.Home.Movies.moviesActivity_;
import ps.intro.ataneenvip.modules.Home.trindeing.trindingActivity_;
import ps.intro.ataneenvip.modules.Login.LoginActivity_;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.Settings.SettingsActivity_;
import util.Utils;

/** Home as the app opens it after a login: HomeActivity_ with the login model, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends PortalTestCase {


    /**
     * Home reads the saved login, so each test starts with one in place.
     */
    @Before
    public void setUp() {
        TestSupport.putSavedLogin();
    }

    private HomeActivity_ startHome(int tab) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The login model is read back from the saved login data.
        HomeActivity_.HomeIntentBuilder builder = HomeActivity_.intentBuilder(ctx).withLoginModel(Utils.loadUserData(LoginModel.class));
        // Tab 0 adds no extra and opens the default home tab; any other value goes in as
        // "tab_selected".
        if (tab != 0) builder.extra("tab_selected", tab);
        return Robolectric.buildActivity(HomeActivity_.class, builder.get()).setup().get();
    }

    private static HomeFragment home(HomeActivity_ activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /**
     * Rows are counted in the adapter's data, not in laid-out child views.
     */
    private static int rows(NRecyclerView row) {
        return row.adapter.getData().size();
    }

    /** The account check's dialog (the stand-in refuses every account). */
    private static SweetAlertDialog accountDialog() {
        // The dialog comes only after the account check replies, so it is polled for.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitForRows(HomeFragment home) {
        // All three rows must hold data before the assertions, since each list loads on its own.
        TestSupport.waitUntil(() -> rows(home.trendingRecycler) > 0 && rows(home.moviesRecycler) > 0 && rows(home.seriesRecycler) > 0);
    }

    @Test
    public void homeRowsFillFromThePortalAndLiveListsAreCached() {
        HomeFragment home = home(startHome(0));
        waitForRows(home);

        List<String> trends = new ArrayList<>();
        for (Object t : home.trendingAdapter.getData()) trends.add(((TTrend) t).getTitle());
        assertEquals(List.of("The Silent Harbor", "Harbor Lights", "Bubble Town"), trends); // the trend without an id is left out
        // 8 movies and 4 series fill the other two rows.
        assertEquals(8, rows(home.moviesRecycler));
        assertEquals("Midnight Ledger", ((TMovies) home.moviesAdapter.getData().get(0)).getStreamDisplayName());
        assertEquals(4, rows(home.seriesRecycler));
        assertEquals("Untold Chapters", ((TSeries) home.seriesAdapter.getData().get(0)).getTitle());
        assertEquals(View.GONE, home.trendingRecycler.progressBar.getVisibility());

        // The live lists are cached in the background; a length over 2 rules out an empty "[]".
        TestSupport.waitUntil(() -> Utils.readCache("LIVE_CATEGORY").contains("Sports") && Utils.readCache("LIVE_CHANNEL").length() > 2);
        // The "latest" request carries the token of the saved login.
        assertEquals("tok-1", PortalServer.lastRequest("latest").get("token").asText());
    }

    @Test
    public void refusedAccountCheckShowsItsMessageAndConfirmingLogsOut() {
        // A local profile and a favourite are seeded so the logout can be shown to clear them.
        TUser profile = new TUser();
        profile.setName("Dad");
        profile.setCode("4711");
        DatabaseHelper.getInstance().userDao().insert(profile);
        DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(101, "Movie", "img", "url", TFavorite.TYPE_MOVIE));
        HomeActivity_ activity = startHome(0);

        SweetAlertDialog dialog = accountDialog();
        // The check sends "123456", not the local profile's "4711".
        assertEquals("123456", PortalServer.lastRequest("active").get("code").asText());
        assertEquals("Invalid activation code", dialog.getContentText());
        dialog.findViewById(R.id.confirm_button).performClick();
        // Running the main looper lets the work posted after confirming finish before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Logging out leaves an empty token behind, not a missing one.
        assertEquals("", AppPreferences.prefs.token().get());
        assertFalse(AppPreferences.prefs.keepLoggedIn().get());
        assertNull(Utils.loadUserData(LoginModel.class));
        assertTrue(DatabaseHelper.getInstance().userDao().getAllUser().isEmpty());
        assertTrue(DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(TFavorite.TYPE_MOVIE).isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachMenuItemOpensItsTarget() {
        HomeActivity_ activity = startHome(0);
        // Each menu item maps to the tab index handed to moviesActivity_, search included, though
        // it sits in the navbar.
        int[][] sections = {
                {R.id.main_menu_item_movies, 1}, {R.id.main_menu_item_series, 2}, {R.id.main_menu_item_kids, 3},
                {R.id.main_menu_item_netflix, 4}, {R.id.main_menu_item_shahid_movies, 5}, {R.id.navbar_item_search, 6},
                {R.id.main_menu_item_top_movies, 7}, {R.id.main_menu_item_top_series, 8}, {R.id.main_menu_item_shahid_series, 9}};
        for (int[] item : sections) {
            activity.findViewById(item[0]).performClick();
            // Taking the next started intent consumes it, so each pass sees only its own click's
            // intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(moviesActivity_.class.getName(), next.getComponent().getClassName());
            assertEquals(item[1], next.getIntExtra("tab_selected", -1));
        }
        activity.findViewById(R.id.main_menu_item_live_tv).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), live.getComponent().getClassName());
        // Live TV goes straight to the player, flagged with "isLive".
        assertTrue(live.getBooleanExtra("isLive", false));
        activity.findViewById(R.id.main_menu_item_trindeing).performClick();
        assertEquals(trindingActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.navbar_item_settings).performClick();
        assertEquals(SettingsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoReturnsToTheHomeTab() {
        // Tab 6 opens something other than home in the main container.
        HomeActivity_ activity = startHome(6);
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof HomeFragment);

        activity.findViewById(R.id.btnHome).performClick();
        // The fragment swap is posted, so the looper runs before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // home() casts to HomeFragment, so the fragment put back must also be one.
        assertTrue(home(activity) instanceof ViewBoundHomeFragment);
    }

    @Test
    public void refreshReloadsTheRowsButNotWhenOffline() {
        HomeActivity_ activity = startHome(0);
        HomeFragment home = home(activity);
        waitForRows(home);

        activity.findViewById(R.id.navbar_item_refresh).performClick();
        // Refresh empties the rows at once, before reloading them.
        assertEquals(0, rows(home.trendingRecycler)); // cleared, loading again
        waitForRows(home);
        assertEquals(3, rows(home.trendingRecycler));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline; refreshing then keeps the rows as they were, 3 and
        // 8.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.navbar_item_refresh).performClick();
        assertEquals(3, rows(home.trendingRecycler));
        assertEquals(8, rows(home.moviesRecycler));
    }

    @Test
    public void backAsksBeforeExiting() {
        HomeActivity_ activity = startHome(0);
        // Waiting for the account dialog first keeps it from being taken for the exit dialog
        // below.
        SweetAlertDialog account = accountDialog();

        activity.onBackPressed();
        SweetAlertDialog exit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit != account && exit.isShowing());
        // Cancelling keeps the app open, and a second back press brings the dialog up again.
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyLatestReplyStopsTheLoadingAndLeavesTheRowsEmpty() throws Exception {
        // "{}" holds no lists, so no row would ever fill to wait on.
        TestSupport.withPortalData("{}", () -> {
            HomeFragment home = home(startHome(0));
            // Instead the test waits for a single "latest" request and all three spinners gone: an
            // empty reply must still end the loading.
            TestSupport.waitUntil(() -> PortalServer.requestCount("latest") == 1
                    && home.trendingRecycler.progressBar.getVisibility() == View.GONE
                    && home.moviesRecycler.progressBar.getVisibility() == View.GONE
                    && home.seriesRecycler.progressBar.getVisibility() == View.GONE);
            assertEquals(0, rows(home.trendingRecycler) + rows(home.moviesRecycler) + rows(home.seriesRecycler));
        });
    }
}
