/*
 * Sends requests built from stored credentials and device details to one configured endpoint and
 * publishes the home rows through three LiveData lists. Each load first asks Utils.hasCache about
 * a stored reply. If there is one, loadHome and loadTrends parse that copy on a background thread
 * and post the result to the main thread. Otherwise the JSON body is passed through Utils.cipher
 * and posted as the multipart form field "json", and the reply is passed back through
 * Utils.cipher, trimmed, cached and parsed. loadTrends and loadHome key their cache by the
 * request's JSON text, while the live loads use the given file name and only write their cache.
 * Failures, null bodies and empty replies publish empty lists so observers can end their loading
 * state.
 */
package home2;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.Utils;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.HomeResponse;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.TTrend;

import okhttp3.MultipartBody;

import app.util.JsonHelper;
import app.util.HttpClientProvider;

import base.BaseViewModel;

import ph.ApiConfig;
import ph.ErrorCallback;

import service.ApiService;

import prefs.AppPreferences;

public class HomeViewModel<T> extends BaseViewModel<T> {
    /**
     * LiveData setValue must run on the main thread. The network callbacks set these directly, as
     * Retrofit delivers them on the Android main thread, while the cache paths post through a
     * main-looper Handler.
     */
    public MutableLiveData<List<TTrend>> trends = new MutableLiveData();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData();

