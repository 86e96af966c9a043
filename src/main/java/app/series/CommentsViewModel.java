/*
 * Fetches comments, series details and movie details from a remote endpoint, and posts new
 * comments, publishing each outcome to its own LiveData for observers. Each method builds a JSON
 * object from its arguments plus the stored account values from AppPreferences and the device
 * values from Utils and Build. It passes that JSON text through Utils.cipher with the ApiConfig
 * key and sends the result as the single "json" field of a multipart form to config.getUrl().
 * Replies arrive through an ErrorCallback, and each body goes through Utils.cipher with the same
 * key before JSON parsing. The calls are independent of each other, and a later result overwrites
 * an earlier one in the same LiveData.
 */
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

/**
 * T is only passed on to BaseViewModel; no method here uses it.
 */
public class CommentsViewModel <T> extends BaseViewModel<T> {
    /**
     * Holds the last series-details result, or null after a failure or an empty reply.
     */
    public MutableLiveData<TSeriesResponse> seriesLiveData = new MutableLiveData<>();
    /**
     * Once loadComments has answered, this holds a list and never null: every failure path
     * publishes an empty ArrayList, so observers can show an empty state directly.
     */
    public MutableLiveData<List<CommentsItem>> commentsLiveData = new MutableLiveData<>();
    /**
     * Null means the add-comment request failed or came back empty; otherwise it holds the parsed
     * reply.
     */
    public MutableLiveData<CommentBaseResponce> commentResultLiveData = new MutableLiveData<>();

    public MutableLiveData<CommentBaseResponce> getCommentResult() {
        return commentResultLiveData;
    }

    public MutableLiveData<List<CommentsItem>> getComments(){
        return commentsLiveData;
    }

    /**
     * itemId is always sent under the key series_id, whatever itemType is; itemType goes in the
     * "for" field.
     */
    public void loadComments(String mode, String itemType,int itemId) {
        ApiConfig config = new ApiConfig();
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("for", itemType);
            request.put("series_id", itemId);
            // The stored token, code, user and pass travel with every request, so these
            // preferences must be filled in before any load method is called.
            request.put("token", AppPreferences.prefs.token().get());
            request.put("code", AppPreferences.prefs.code().get());
            request.put("user", AppPreferences.prefs.user().get());
            request.put("pass",AppPreferences.prefs.pass().get());
            // remember_me is sent as the string "true", not as a JSON boolean.
            request.put("remember_me", "true");
            request.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            request.put("model", Build.MODEL);
            request.put("group", config.getGroup());
            request.put("mac", Utils.getMacAddress());
            request.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The form carries only the ciphered text, never the raw JSON, and the same key is used
        // again to read the reply.
        String encryptedParam = Utils.cipher(request.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        super.onFailure(originalCall, t);
                        // A network failure publishes an empty list, so old comments are not left
                        // on screen.
                        getComments().setValue(new ArrayList<CommentsItem>());
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        if (response.body() != null) {
                            // Trimming makes a body of only whitespace count as empty, and that
                            // case falls through to the empty list.
                            String res = Utils.cipher(response.body(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                CommentBaseResponce result=(CommentBaseResponce)jsonHelper.fromJson(res,CommentBaseResponce.class);
                            // A reply that parses but has no comments list is handled the same way
                            // as an empty reply.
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

    /**
     * Uses the same request layout as loadComments but without the "for" field; null is published
     * on every failure path.
     */
    public void loadSeriesDetails(String mode,int seriesId) {
        ApiConfig config = new ApiConfig();
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("series_id", seriesId);
            request.put("token", AppPreferences.prefs.token().get());
            request.put("code", AppPreferences.prefs.code().get());
            request.put("user", AppPreferences.prefs.user().get());
            request.put("pass",AppPreferences.prefs.pass().get());
            request.put("remember_me", "true");
            request.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            request.put("model", Build.MODEL);
            request.put("group", config.getGroup());
            request.put("mac", Utils.getMacAddress());
            request.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(request.toString(),config.getKey());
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
                                // The parsed object is published as it is, so a null from fromJson
                                // also reaches observers as null.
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

    /**
     * Posts a new comment with its name, text and rating. The reply goes only to
     * commentResultLiveData; commentsLiveData is not refreshed here, so the list changes only when
     * loadComments runs again.
     */
    public void addComment(String name,String comment,String mode, String itemType,int itemId,int rating) {
        ApiConfig config = new ApiConfig();
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("for", itemType);
            request.put("series_id", itemId);
            request.put("name", name);
            // The text is encoded from its bytes in the platform default charset. Base64.DEFAULT
            // wraps lines and ends with a newline, so "hi" is sent as "base64:aGk=" followed by a
            // newline.
            request.put("comment", "base64:"+ Base64.encodeToString(comment.getBytes(),Base64.DEFAULT));
            // rating is sent as a JSON number under ratingPoints.
            request.put("ratingPoints", rating);
            request.put("token", AppPreferences.prefs.token().get());
            request.put("code", AppPreferences.prefs.code().get());
            request.put("user", AppPreferences.prefs.user().get());
            request.put("pass",AppPreferences.prefs.pass().get());
            request.put("remember_me", "true");
            request.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            request.put("model", Build.MODEL);
            request.put("group", config.getGroup());
            request.put("mac", Utils.getMacAddress());
            request.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(request.toString(),config.getKey());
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
                            String res = Utils.cipher(response.body(),config.getKey()).trim();
                            if (!TextUtils.isEmpty(res)) {
                                JsonHelper jsonHelper=new JsonHelper();
                                CommentBaseResponce result=(CommentBaseResponce)jsonHelper.fromJson(res,CommentBaseResponce.class);
                                // The whole CommentBaseResponce is published, so observers read
                                // the outcome from its fields.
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

    /**
     * Only loadMovieInfo writes this, and only with a non-empty list.
     */
    public MutableLiveData<List<TMoviesDetails>> movieDetailsLiveData = new MutableLiveData<>();

    public MutableLiveData<List<TMoviesDetails>> getMovieDetails(){
        return movieDetailsLiveData;
    }

    /**
     * Sends movie_id instead of series_id. Unlike the other loaders, a failure publishes nothing,
     * so observers keep whatever value they already had.
     */
    public void loadMovieInfo(String mode,int movieId) {
        ApiConfig config = new ApiConfig();
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("movie_id", movieId);
            request.put("token", AppPreferences.prefs.token().get());
            request.put("code", AppPreferences.prefs.code().get());
            request.put("user", AppPreferences.prefs.user().get());
            request.put("pass",AppPreferences.prefs.pass().get());
            request.put("remember_me", "true");
            request.put("sn", Utils.getSerialNumber(AppPreferences.appContext));
            request.put("model", Build.MODEL);
            request.put("group", config.getGroup());
            request.put("mac", Utils.getMacAddress());
            request.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String encryptedParam = Utils.cipher(request.toString(),config.getKey());
        MultipartBody post = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json",encryptedParam)
                .build();

        HttpClientProvider.getInstance().create(ApiService.class).post(config.getUrl(), post).enqueue(
                new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> originalCall, Throwable t) {
                        // Nothing is published here, so a failed request leaves
                        // movieDetailsLiveData unchanged.
                        super.onFailure(originalCall, t);
                    }

                    @Override
                    public void onResponse(Call<String> originalCall, Response<String> response) {
                        super.onResponse(originalCall,response);
                        // Starts empty, so a missing body, an empty reply or an IOException from
                        // fromJsonList all reach the emptiness check below with no items.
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
