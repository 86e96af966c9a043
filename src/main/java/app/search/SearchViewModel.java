package app.search;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.v_2;

import java.util.ArrayList;
import java.util.List;

import oi.b_2;
import oi.t_2;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.daoModel.SearchResoponse;

import rg.a0_2;

import app.util.HttpClientProvider;
import app.util.JsonHelper;

import ph.ApiConfig;
import ph.ErrorCallback;

import helpers.Utils;
import network.ApiService;
import prefs.AppPreferences;
import base.BaseViewModel;

/**
 * Sends an encrypted search request and posts the movie, series and live lists to their observers.
 */
public class SearchViewModel<T> extends BaseViewModel<T> {
    public v_2<List<TMovies>> movies = new v_2<>();
    public v_2<List<TSeries>> series = new v_2<>();
    public v_2<List<TChannel>> liveChannels = new v_2<>();

    /**
     * The clue goes out exactly as the caller built it; the fragment has already added the
     * "base64:" prefix.
     */
    public void search(String clue) {
        ApiConfig config = new ApiConfig();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", "search");
            jsonObject.put("search", clue);
            jsonObject.put("token", AppPreferences.instance.token().get());
            jsonObject.put("code", AppPreferences.instance.code().get());
            jsonObject.put("user", AppPreferences.instance.user().get());
            jsonObject.put("pass", AppPreferences.instance.pass().get());
            jsonObject.put("remember_me","true");
            jsonObject.put("sn", Utils.getDeviceSerial(AppPreferences.context));
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("group", config.getVersionCode());
            jsonObject.put("mac", Utils.getMacAddress());
            jsonObject.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        a0_2 httpRequest = new a0_2.a_2()
                .e(a0_2.k)
                .a("json", Utils.crypt(jsonObject.toString(), config.getSecretKey()))
                .d();
        HttpClientProvider.createClient().b(ApiService.class)
                .post(config.getBaseUrl(), httpRequest)
                .q0(new ErrorCallback<String>() {
                    @Override
                    public void a(b_2<String> call, Throwable t) {
                        super.a(call, t);
                        // On a network failure only movies are posted, so a series observer never
                        // fires and keeps its old rows.
                        getMovies().l(new ArrayList<>());
                    }

                    @Override
                    public void b(b_2<String> call, t_2<String> response) {
                        super.b(call, response);

                        // A null body posts three empty lists, so every observer clears its rows.
                        if(response.a()==null){
                            getMovies().l(new ArrayList<>());
                            getLiveChannels().l(new ArrayList<>());
                            getSeries().l(new ArrayList<>());
                        }else {
                            String responseBody =
                                    Utils.crypt(response.a().toString(), config.getSecretKey()).trim();
                            if (!TextUtils.isEmpty(responseBody)) {
                                JsonHelper<SearchResoponse> mainJsonHelper = new JsonHelper<SearchResoponse>();
                                try {
                                    SearchResoponse searchResoponse = mainJsonHelper.fromJson(responseBody, SearchResoponse.class);
                                    if(searchResoponse==null){
                                        getMovies().l(new ArrayList<>());
                                        getLiveChannels().l(new ArrayList<>());
                                        getSeries().l(new ArrayList<>());
                                        return;
                                    }else {
                                        // The lists are posted as parsed, so they may be null; the
                                        // fragment treats null the same as empty.
                                        getMovies().l(searchResoponse.getMovies());
                                        getLiveChannels().l(searchResoponse.getLive());
                                        getSeries().l(searchResoponse.getSeries());
                                    }
                                } catch (Exception e) {
                                    // A parse error posts nothing, so observers keep their old
                                    // results and the progress bar stays up.
                                    e.printStackTrace();
                                }
                            }else{
                                // Only movies are posted for an empty body, so series keeps
                                // showing the previous results.
                                getMovies().l(new ArrayList<>());
                            }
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

    public v_2<List<TChannel>> getLiveChannels() {
        return liveChannels;
    }
}
