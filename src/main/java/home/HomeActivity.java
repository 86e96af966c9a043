/*
 * Hosts the main screen, swapping content fragments into one container and starting other
 * activities for each section. On setup it checks the stored account with the server in the
 * background while the home fragment is shown, and a failed check logs the user out. The server
 * reply updates stored totals, clears list caches whose totals changed and saves the token. Logout
 * wipes preferences, saved user data and the local user and favorite tables before returning to
 * login.
 */
package home;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;
import app.search.SearchFragment_;
import app.vod.ItemsFragment;

import home2.HomeFragment;
import home2.ViewBoundHomeFragment;

import base.BaseActivity;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.modules.Home.Movies.moviesActivity_;
import ps.intro.ataneenvip.modules.Home.trindeing.trindingActivity_;
import ps.intro.ataneenvip.modules.Login.LoginActivity_;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.Settings.SettingsActivity_;

import util.Utils;
import ph.ApiConfig;
import ph.ErrorCallback;
import service.ApiService;
import okhttp3.MultipartBody;
import prefs.AppPreferences;

public class HomeActivity extends BaseActivity {

    public ImageView logoView;
    public LinearLayout kidsLayout;
    public LinearLayout topMoviesLayout;
    public LinearLayout topSeriesLayout;
    public LinearLayout moviesLayout;
    public LinearLayout seriesLayout;
    public LinearLayout liveTvLayout;
    public LinearLayout netflixLayout;
    public LinearLayout shahidMoviesLayout;
    public LinearLayout shahidSeriesLayout;

    /**
     * Position given to createFragment; 0 falls through to the default branch and yields the home
     * fragment.
     */
    public int selectedTab = 0;
    public LoginModel loginModel;

