/*
 * Keeps the user's chosen language in default SharedPreferences and applies it to a context's
 * configuration. setLocale saves the code and then, on API 24 and later, returns a new context
 * built from the updated configuration. Below API 24 it updates the given context's resources and
 * returns that context. restartApp applies a language and relaunches the login screen in a fresh
 * process.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

import ps.intro.ataneenvip.modules.Login.LoginActivity_;

import androidx.preference.PreferenceManager;

import prefs.AppPreferences;

public class LocaleHelper {

    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static boolean isArabic(){
        return getSavedLanguage(AppPreferences.appContext).equalsIgnoreCase("ar");
    }

    public static boolean isEnglish(){
        return getSavedLanguage(AppPreferences.appContext).equalsIgnoreCase("en");
    }

    public static String getSavedLanguage(Context context){
        // Without a saved value the default locale's language is returned; since setLocale also
        // sets the default, the two match after any setLocale call in the process.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    public static Context applySavedLocale(Context context){
        return setLocale(context,getSavedLanguage(context));
    }

    public static void saveLanguage(Context context,String lang){
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putString(SELECTED_LANGUAGE, lang);
        // apply updates the in-memory value at once and writes to disk later, so getSavedLanguage
        // sees the new code right away.
        preferences.apply();
    }

    public static Context setLocale(Context context, String lang) {
        saveLanguage(context,lang);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return setLocaleApi24(context, lang);
        }

        return setLocaleLegacy(context, lang);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context setLocaleApi24(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Locale.setDefault changes the default for the whole process, not just this context.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Layout direction follows the locale, so "ar" gives right-to-left.
        configuration.setLayoutDirection(locale);

        // Only the returned context carries the locale; callers must use it in place of the one
        // passed.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    public static Context setLocaleLegacy(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;

    }


    public static void restartApp(final Activity activity, String lang) {
        setLocale(activity, lang);
        // restart from the login screen after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(activity, LoginActivity_.class);
                activity.overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                activity.startActivity(intent);
                // Ending the process after starting the login screen makes the app start over in
                // the new language; the zero transitions and NO_ANIMATION flag hide the switch.
                Runtime.getRuntime().exit(0);
            }
        }, 300);
    }

}
