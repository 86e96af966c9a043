package app.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import rest.Call;
import rest.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.TSeriesResponse;

import ph.ApiConfig;
import ph.ErrorCallback;
import util.Utils;
import service.ApiService;
import http.HttpRequest;
import core.AppPreferences;
import app.util.HttpClientProvider;
import app.util.JsonHelper;
import base.BaseViewModel;

public class CommentsViewModel <T extends Object> extends BaseViewModel<T> {
    public MutableLiveData<TSeriesResponse> seriesLiveData = new MutableLiveData<>();
    public MutableLiveData<List<CommentsItem>> commentsLiveData = new MutableLiveData<>();
    public MutableLiveData<CommentBaseResponce> commentResultLiveData = new MutableLiveData<>();

    public MutableLiveData<CommentBaseResponce> getCommentResult() {
        return commentResultLiveData;
    }

    public MutableLiveData<List<CommentsItem>> getComments(){
        return commentsLiveData;
    }

    public void loadComments(String mode, String forX,int series_id) {
        ApiConfig config = new ApiConfig();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", mode);
            jobj.put("for", forX);
            jobj.put("series_id", series_id);
            jobj.put("token", AppPreferences.prefs.token().get());
            jobj.put("code", AppPreferences.prefs.code().get());
            jobj.put("user", AppPreferences.prefs.user().get());
            jobj.put("pass",AppPreferences.prefs.password().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.context));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        HttpRequest post = new HttpRequest.HttpRequestBuilder()
                .setType(HttpRequest.FORM_TYPE)
                .addPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getComments().l(new ArrayList<CommentsItem>());
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body().toString(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                CommentBaseResponce result=(CommentBaseResponce)jsonHelper.fromJson(res,CommentBaseResponce.class);
                            if(result!=null&&result.getComments()!=null){
                                getComments().l(result.getComments());
                             }else {
                                getComments().l(new ArrayList<CommentsItem>());
                            }
                            } else {
                                getComments().l(new ArrayList<CommentsItem>());
                            }
                        } else {
                            getComments().l(new ArrayList<CommentsItem>());
                        }
                    }
                }
        );
    }

    public MutableLiveData<TSeriesResponse> getSeries(){
        return seriesLiveData;
    }

    public void loadSeries(String mode,int series_id) {
        ApiConfig config = new ApiConfig();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", mode);
            jobj.put("series_id", series_id);
            jobj.put("token", AppPreferences.prefs.token().get());
            jobj.put("code", AppPreferences.prefs.code().get());
            jobj.put("user", AppPreferences.prefs.user().get());
            jobj.put("pass",AppPreferences.prefs.password().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.context));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        HttpRequest post = new HttpRequest.HttpRequestBuilder()
                .setType(HttpRequest.FORM_TYPE)
                .addPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getSeries().l(null);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                TSeriesResponse result = (TSeriesResponse) jsonHelper.fromJson(res,TSeriesResponse.class);
                                getSeries().l(result);
                            } else {
                                getSeries().l(null);
                            }
                        } else {
                            getSeries().l(null);
                        }
                    }
                }
        );
    }

    public void postComment(String name,String comments,String mode, String forx,int seriesId,int commentType) {
        ApiConfig config = new ApiConfig();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", mode);
            jobj.put("for", forx);
            jobj.put("series_id", seriesId);
            jobj.put("name", name);
            jobj.put("comment", "base64:"+ Base64.encodeToString(comments.getBytes(),Base64.DEFAULT));
            jobj.put("ratingPoints", commentType);
            jobj.put("token", AppPreferences.prefs.token().get());
            jobj.put("code", AppPreferences.prefs.code().get());
            jobj.put("user", AppPreferences.prefs.user().get());
            jobj.put("pass",AppPreferences.prefs.password().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.context));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        HttpRequest post = new HttpRequest.HttpRequestBuilder()
                .setType(HttpRequest.FORM_TYPE)
                .addPart("json",encryptedParam)
                .build();
        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getCommentResult().l(null);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body().toString(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                CommentBaseResponce result=(CommentBaseResponce)jsonHelper.fromJson(res,CommentBaseResponce.class);
                                getCommentResult().l(result);
                            } else {
                                getCommentResult().l(null);
                            }
                        } else {
                            getCommentResult().l(null);
                        }
                    }
                }
        );
    }
}
