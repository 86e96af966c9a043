package home2;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.v_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.Utils;

import oi.b_2;
import oi.t_2;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.HomeResponse;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.TTrend;

import rg.a0_2;

import app.util.JsonHelper;
import app.util.HttpClientProvider;

import base.BaseViewModel;

import ph.ApiConfig;
import ph.ErrorCallback;

import api.ApiService;

import prefs.AppPreferences;

/**
 * Every load method sends the same request body (mode, stored credentials, device fields, app
 * version), ciphered with the config secret key and posted under the "json" part to the base URL.
 */
public class HomeViewModel<T> extends BaseViewModel<T> {
    public v_2<List<TTrend>> trends = new v_2();
    public v_2<List<TMovies>> movies = new v_2();
    public v_2<List<TSeries>> series = new v_2();

    /**
     * Only writes the decoded reply to the cache named fileName; no observed field is updated.
     * When Utils.loadFromCache returns true, no request is made.
     */
    public void loadLiveCategories (String fileName, String mode , final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("token", AppPreferences.instance.getToken().asString());
            json.put("code", AppPreferences.instance.getCode().asString());
            json.put("user", AppPreferences.instance.getUser().asString());
            json.put("pass", AppPreferences.instance.getPass().asString());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.APP_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the cache key is fileName, whereas loadTrends and loadHome key the cache on the
        // full request JSON, so any change to a request field there also changes the key.
        if (Utils.loadFromCache(fileName, loadFromCache))
            return;
        a0_2 request = new a0_2.a_2().e(a0_2.k).a("json", Utils.cipher(json.toString(), config.getSecretKey())).d();
        b_2<String> call = HttpClientProvider.createClient().create(ApiService.class).post(config.getBaseUrl(), request);
        call.q0(new ErrorCallback<String>() {
            @Override
            public void a(b_2<String> call, Throwable t) {
                super.a(call, t);
            }

            @Override
            public void b(b_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null)
                    return;
                // The reply is decoded with the same cipher and key as the request; a blank result
                // is not cached.
                String raw = Utils.cipher(response.a().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw))
                    return;
                Utils.saveToCache(fileName, raw);
            }
        });
    }

    public void loadLiveChannels (String fileName, String mode , final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("token", AppPreferences.instance.getToken().asString());
            json.put("code", AppPreferences.instance.getCode().asString());
            json.put("user", AppPreferences.instance.getUser().asString());
            json.put("pass", AppPreferences.instance.getPass().asString());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.APP_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Utils.loadFromCache(fileName, loadFromCache))
            return;
        a0_2 request = new a0_2.a_2().e(a0_2.k).a("json", Utils.cipher(json.toString(), config.getSecretKey())).d();
        b_2<String> call = HttpClientProvider.createClient().create(ApiService.class).post(config.getBaseUrl(), request);
        call.q0(new ErrorCallback<String>() {
            @Override
            public void a(b_2<String> call, Throwable t) {
                super.a(call, t);
            }

            @Override
            public void b(b_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null)
                    return;
                String raw = Utils.cipher(response.a().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw))
                    return;
                Utils.saveToCache(fileName, raw);
            }
        });
    }

    public void loadTrends(final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", "trends");
            json.put("token", AppPreferences.instance.getToken().asString());
            json.put("code", AppPreferences.instance.getCode().asString());
            json.put("user", AppPreferences.instance.getUser().asString());
            json.put("pass", AppPreferences.instance.getPass().asString());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.APP_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cache-hit parsing runs off the main thread and the list is posted to the main looper.
        if (Utils.loadFromCache(json.toString(), loadFromCache)) {
            AsyncTask.execute(() -> {
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    // the list parser may throw IOException without declaring it
                    if (false) {
                        throw new IOException();
                    }
                    final List<TTrend> trendList = helper.fromJsonList(Utils.wrap(json.toString()), TTrend.class);
                    new Handler(Looper.getMainLooper()).post(() -> { getTrends().l(trendList); });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            return;
        }
        a0_2 request = new a0_2.a_2().e(a0_2.k).a("json", Utils.cipher(json.toString(), config.getSecretKey())).d();
        b_2<String> call = HttpClientProvider.createClient().create(ApiService.class).post(config.getBaseUrl(), request);
        call.q0(new ErrorCallback<String>() {
            @Override
            public void a(b_2<String> call, Throwable t) {
                super.a(call, t);
                // Failure publishes an empty list; HomeFragment treats empty as "no change" but
                // still hides the loading indicator.
                getTrends().l(new ArrayList<>());
            }

            @Override
            public void b(b_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getTrends().l(new ArrayList<>());
                    return;
                }
                String raw = Utils.cipher(response.a().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw)) {
                    getTrends().l(new ArrayList<>());
                    return;
                }
                // The reply is cached before parsing, so a reply that fails to parse is still
                // stored.
                Utils.saveToCache(json.toString(), raw);
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    // the list parser may throw IOException without declaring it
                    if (false) {
                        throw new IOException();
                    }
                    getTrends().l(helper.fromJsonList(raw, TTrend.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null result publishes three empty lists so every row's loading indicator is hidden.
     */
    private void applyResponse(HomeResponse result) {
        if (result == null) {
            getTrends().l(new ArrayList<>());
            getMovies().l(new ArrayList<>());
            getSeries().l(new ArrayList<>());
            return;
        }
        getTrends().l(result.gettTrendList());
        getMovies().l(result.gettMoviesList());
        getSeries().l(result.gettSeriesList());
    }

    private void parseHomeResponse(JSONObject json) {
        JsonHelper<Object> helper = new JsonHelper<>();
        try {
            // Any exception here is only printed, so nothing is published and the rows keep their
            // loading indicators.
            HomeResponse result = (HomeResponse) helper.fromJson(Utils.wrap(json.toString()), HomeResponse.class);
            new Handler(Looper.getMainLooper()).post(() -> applyResponse(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills all three rows from one HomeResponse; category is sent as "catid".
     */
    public void loadHome(String mode , String category , final boolean loadFromCache) {
        ApiConfig config = new ApiConfig();
        final JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("catid", category);
            json.put("token", AppPreferences.instance.getToken().asString());
            json.put("code", AppPreferences.instance.getCode().asString());
            json.put("user", AppPreferences.instance.getUser().asString());
            json.put("pass", AppPreferences.instance.getPass().asString());
            json.put("remember_me", "true");
            json.put("sn", Utils.formatSerial(AppPreferences.SERIAL_NUMBER));
            json.put("model", android.os.Build.MODEL);
            json.put("group", config.getVersionCode());
            json.put("mac", Utils.getMacAddress());
            json.put("app_ver", AppPreferences.APP_VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Utils.loadFromCache(json.toString(), loadFromCache)) {
            AsyncTask.execute(() -> parseHomeResponse(json));
            return;
        }
        a0_2 request = new a0_2.a_2().e(a0_2.k).a("json", Utils.cipher(json.toString(), config.getSecretKey())).d();
        b_2<String> call = HttpClientProvider.createClient().create(ApiService.class).post(config.getBaseUrl(), request);
        call.q0(new ErrorCallback<String>() {
            @Override
            public void a(b_2<String> call, Throwable t) {
                super.a(call, t);
                getTrends().l(new ArrayList<>());
                getMovies().l(new ArrayList<>());
                getSeries().l(new ArrayList<>());
            }

            @Override
            public void b(b_2<String> call, t_2<String> response) {
                super.b(call, response);
                if (response.a() == null) {
                    getTrends().l(new ArrayList<>());
                    getMovies().l(new ArrayList<>());
                    getSeries().l(new ArrayList<>());
                    return;
                }
                String raw = Utils.cipher(response.a().toString(), config.getSecretKey()).trim();
                if (TextUtils.isEmpty(raw)) {
                    getTrends().l(new ArrayList<>());
                    getMovies().l(new ArrayList<>());
                    getSeries().l(new ArrayList<>());
                    return;
                }
                // Cached before parsing, so an unparsable reply is still stored under this
                // request's key.
                Utils.saveToCache(json.toString(), raw);
                JsonHelper<Object> helper = new JsonHelper<>();
                try {
                    // If fromJson throws, none of the three fields is updated.
                    HomeResponse result = (HomeResponse) helper.fromJson(raw, HomeResponse.class);
                    getTrends().l(result.gettTrendList());
                    getMovies().l(result.gettMoviesList());
                    getSeries().l(result.gettSeriesList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public v_2<List<TMovies>> getMovies() {
        return movies;
    }

    public v_2<List<TSeries>> getSeries() {
        return series;
    }

    public v_2<List<TTrend>> getTrends() {
        return trends;
    }
}
