package rh;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The app's settings, one field per setting, kept in the shared preferences file "AppSettings".
 */
public final class AppSettings
    extends SharedPreferencesHelper
{

    public AppSettings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Every value lives under this file name, so renaming it
        // leaves all stored settings behind.
        super(context.getSharedPreferences("AppSettings", 0));
    }

    /**
     * Empty until a login with status 100 or 101 stores the portal's token.
     */
    public StringPrefField token() {
        return stringField("token", "");
    }

    /**
     * Holds the activation code, and empty after a user-name login, which stores an empty code so
     * the two login modes never mix.
     */
    public StringPrefField code() {
        return stringField("code", "");
    }

    /**
     * Stored only by user-name logins; an activation-code login leaves the previous value in
     * place.
     */
    public StringPrefField user() {
        return stringField("user", "");
    }

    public StringPrefField pass() {
        return stringField("pass", "");
    }

    /**
     * False until a successful login sets it.
     */
    public BooleanPrefField keepLoggedIn() {
        return booleanField("keepLoggedIn", false);
    }

    public BooleanPrefField showProgress() {
        return booleanField("showProgress", true);
    }

    public BooleanPrefField showBuffering() {
        return booleanField("showBuffering", true);
    }

    public BooleanPrefField useVlcPlayer() {
        return booleanField("useVlcPlayer", false);
    }

    public StringPrefField lockPassword() {
        return stringField("lockPassword", "");
    }

    /**
     * In this and every last-category or last-item field, -1 means nothing stored yet, so a real
     * id of -1 cannot be told apart from none.
     */
    public IntPrefField lastCategoryId() {
        return intField("lastCategoryId", -1);
    }

    public IntPrefField lastChannelId() {
        return intField("lastChannelId", -1);
    }

    public StringPrefField lastStreamUrl() {
        return stringField("lastStreamUrl", "");
    }

    public IntPrefField lastMoviesCategory() {
        return intField("lastMoviesCategory", -1);
    }

    public IntPrefField lastTopMoviesCategory() {
        return intField("lastTopMoviesCategory", -1);
    }

    public IntPrefField lastKidsCategory() {
        return intField("lastKidsCategory", -1);
    }

    public IntPrefField lastNetflixCategory() {
        return intField("lastNetflixCategory", -1);
    }

    public IntPrefField lastShahidMoviesCategory() {
        return intField("lastShahidMoviesCategory", -1);
    }

    public IntPrefField lastShahidSeries() {
        return intField("lastShahidSeries", -1);
    }

    public IntPrefField lastShahidSeriesCategory() {
        return intField("lastShahidSeriesCategory", -1);
    }

    public IntPrefField lastSeriesCategory() {
        return intField("lastSeriesCategory", -1);
    }

    public IntPrefField lastTopSeriesCategory() {
        return intField("lastTopSeriesCategory", -1);
    }

    public IntPrefField lastMoviesItem() {
        return intField("lastMoviesItem", -1);
    }

    public IntPrefField lastTopMoviesItem() {
        return intField("lastTopMoviesItem", -1);
    }

    public IntPrefField lastKidsItem() {
        return intField("lastKidsItem", -1);
    }

    public IntPrefField lastNetflixItem() {
        return intField("lastNetflixItem", -1);
    }

    public IntPrefField lastShahidMoviesItem() {
        return intField("lastShahidMoviesItem", -1);
    }

    public IntPrefField lastSeriesItem() {
        return intField("lastSeriesItem", -1);
    }

    public IntPrefField lastTopSeriesItem() {
        return intField("lastTopSeriesItem", -1);
    }

    /**
     * Each total defaults to 0 and is a long, so large counts do not overflow an int.
     */
    public LongPrefField totalMovies() {
        return longField("totalMovies", 0L);
    }

    public LongPrefField totalSeries() {
        return longField("totalSeries", 0L);
    }

    public LongPrefField totalStreams() {
        return longField("totalStreams", 0L);
    }

}
