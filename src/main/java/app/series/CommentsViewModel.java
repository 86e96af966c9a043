package app.series;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ps.intro.ataneenvip.model.CommentBaseResponce;
import ps.intro.ataneenvip.model.CommentsItem;
import ps.intro.ataneenvip.model.TMoviesDetails;
import ps.intro.ataneenvip.model.TSeriesResponse;

import ph.ApiConfig;
import ph.ErrorCallback;
import util.Utils;
import service.ApiService;
import okhttp3.MultipartBody;
import prefs.AppPreferences;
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
            jobj.put("pass",AppPreferences.prefs.pass().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getComments().setValue(new ArrayList<CommentsItem>());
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
                                getComments().setValue(result.getComments());
                             }else {
                                getComments().setValue(new ArrayList<CommentsItem>());
                            }
                            } else {
                                getComments().setValue(new ArrayList<CommentsItem>());
                            }
                        } else {
                            getComments().setValue(new ArrayList<CommentsItem>());
                        }
                    }
                }
        );
    }

    public MutableLiveData<TSeriesResponse> getSeriesResponse(){
        return seriesLiveData;
    }

    public void loadSeriesDetails(String mode,int series_id) {
        ApiConfig config = new ApiConfig();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", mode);
            jobj.put("series_id", series_id);
            jobj.put("token", AppPreferences.prefs.token().get());
            jobj.put("code", AppPreferences.prefs.code().get());
            jobj.put("user", AppPreferences.prefs.user().get());
            jobj.put("pass",AppPreferences.prefs.pass().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getSeriesResponse().setValue(null);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                TSeriesResponse result = (TSeriesResponse) jsonHelper.fromJson(res,TSeriesResponse.class);
                                getSeriesResponse().setValue(result);
                            } else {
                                getSeriesResponse().setValue(null);
                            }
                        } else {
                            getSeriesResponse().setValue(null);
                        }
                    }
                }
        );
    }

    public void addComment(String name,String comments,String mode, String forx,int seriesId,int commentType) {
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
            jobj.put("pass",AppPreferences.prefs.pass().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();
        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        getCommentResult().setValue(null);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body().toString(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                CommentBaseResponce result=(CommentBaseResponce)jsonHelper.fromJson(res,CommentBaseResponce.class);
                                getCommentResult().setValue(result);
                            } else {
                                getCommentResult().setValue(null);
                            }
                        } else {
                            getCommentResult().setValue(null);
                        }
                    }
                }
        );
    }

    public MutableLiveData<List<TMoviesDetails>> movieDetailsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<TMoviesDetails>> getMovieDetails(){
        return movieDetailsLiveData;
    }

    public void loadMovieInfo(String mode,int movie_id) {
        ApiConfig config = new ApiConfig();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode", mode);
            jobj.put("movie_id", movie_id);
            jobj.put("token", AppPreferences.prefs.token().get());
            jobj.put("code", AppPreferences.prefs.code().get());
            jobj.put("user", AppPreferences.prefs.user().get());
            jobj.put("pass",AppPreferences.prefs.pass().get());
            jobj.put("remember_me", "true");
            jobj.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            jobj.put("model", Build.MODEL);
            jobj.put("group", config.getGroup());
            jobj.put("mac", Utils.getMacAddress());
            jobj.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(jobj.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        List<TMoviesDetails> result = new ArrayList<>();
                        if (response.body() != null) {
                            String res = Utils.cipher(response.body(),config.getKey()).trim();
                            try {
                                if (!TextUtils.isEmpty(res))
                                    result = JsonHelper.fromJsonList(res, TMoviesDetails.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // An unknown movie comes back as an empty list: nothing is published, so
                        // the screen keeps its content hidden.
                        if (!result.isEmpty())
                            getMovieDetails().setValue(result);
                    }
                }
        );
    }
}
