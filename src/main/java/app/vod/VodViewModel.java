/*
 * Fetches VOD categories, movies and series for the list screens and publishes them through three
 * LiveData fields. Each load method builds the same JSON request from the stored credentials and
 * device details. When Utils.hasCache allows it, the method reads a cached reply on a background
 * thread; otherwise it posts the ciphered payload to ApiConfig's base URL and caches the
 * deciphered reply. Each failure the code catches ends with an empty list on the matching
 * LiveData, so an observer always receives a value for such a load. searchItems uses the same
 * request shape but never touches the cache.
 */
package app.vod;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import base.BaseViewModel;

import util.Utils;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.HttpClientProvider;
import app.util.JsonHelper;

import ph.ApiConfig;
import ph.ErrorCallback;

import service.ApiService;

import okhttp3.MultipartBody;

import prefs.AppPreferences;

import ps.intro.ataneenvip.model.TCategoryMovies;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;

public class VodViewModel<T> extends BaseViewModel<T> {

    /**
     * Filled by loadCategories, directly in the network callback or through postCategories when
     * the data comes from the cache.
     */
    public MutableLiveData<List<TCategoryMovies>> categories = new MutableLiveData<>();

    /**
     * The getter returns the same object as the public field, so observers can use either.
     */
    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }

    /**
     * Search results are set on these same two fields, so a search replaces any category listing
     * of the same kind.
     */
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();
    public MutableLiveData<List<TCategoryMovies>> getCategories() {
        return categories;

    }

    /**
     * This uses setValue, which LiveData accepts only on the main thread, so it is called only
     * through a main-looper Handler.
     */
    private void postCategories(List<TCategoryMovies> categoryMovies) {
        categories.setValue(categoryMovies);
    }


    /**
     * Runs on a background thread from AsyncTask, so the cached list is parsed here and only the
     * result is handed to the main looper. A read or parse failure drops the cached entry and posts
     * an empty list, so observers of categories still get a value.
     */
    private void loadCachedCategories(String cacheKey) {
        JsonHelper<TCategoryMovies> jsonHelper = new JsonHelper<>();
        try {
            List<TCategoryMovies> items = jsonHelper.fromJsonList(Utils.readCache(cacheKey), TCategoryMovies.class);
            // A main-looper Handler is needed because this runs on an AsyncTask worker, where
            // setValue would throw.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> postCategories(items));
        } catch (IOException e) {
            e.printStackTrace();
            Utils.clearCacheKey(cacheKey);
            new Handler(Looper.getMainLooper()).post(() -> postCategories(new ArrayList<>()));
        }
    }

    /**
     * Posts the search result to movies when isMovies is true and to series otherwise. Every
     * failure path posts an empty list so observers always get a value, a parse failure included.
     * Search results are never written to or read from the cache.
     */
    public void searchItems(String mode, String search, final boolean isMovies) {

        // A fresh ApiConfig supplies the version code, the cipher key and the base URL, and the
        // callback reuses the same instance to decipher the reply.
        final ApiConfig apiConfig = new ApiConfig();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("search", search);
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("code", AppPreferences.prefs.code().get());
            jsonObject.put("user", AppPreferences.prefs.user().get());
            jsonObject.put("pass", AppPreferences.prefs.pass().get());
            // remember_me is sent as the string "true", not as a JSON boolean.
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jsonObject.put("model", android.os.Build.MODEL);
            // group carries ApiConfig's version code, while sn, model, mac and app_ver describe
            // the device and the installed build.
            jsonObject.put("group", apiConfig.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON payload is sent as one form part named "json", passed through Utils.cipher
        // with the secret key from ApiConfig. If a put above threw, the object holds only the keys
        // added before the failure and is still sent.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), apiConfig.getSecretKey()))
                .build();

        // The call is asynchronous and isMovies is captured, so the callback knows which LiveData
        // to fill. Each callback calls super first, so ErrorCallback's own handling runs before
        // any list is set.
        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // A failed search empties only the list of the searched kind; the other LiveData
                // keeps its value.
                if (isMovies) getMovies().setValue(new ArrayList<>());
                else getSeries().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Retrofit leaves body null for non-2xx responses, so an HTTP error status is
                // treated here like an empty result.
                if (response.body() == null) {
                    if (isMovies) getMovies().setValue(new ArrayList<>());
                    else getSeries().setValue(new ArrayList<>());
                    return;
                }

                // The body is passed back through Utils.cipher with the same key as the request and
                // then trimmed, so a body that is only whitespace counts as empty below.
                String responseStr = Utils.cipher(response.body().toString(), apiConfig.getSecretKey()).trim();

                // Example: a deciphered body of only spaces and newlines trims to an empty string
                // and sets an empty list.
                if (TextUtils.isEmpty(responseStr)) {
                    if (isMovies) getMovies().setValue(new ArrayList<>());
                    else getSeries().setValue(new ArrayList<>());
                    return;
                }
                // The flag chooses both the class to parse into and the LiveData to fill, so a
                // movies search never changes series.
                if (isMovies) {

                    JsonHelper<TMovies> jsonHelper = new JsonHelper<>();
                    try {
                        List<TMovies> items = jsonHelper.fromJsonList(responseStr, TMovies.class);
                        getMovies().setValue(items);

                    } catch (IOException e) {
                        e.printStackTrace();
                        getMovies().setValue(new ArrayList<>());
                    }
                } else {
                    JsonHelper<TSeries> jsonHelper = new JsonHelper<>();
                    try {
                        List<TSeries> items = jsonHelper.fromJsonList(responseStr, TSeries.class);
                        getSeries().setValue(items);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getSeries().setValue(new ArrayList<>());
                    }
                }
            }
        });

    }

    /**
     * Serves categories from the cache named by cacheKey when Utils.hasCache says so for this
     * useCache flag; otherwise it fetches from the server and caches the decrypted response. The
     * JSON payload is built even when the cache is used, though only the network path sends it.
     */
    public void loadCategories(final String cacheKey, final String mode, final int parent, boolean useCache) {
        // This sends the same fields as searchItems except search, which is replaced by parent,
        // sent as a JSON number.
        final ApiConfig apiConfig = new ApiConfig();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);
            jsonObject.put("parent", parent);
            // Credentials are read from AppPreferences at call time, so a changed login is used by
            // the next load.
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("code", AppPreferences.prefs.code().get());
            jsonObject.put("user", AppPreferences.prefs.user().get());
            jsonObject.put("pass", AppPreferences.prefs.pass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("group", apiConfig.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a cache hit the method returns at once, and categories is set later, once the worker
        // has read and parsed the entry. A caller therefore cannot expect a value when the method
        // returns.
        if (Utils.hasCache(cacheKey, useCache)) {

            // AsyncTask.execute runs on the serial default executor, so cache reads started by
            // several loads run one after another.
            AsyncTask.execute(() -> loadCachedCategories(cacheKey));
            return;
        }
        // The deciphered JSON text is not sent; only the ciphered string goes out, as the single
        // form field.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), apiConfig.getSecretKey()))
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // A network failure empties the list but leaves any cached entry under cacheKey as
                // it was.
                getCategories().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A null body is never written to the cache, so an earlier entry under cacheKey is
                // kept.
                if (response.body() == null) {
                    getCategories().setValue(new ArrayList<>());
                } else {
                    String responseStr = Utils.cipher(response.body().toString(), apiConfig.getSecretKey()).trim();

                    // A blank reply is not cached either, so only non-empty deciphered text ever
                    // reaches writeCache.
                    if (TextUtils.isEmpty(responseStr)) {
                        getCategories().setValue(new ArrayList<>());
                    } else {
                        // The decrypted text is cached before parsing; a response that fails to
                        // parse is dropped from the cache again and an empty list is posted.
                        Utils.writeCache(cacheKey, responseStr);
                        JsonHelper<TCategoryMovies> jsonHelper = new JsonHelper<>();
                        try {
                            List<TCategoryMovies> categoryMovies = jsonHelper.fromJsonList(responseStr, TCategoryMovies.class);
                            // setValue is used directly here, unlike the cache path, because this
                            // callback, not a worker thread, delivers the result.
                            getCategories().setValue(categoryMovies);

                        } catch (IOException e) {
                            e.printStackTrace();
                            Utils.clearCacheKey(cacheKey);
                            getCategories().setValue(new ArrayList<>());
                        }
                    }
                }
            }
        });

    }

    /**
     * forSection is only sent when it is non-null, so the server sees no "for" key rather than a null
     * one. categoryId is always sent as "catid", including negative values.
     */
    public void loadMovies(final String cacheKey, final String mode, final String forSection, final int categoryId, boolean useCache) {

        final ApiConfig apiConfig = new ApiConfig();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);

            if (forSection != null)
                jsonObject.put("for", forSection);

            // Example: categoryId -10 goes out as "catid": -10.
            jsonObject.put("catid", categoryId);
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("code", AppPreferences.prefs.code().get());
            jsonObject.put("user", AppPreferences.prefs.user().get());
            jsonObject.put("pass", AppPreferences.prefs.pass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("group", apiConfig.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This follows the same cache flow as loadCategories, written inline: the worker reads and
        // parses, and the main looper sets movies.
        if (Utils.hasCache(cacheKey, useCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    JsonHelper<TMovies> jsonHelper = new JsonHelper<>();
                    try {
                        // readCache is called inside the try, so an IOException raised while
                        // reading or while parsing leads to the same cleanup.
                        String responseStr = Utils.readCache(cacheKey);
                        List<TMovies> items = jsonHelper.fromJsonList(responseStr, TMovies.class);
                        // items is effectively final, which lets the anonymous Runnable capture
                        // it.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getMovies().setValue(items);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removing the entry means a later call cannot read the same unparsable
                        // text back from cacheKey.
                        Utils.clearCacheKey(cacheKey);
                        new Handler(Looper.getMainLooper()).post(() -> getMovies().setValue(new ArrayList<>()));
                    }
                }
            });
            return;
        }
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), apiConfig.getSecretKey()))
                .build();

        // The callbacks match loadCategories: a failure, a null body or blank text sets an empty
        // movies list and leaves the cache unchanged.
        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                getMovies().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getMovies().setValue(new ArrayList<>());
                } else {
                    String responseStr = Utils.cipher(response.body().toString(), apiConfig.getSecretKey()).trim();

                    if (TextUtils.isEmpty(responseStr)) {
                        getMovies().setValue(new ArrayList<>());
                    } else {
                        // The text is stored before parsing and removed in the catch below if
                        // parsing fails, so only replies that parse as a movie list stay under
                        // cacheKey.
                        Utils.writeCache(cacheKey, responseStr);
                        JsonHelper<TMovies> jsonHelper = new JsonHelper<>();
                        try {
                            List<TMovies> movies = jsonHelper.fromJsonList(responseStr, TMovies.class);
                            getMovies().setValue(movies);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Utils.clearCacheKey(cacheKey);
                            getMovies().setValue(new ArrayList<>());
                        }
                    }
                }
            }
        });
    }

    /**
     * Mirrors loadMovies for TSeries. The request keys are the same, forSection is left out when
     * null, catid is always sent, and the cached or fetched reply is parsed into series.
     */
    public void loadSeries(final String cacheKey, final String mode, final String forSection, final int categoryId, boolean useCache) {
        final ApiConfig apiConfig = new ApiConfig();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", mode);

            if (forSection != null)
                jsonObject.put("for", forSection);

            jsonObject.put("catid", categoryId);
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("code", AppPreferences.prefs.code().get());
            jsonObject.put("user", AppPreferences.prefs.user().get());
            jsonObject.put("pass", AppPreferences.prefs.pass().get());
            jsonObject.put("remember_me", "true");
            jsonObject.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jsonObject.put("model", android.os.Build.MODEL);
            jsonObject.put("group", apiConfig.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A cache hit returns at once, and series is set later on the main looper from the worker
        // thread.
        if (Utils.hasCache(cacheKey, useCache)) {
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    JsonHelper<TSeries> jsonHelper = new JsonHelper<>();
                    try {
                        String responseStr = Utils.readCache(cacheKey);
                        List<TSeries> items = jsonHelper.fromJsonList(responseStr, TSeries.class);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getSeries().setValue(items);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Clearing here, as well as in the network catch, stops cacheKey from
                        // holding text that failed to parse as series.
                        Utils.clearCacheKey(cacheKey);
                        new Handler(Looper.getMainLooper()).post(() -> getSeries().setValue(new ArrayList<>()));
                    }
                }
            });
            return;
        }

        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), apiConfig.getSecretKey()))
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // A failed request empties series but keeps any cached entry for cacheKey.
                getSeries().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    getSeries().setValue(new ArrayList<>());
                } else {
                    String responseStr = Utils.cipher(response.body().toString(), apiConfig.getSecretKey()).trim();

                    if (TextUtils.isEmpty(responseStr)) {
                        getSeries().setValue(new ArrayList<>());
                    } else {
                        // The deciphered text is what gets stored, so the cache path parses
                        // readCache output directly and does not call Utils.cipher.
                        Utils.writeCache(cacheKey, responseStr);
                        JsonHelper<TSeries> jsonHelper = new JsonHelper<>();
                        try {
                            List<TSeries> series = jsonHelper.fromJsonList(responseStr, TSeries.class);
                            // The local name shadows the series field, so this line sets the
                            // LiveData through getSeries rather than through the field.
                            getSeries().setValue(series);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Utils.clearCacheKey(cacheKey);
                            getSeries().setValue(new ArrayList<>());
                        }
                    }
                }
            }
        });

    }


}
