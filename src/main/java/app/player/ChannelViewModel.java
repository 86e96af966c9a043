/*
 * Loads category and channel lists, either from a local cache or from a remote API, and publishes
 * them through two LiveData fields that the player views observe. Each fetch builds a JSON object
 * of account, device and app fields. On a cache hit, the stored JSON is parsed on a background
 * thread and the result is posted to the main looper. Otherwise the JSON is enciphered with the
 * config's secret key, sent as one multipart form field, and the reply is deciphered with the same
 * key, cached and parsed. Network failure, a null body, blank decoded text and parse errors each
 * publish an empty list, so observers always get a value. Parse errors also drop the cache entry.
 */
package app.player;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import ph.ApiConfig;
import ph.ErrorCallback;

import base.BaseViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.HttpClientProvider;
import app.util.JsonHelper;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.AppPreferences;

import ps.intro.ataneenvip.model.TCategoryChannels;
import ps.intro.ataneenvip.model.TChannel;

import retrofit2.Call;
import retrofit2.Response;

import service.ApiService;

import util.Utils;

/**
 * T is only passed through to BaseViewModel.
 */
public class ChannelViewModel<T>
extends BaseViewModel<T> {
    /**
     * Holds the latest category list. An empty list stands for every failure case.
     */
    public MutableLiveData<List<TCategoryChannels>> categoriesLiveData = new MutableLiveData<>();
    /**
     * Holds the latest channel list, using the same empty-list convention.
     */
    public MutableLiveData<List<TChannel>> channelsLiveData = new MutableLiveData<>();

    /**
     * Called only through main-looper posts, because LiveData.setValue must run on the main
     * thread.
     */
    private void setChannelList(List<TChannel> list) {
        this.getChannelsLiveData().setValue(list);
    }

    public MutableLiveData<List<TCategoryChannels>> getCategoriesLiveData() {
        return this.categoriesLiveData;
    }

    public MutableLiveData<List<TChannel>> getChannelsLiveData() {
        return this.channelsLiveData;
    }

    /**
     * cacheKey names the cache entry used for this request. mode is sent to the server. useCache
     * is passed with the key to Utils.hasCache to decide between the cache and the network.
     */
    public void fetchCategories(String cacheKey, String mode, boolean useCache) {
        ApiConfig apiConfig = new ApiConfig();
        JSONObject params = new JSONObject();
        // A JSONException is printed and the request still goes ahead with whichever fields were
        // added before the failure.
        try {
            params.put("mode", mode);
            params.put("token", AppPreferences.prefs.token().get());
            params.put("code", AppPreferences.prefs.code().get());
            params.put("user", AppPreferences.prefs.user().get());
            params.put("pass", AppPreferences.prefs.pass().get());
            params.put("remember_me", "true");
            params.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiConfig.getVersionCode());
            params.put("mac", Utils.getMacAddress());
            params.put("app_ver", AppPreferences.appVersion);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        // Cache branch: the network is skipped entirely and the method returns right after
        // scheduling the parse.
        if (Utils.hasCache(cacheKey, useCache)) {
            // Served from the cache on a background thread, delivered on the main thread
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TCategoryChannels> categories = JsonHelper.fromJsonList(Utils.readCache(cacheKey), TCategoryChannels.class);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ChannelViewModel.this.getCategoriesLiveData().setValue(categories);
                            }
                        });
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        // A cache entry that cannot be parsed is removed so it is not read again,
                        // and an empty list is published.
                        Utils.clearCacheKey(cacheKey);
                        new Handler(Looper.getMainLooper()).post(() -> ChannelViewModel.this.getCategoriesLiveData().setValue(new ArrayList<>()));
                    }
                }
            });
            return;
        }
        // The whole params JSON is enciphered and sent as a single form field named "json".
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(params.toString(), apiConfig.getSecretKey())).build();
        // enqueue returns at once. One of the two callbacks below publishes the result later.
        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                // On a transport failure, ErrorCallback's own handling runs first and then an
                // empty list is published.
                ChannelViewModel.this.getCategoriesLiveData().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A missing body counts as a failure and publishes an empty list; nothing is
                // cached.
                if (response.body() == null) {
                    ChannelViewModel.this.getCategoriesLiveData().setValue(new ArrayList<>());
                    return;
                }
                // The reply is deciphered with the same key and trimmed, so a whitespace-only
                // result counts as empty.
                String decoded = Utils.cipher(response.body(), apiConfig.getSecretKey()).trim();
                if (!TextUtils.isEmpty(decoded)) {
                    // The text is cached before parsing. If parsing then fails, the entry is
                    // cleared at once, so unparseable text does not stay cached.
                    Utils.writeCache(cacheKey, decoded);
                    try {
                        ChannelViewModel.this.getCategoriesLiveData().setValue(JsonHelper.fromJsonList(decoded, TCategoryChannels.class));
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        Utils.clearCacheKey(cacheKey);
                        ChannelViewModel.this.getCategoriesLiveData().setValue(new ArrayList<>());
                    }
                    return;
                }
                // Blank decoded text publishes an empty list and writes nothing to the cache.
                ChannelViewModel.this.getCategoriesLiveData().setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Same request, cache and error flow as fetchCategories, but it fills channelsLiveData with
     * TChannel items.
     */
    public void fetchChannels(String cacheKey, String mode, boolean useCache) {
        ApiConfig apiConfig = new ApiConfig();
        JSONObject params = new JSONObject();
        try {
            params.put("mode", mode);
            params.put("token", AppPreferences.prefs.token().get());
            params.put("code", AppPreferences.prefs.code().get());
            params.put("user", AppPreferences.prefs.user().get());
            params.put("pass", AppPreferences.prefs.pass().get());
            params.put("remember_me", "true");
            params.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            params.put("model", Build.MODEL);
            params.put("group", apiConfig.getVersionCode());
            params.put("mac", Utils.getMacAddress());
            params.put("app_ver", AppPreferences.appVersion);
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        if (Utils.hasCache(cacheKey, useCache)) {
            // The cache read and parse are handed to parseChannels on a background executor.
            AsyncTask.execute(() -> this.parseChannels(cacheKey));
            return;
        }
        // The payload is built exactly as for categories; only mode and the parsed type differ.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("json", Utils.cipher(params.toString(), apiConfig.getSecretKey())).build();
        HttpClientProvider.getInstance().create(ApiService.class).post(apiConfig.getBaseUrl(), requestBody).enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                super.onFailure(call, throwable);
                ChannelViewModel.this.getChannelsLiveData().setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) {
                    ChannelViewModel.this.getChannelsLiveData().setValue(new ArrayList<>());
                    return;
                }
                // Deciphered and trimmed the same way as the category reply.
                String decoded = Utils.cipher(response.body(), apiConfig.getSecretKey()).trim();
                if (!TextUtils.isEmpty(decoded)) {
                    // Cached first and cleared again below if parsing fails.
                    Utils.writeCache(cacheKey, decoded);
                    try {
                        ChannelViewModel.this.getChannelsLiveData().setValue(JsonHelper.fromJsonList(decoded, TChannel.class));
                    }
                    catch (IOException iOException) {
                        iOException.printStackTrace();
                        Utils.clearCacheKey(cacheKey);
                        ChannelViewModel.this.getChannelsLiveData().setValue(new ArrayList<>());
                    }
                    return;
                }
                ChannelViewModel.this.getChannelsLiveData().setValue(new ArrayList<>());
            }
        });
    }

    /**
     * Runs off the main thread. Both the parsed list and the empty fallback reach channelsLiveData
     * through setChannelList on the main looper.
     */
    private void parseChannels(String cacheKey) {
        try {
            List<TChannel> channels = JsonHelper.fromJsonList(Utils.readCache(cacheKey), TChannel.class);
            new Handler(Looper.getMainLooper()).post(() -> this.setChannelList(channels));
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            // The bad entry is dropped before the empty list is posted.
            Utils.clearCacheKey(cacheKey);
            new Handler(Looper.getMainLooper()).post(() -> this.setChannelList(new ArrayList<>()));
        }
    }

}