    /**
     * logoView must already be bound, since focus is requested on it last. FLAG_LAYOUT_NO_LIMITS
     * lets the window extend past the screen bounds. verifyAccount only enqueues its request, so
     * the fragment is shown without waiting for the reply.
     */
    public void setupHome() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        verifyAccount();
        showFragment(selectedTab);
        logoView.requestFocus();
    }

    /**
     * Returns early when home is already selected, so the container's fragment is not replaced
     * again.
     */
    public void selectHomeTab() {
        if (selectedTab == 0) return;
        selectedTab = 0;
        showFragment(selectedTab);
    }

    public void openMovies() {
        moviesActivity_.intentBuilder(this).withTabSelected(1).start();
    }

    public void openKids() {
        moviesActivity_.intentBuilder(this).withTabSelected(3).start();
    }

    public void openVideoPlayer() {
        VideoActivity_.newBuilder(this).setLive(true).start();
    }

    public void openSettings() {
         SettingsActivity_.intentBuilder(this).start();
    }

    /**
     * Positions 1 to 5, 7 and 8 build an ItemsFragment with a fixed negative type and a movies
     * flag. Position 6 builds a search fragment. Any other value, including 0 or an out-of-range
     * number, gives the home fragment.
     */
    public final Object createFragment(int position) {
        switch (position) {
            case 1:
                return ItemsFragment.builder()
                        .withType(-1)
                        .withMovies(true)
                        .build();
            case 2:
                return ItemsFragment.builder()
                        .withType(-2)
                        .withMovies(false)
                        .build();
            case 3:
                return ItemsFragment.builder()
                        .withType(-3)
                        .withMovies(true)
                        .build();
            case 4:
                return ItemsFragment.builder()
                        .withType(-5)
                        .withMovies(true)
                        .build();
            case 5:
                return ItemsFragment.builder()
                        .withType(-6)
                        .withMovies(true)
                        .build();
            case 6:
                return SearchFragment_.builder()
                        .build();
            case 7:
                return ItemsFragment.builder()
                        .withType(-11)
                        .withMovies(true)
                        .build();
            case 8:
                return ItemsFragment.builder()
                        .withType(-22)
                        .withMovies(false)
                        .build();
            default:
                return ViewBoundHomeFragment.newBuilder()
                        .build();
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever is in mainContainer. The cast throws
     * ClassCastException if createFragment returns an object that is not a Fragment.
     */
    public final void showFragment(int position) {
        Object fragment = createFragment(position);
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, (Fragment) fragment).commit();
    }


    /**
     * super is not called, so back never closes the activity directly; only the dialog's confirm
     * action finishes it, and the cancel action runs nothing.
     */
    @Override
    public void onBackPressed() {
        AlertDialogBuilder.create()
                .setMessage("Exit the app")
                .setTitle("Are you sure you want to exit the application?")
                .setType(1)
                .setConfirmText("yes")
                .setCancelText("no")
                .setCancelAction(new Runnable() {
                    @Override
                    public void run() {

                    }
                }).setConfirmAction(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        })
                .show();


    }

    public void openTrending() {
        trindingActivity_.intentBuilder(this).start();


    }
    /**
     * Each open method starts the same movies activity and passes a tab number that tells it which
     * section to show.
     */
    public void openSeries() {
        moviesActivity_.intentBuilder(this).withTabSelected(2).start();

    }
    public void openNetflix() {
        moviesActivity_.intentBuilder(this).withTabSelected(4).start();

    }
    public void openShahidMovies() {
        moviesActivity_.intentBuilder(this).withTabSelected(5).start();

    }
    public void openSearch() {
        moviesActivity_.intentBuilder(this).withTabSelected(6).start();

    }
    public void openTopMovies() {
        moviesActivity_.intentBuilder(this).withTabSelected(7).start();

    }
    public void openShahidSeries() {
        moviesActivity_.intentBuilder(this).withTabSelected(9).start();

    }

    /**
     * Builds one JSON payload, sends it as the multipart form field "json" and handles the reply
     * asynchronously.
     */
    public final void verifyAccount() {
        ApiConfig apiConfig = new ApiConfig();
        JSONObject jsonObject = new JSONObject();
        try {
            // A stored code selects the "active" mode, which sends only the code; with no code,
            // the stored user and pass are sent instead.
            if (!TextUtils.isEmpty(AppPreferences.prefs.code().get())) {
                jsonObject.put("mode", "active");
                jsonObject.put("code", AppPreferences.prefs.code().get());
            } else {
                jsonObject.put("mode", "login");
                jsonObject.put("code", "0000000000");
                jsonObject.put("user", AppPreferences.prefs.user().get());
                jsonObject.put("pass", AppPreferences.prefs.pass().get());
            }
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", Utils.getSerialNumber(this));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("group", apiConfig.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is run through Utils.cipher with the config's secret key before upload;
        // the reply goes through the same call and key.
        MultipartBody request = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), apiConfig.getSecretKey()))
                .build();

        ApiService service = HttpClientProvider.getInstance().create(ApiService.class);
        service.post(apiConfig.getBaseUrl(), request).enqueue(new ErrorCallback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // An empty body is ignored, and the user stays logged in until a later check.
                if (response.body() == null)
                    return;
                String content = Utils.cipher(response.body().toString(), apiConfig.getSecretKey()).trim();
                // The deciphered text is stored first and read back as a LoginModel, so a null
                // model means the stored text could not be loaded as one; the user is then logged
                // out with no way to cancel.
                Utils.saveUserData(content);
                LoginModel model = Utils.loadUserData(LoginModel.class);

                if (model == null) {
                    AlertDialogBuilder.create().setType(1).setTitle("An error occurred while verifying the account... will be logged out").setConfirmAction(new Runnable() {
                        @Override
                        public void run() {
                            logout();
                        }
                    }).setCancelable(false).show();


                    return;
                }
                // Only statuses 100 and 101 count as success; any other status shows the server's
                // message and logs out on confirm.
                if(model.getStatus()==101 || model.getStatus()==100) {
                    // Drop cached lists whose server-side totals have changed
                    if (AppPreferences.prefs.totalMovies().get() != model.getTotal_movies()) {
                        Utils.clearCacheKey("CATEGORY_MOVIES");
                        Utils.clearCacheKey("MOVIES_BY_CATEGORY");
                        AppPreferences.prefs.totalMovies().put(model.getTotal_movies());

                    }
                    if (AppPreferences.prefs.totalSeries().get() != model.getTotal_series()) {
                        Utils.clearCacheKey("CATEGORY_SERIES");
                        Utils.clearCacheKey("SERIES_BY_CATEGORY");
                        AppPreferences.prefs.totalSeries().put(model.getTotal_series());

                    }
                    if (AppPreferences.prefs.totalStreams().get() != model.getTotal_streams()) {
                        Utils.clearCacheKey("LIVE_CATEGORY");
                        Utils.clearCacheKey("LIVE_CATEGORY");
                        AppPreferences.prefs.totalStreams().put(model.getTotal_streams());

                    }
                    // The token is saved only on success, after the cache totals have been brought
                    // up to date.
                    AppPreferences.prefs.token().put(model.getToken());
                }else{
                    AlertDialogBuilder.create()
                            .setType(1)
                            .setTitle(model.getMessage())
                            .setConfirmAction(() -> {
                                logout();
                            })
                            .setCancelable(false)
                            .show();
                }



            }
        });
    }

    public void openTopSeries() {
        moviesActivity_.intentBuilder(this).withTabSelected(8).start();
    }

    /**
     * Refreshes only the first HomeFragment found among the manager's fragments; if there is none,
     * nothing happens.
     */
    public void refreshCurrentFragment() {
        HomeFragment currentFragment = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                currentFragment = (HomeFragment) fragment;
                break;
            }
        }
        if (currentFragment != null) {
            currentFragment.refreshData();
        }
    }

    /**
     * Every stored state is cleared before the login activity starts. FLAG_ACTIVITY_NEW_TASK
     * starts login in a new task, and finishAffinity then closes this activity and the activities
     * below it in the current task.
     */
    public final void logout() {
        AppPreferences.prefs.clear();
        Utils.saveUserData("");
        DatabaseHelper.getInstance().userDao().DeleteAllUser();
        DatabaseHelper.getInstance().favoriteDao().DeleteAllFavorite();
        LoginActivity_.intentBuilder(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
        finishAffinity();
    }
}