    /**
     * Only writes the decoded reply to the cache named fileName; no observed field is updated.
     * When Utils.hasCache returns true, no request is made.
     */
    public void loadLiveCategories (String fileName, String mode , final boolean loadFromCache) {
        // A fresh ApiConfig supplies the base URL, the key given to Utils.cipher and the version
        // code sent as "group".
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        // A JSONException is only logged, so the request would go out carrying just the fields put
        // before it.
        try {
            json.put("mode", mode);
            json.put("token", AppPreferences.prefs.token().get());
            json.put("code", AppPreferences.prefs.code().get());
            json.put("user", AppPreferences.prefs.user().get());
            json.put("pass", AppPreferences.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is built before this check, but the cache is looked up by fileName, not by the
        // body.
        if (Utils.hasCache(fileName, loadFromCache))
            return;
        MultipartBody request = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(json.toString(), config.getSecretKey())).build();
        // Every load posts to config.getBaseUrl(), so the requests differ only in their body, here
        // by the "mode" field.
        Call<String> call = HttpClientProvider.getInstance().create(ApiService.class).post(config.getBaseUrl(), request);
        call.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failure is only handed to ErrorCallback; nothing is published, as no LiveData
                // belongs to this load.
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null)
                    return;
                // The reply goes through the same Utils.cipher call and key as the request. A null
                // body or an empty trimmed result leaves the cache untouched.
                String raw = Utils.cipher(response.body().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw))
                    return;
                Utils.writeCache(fileName, raw);
            }
        });
    }

    /**
     * Follows the same flow as loadLiveCategories; the fragment passes mode "channels" and cache
     * name "LIVE_CHANNEL".
     */
    public void loadLiveChannels (String fileName, String mode , final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("token", AppPreferences.prefs.token().get());
            json.put("code", AppPreferences.prefs.code().get());
            json.put("user", AppPreferences.prefs.user().get());
            json.put("pass", AppPreferences.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Utils.hasCache(fileName, loadFromCache))
            return;
        MultipartBody request = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(json.toString(), config.getSecretKey())).build();
        Call<String> call = HttpClientProvider.getInstance().create(ApiService.class).post(config.getBaseUrl(), request);
        call.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null)
                    return;
                String raw = Utils.cipher(response.body().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw))
                    return;
                Utils.writeCache(fileName, raw);
            }
        });
    }

    /**
     * The mode is fixed to "trends", and the request's JSON text is the cache key. A change in any
     * field, such as the token or app version, therefore gives a different key and a cache miss.
     */
    public void loadTrends(final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", "trends");
            json.put("token", AppPreferences.prefs.token().get());
            json.put("code", AppPreferences.prefs.code().get());
            json.put("user", AppPreferences.prefs.user().get());
            json.put("pass", AppPreferences.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Utils.hasCache(json.toString(), loadFromCache)) {
            // Reading and parsing run off the main thread on AsyncTask's serial executor; the
            // value is posted back because setValue may only be called on the main thread.
            AsyncTask.execute(() -> {
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    final List<TTrend> trendList = helper.fromJsonList(Utils.readCache(json.toString()), TTrend.class);
                    new Handler(Looper.getMainLooper()).post(() -> { getTrends().setValue(trendList); });
                } catch (IOException e) {
                    e.printStackTrace();
                    // The unreadable entry is removed and an empty list is published, so the trend
                    // row still stops loading.
                    Utils.clearCacheKey(json.toString());
                    new Handler(Looper.getMainLooper()).post(() -> { getTrends().setValue(new ArrayList<>()); });
                }
            });
            return;
        }
        MultipartBody request = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(json.toString(), config.getSecretKey())).build();
        Call<String> call = HttpClientProvider.getInstance().create(ApiService.class).post(config.getBaseUrl(), request);
        call.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Every failure branch publishes an empty list, not null, so the fragment's
                // callback runs hideLoading and then returns on its empty check.
                getTrends().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getTrends().setValue(new ArrayList<>());
                    return;
                }
                String raw = Utils.cipher(response.body().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw)) {
                    getTrends().setValue(new ArrayList<>());
                    return;
                }
                // The reply is cached before parsing, so a reply that fails to parse is still
                // stored until the catch below drops it.
                Utils.writeCache(json.toString(), raw);
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    getTrends().setValue(helper.fromJsonList(raw, TTrend.class));
                } catch (IOException e) {
                    e.printStackTrace();
                    Utils.clearCacheKey(json.toString());
                    getTrends().setValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * Runs on the main thread. A null result publishes three empty lists; otherwise each list is
     * published as given, and a list that is null makes the matching row only hide its loading.
     */
    private void applyResponse(HomeResponse result) {
        if (result == null) {
            getTrends().setValue(new ArrayList<>());
            getMovies().setValue(new ArrayList<>());
            getSeries().setValue(new ArrayList<>());
            return;
        }
        getTrends().setValue(result.gettTrendList());
        getMovies().setValue(result.gettMoviesList());
        getSeries().setValue(result.gettSeriesList());
    }

    private void parseHomeResponse(JSONObject json) {
        // Called from a background thread by loadHome; it reads the cached text stored under the
        // request's JSON key.
        JsonHelper<Object> helper = new JsonHelper<>();
        try {
            // Any exception here drops the cached reply and publishes empty lists, ending the rows'
            // loading indicators.
            HomeResponse result = (HomeResponse) helper.fromJson(Utils.readCache(json.toString()), HomeResponse.class);
            // Posted to the main looper because setValue may not be called from this background
            // thread.
            new Handler(Looper.getMainLooper()).post(() -> applyResponse(result));
        } catch (Exception e) {
            e.printStackTrace();
            Utils.clearCacheKey(json.toString());
            new Handler(Looper.getMainLooper()).post(() -> applyResponse(null));
        }
    }

    /**
     * Unlike the other loads, the body also carries "catid". The fragment calls this with mode
     * "latest" and an empty category, so repeated calls build the same JSON text and share one
     * cache entry.
     */
    public void loadHome(String mode , String category , final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("catid", category);
            json.put("token", AppPreferences.prefs.token().get());
            json.put("code", AppPreferences.prefs.code().get());
            json.put("user", AppPreferences.prefs.user().get());
            json.put("pass", AppPreferences.prefs.pass().get());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Utils.hasCache(json.toString(), loadFromCache)) {
            // A cached reply is parsed in parseHomeResponse on AsyncTask's serial executor instead
            // of being fetched again.
            AsyncTask.execute(() -> parseHomeResponse(json));
            return;
        }
        MultipartBody request = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(json.toString(), config.getSecretKey())).build();
        Call<String> call = HttpClientProvider.getInstance().create(ApiService.class).post(config.getBaseUrl(), request);
        call.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // All three lists are emptied together so that each row ends its loading state.
                getTrends().setValue(new ArrayList<>());
                getMovies().setValue(new ArrayList<>());
                getSeries().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getTrends().setValue(new ArrayList<>());
                    getMovies().setValue(new ArrayList<>());
                    getSeries().setValue(new ArrayList<>());
                    return;
                }
                // The reply is passed back through Utils.cipher with the request's key and
                // trimmed. A null body or an empty result publishes three empty lists and caches
                // nothing.
                String raw = Utils.cipher(response.body().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw)) {
                    getTrends().setValue(new ArrayList<>());
                    getMovies().setValue(new ArrayList<>());
                    getSeries().setValue(new ArrayList<>());
                    return;
                }
                // Cached before parsing, so an unparsable reply is still stored under this
                // request's key until the catch below drops it.
                Utils.writeCache(json.toString(), raw);
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    // If fromJson throws or gives null, the catch publishes three empty lists.
                    HomeResponse result = (HomeResponse) helper.fromJson(raw, HomeResponse.class);
                    // The lists are set one at a time, so active observers fire in the order
                    // trends, movies, series, each with its own list.
                    getTrends().setValue(result.gettTrendList());
                    getMovies().setValue(result.gettMoviesList());
                    getSeries().setValue(result.gettSeriesList());
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.clearCacheKey(json.toString());
                    // This already runs on the main thread, so applyResponse(null) sets the three
                    // empty lists directly rather than through a Handler.
                    applyResponse(null);
                }
            }
        });
    }

    /**
     * The three getters hand out the fields themselves, so the fragment observes the same
     * instances this class writes to.
     */
    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }

    public MutableLiveData<List<TTrend>> getTrends() {
        return trends;
    }
}
