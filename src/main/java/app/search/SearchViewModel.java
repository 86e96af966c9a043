/*
 * Sends a search query to the remote API and publishes the results through three LiveData lists.
 * search builds a JSON request from the query plus stored credentials and device details. It
 * passes the request through Utils.cipher with the config's secret key and posts it as a multipart
 * form field named json. The response body goes back through Utils.cipher and is parsed into a
 * SearchResoponse, whose lists are set on the LiveData. A network error, a null or blank body, or
 * a null or unparsable result sets all three lists to new empty lists, so observers get a value on
 * every outcome.
 */
package app.search;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.daoModel.SearchResoponse;

import okhttp3.MultipartBody;

import app.util.HttpClientProvider;
import app.util.JsonHelper;

import ph.ApiConfig;
import ph.ErrorCallback;

import util.Utils;
import service.ApiService;
import prefs.AppPreferences;
import base.BaseViewModel;

public class SearchViewModel<T> extends BaseViewModel<T> {
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();
    public MutableLiveData<List<TChannel>> liveChannels = new MutableLiveData<>();

    /**
     * The query goes out exactly as the caller built it; the fragment has already added the
     * "base64:" prefix.
     */
    public void search(String query) {
        // A fresh ApiConfig per search supplies the base URL, the secret key and the version code
        // used below.
        ApiConfig config = new ApiConfig();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "search");
            jsonObject.put("search", query);
            jsonObject.put("token", AppPreferences.prefs.token().get());
            jsonObject.put("code", AppPreferences.prefs.code().get());
            jsonObject.put("user", AppPreferences.prefs.user().get());
            jsonObject.put("pass", AppPreferences.prefs.pass().get());
            jsonObject.put("remember_me","true");
            jsonObject.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", config.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The form-type multipart body holds a single part named json.
        MultipartBody httpRequest = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonObject.toString(), config.getSecretKey()))
                .build();
        // The call runs asynchronously. setValue is allowed only on the main thread, so the
        // callbacks below depend on being delivered there.
        HttpClientProvider.getInstance().create(ApiService.class)
                .post(config.getBaseUrl(), httpRequest)
                .enqueue(new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // ErrorCallback's own handling runs first, then the lists are emptied.
                        super.onFailure(call, t);
                        // On a network failure every list is posted empty, so each observer clears
                        // its old rows.
                        getMovies().setValue(new ArrayList<>());
                        getLiveChannels().setValue(new ArrayList<>());
                        getSeries().setValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);

                        // Retrofit leaves the body null for unsuccessful responses, such as HTTP
                        // 500, so that case also posts empty lists.
                        if(response.body()==null){
                            getMovies().setValue(new ArrayList<>());
                            getLiveChannels().setValue(new ArrayList<>());
                            getSeries().setValue(new ArrayList<>());
                        }else {
                            String responseBody =
                                    Utils.cipher(response.body().toString(), config.getSecretKey()).trim();
                            if (!TextUtils.isEmpty(responseBody)) {
                                JsonHelper<SearchResoponse> jsonHelper = new JsonHelper<SearchResoponse>();
                                try {
                                    SearchResoponse searchResponse = jsonHelper.fromJson(responseBody, SearchResoponse.class);
                                    if(searchResponse==null){
                                        getMovies().setValue(new ArrayList<>());
                                        getLiveChannels().setValue(new ArrayList<>());
                                        getSeries().setValue(new ArrayList<>());
                                        return;
                                    }else {
                                        // The lists from the response are set as they are. A null
                                        // list reaches the fragment as null, which its handlers
                                        // treat the same as an empty one.
                                        getMovies().setValue(searchResponse.getMovies());
                                        getLiveChannels().setValue(searchResponse.getLive());
                                        getSeries().setValue(searchResponse.getSeries());
                                    }
                                } catch (Exception e) {
                                    // A parse error posts three empty lists, so observers drop
                                    // their old results and the progress bar goes.
                                    e.printStackTrace();
                                    getMovies().setValue(new ArrayList<>());
                                    getLiveChannels().setValue(new ArrayList<>());
                                    getSeries().setValue(new ArrayList<>());
                                }
                            }else{
                                // An empty body posts three empty lists, so no list keeps
                                // showing the previous results.
                                getMovies().setValue(new ArrayList<>());
                                getLiveChannels().setValue(new ArrayList<>());
                                getSeries().setValue(new ArrayList<>());
                            }
                        }
                    }

                });


    }


    /**
     * The getters return the same instances every time, so an observer attached once receives
     * every later search.
     */
    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }

    public MutableLiveData<List<TChannel>> getLiveChannels() {
        return liveChannels;
    }
}
