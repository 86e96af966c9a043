package service;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The portal: every request is one multipart form posted to the portal's address.
 */
public interface ApiService {

    @POST
    Call<String> post(@Url String url, @Body MultipartBody body);
}
