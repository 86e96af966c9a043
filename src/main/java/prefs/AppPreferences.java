package prefs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import app.util.FontOverride;
import app.util.LibraryInitializer;

import rh.AppSettings;

import util.Utils;

/**
 * The application base: the app context, the settings object, the current activity and the device
 * details every portal request carries.
 */
public class AppPreferences extends Application {

    public static AppSettings prefs;

    public static Context appContext;

    /**
     * Both stay empty until onCreate fills them. appVersion stays empty if the package lookup
     * fails.
     */
    public static String appVersion = "";
    public static String SERIAL_NUMBER = "";

    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initializers below run, so code they call can already reach appContext.
        appContext = this;
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SERIAL_NUMBER = Utils.getSerialNumber(this);
        LibraryInitializer.init(this);
        new FontOverride(this).applyFonts();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on creation and again on every resume, so it follows the activity the user
                // returns to.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is still the current one. Destroying
                // one in the background leaves the value as it is.
                if (currentActivity == activity)
                    currentActivity = null;
            }
        });
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Context getCurrentContext() {
        // Falls back to the application context while no activity is current.
        return currentActivity != null ? currentActivity : appContext;
    }

    public static void showMessage(String message) {
        // Uses the application context, so a message can show even with no activity.
        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
    }
}
