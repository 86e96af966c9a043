package ph;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import prefs.AppPreferences;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports only failures to the user; successful responses are ignored.
 */
public class ErrorCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d("TAG", "onFailure : "+t.getMessage());
        // SocketTimeoutException and ConnectException are IOException subclasses, so this test is
        // true for any IOException.
        if ((t instanceof IOException) || t instanceof SocketTimeoutException||t instanceof ConnectException) {
            // Socket timeouts get the generic message; other I/O failures, including refused
            // connections, get the connection hint.
            if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                AppPreferences.showMessage("Oops something went wrong");
            } else {
                AppPreferences.showMessage("Please check your internet connection...");
            }
        } else {
            AppPreferences.showMessage("Oops something went wrong");
        }
    }

}
