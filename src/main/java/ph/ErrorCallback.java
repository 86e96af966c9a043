package ph;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import oi.b_2;
import oi.t_2;
import rh.AppPreferences;

public class ErrorCallback<T> implements oi.d_2<T> {

    @Override
    public void b(b_2<T> call, t_2<T> response) {

    }
    @Override
    public void a(b_2<T> call, Throwable t) {
        Log.d("TAG", "onFailure : "+t.getMessage());
        if ((t instanceof IOException) || t instanceof SocketTimeoutException||t instanceof ConnectException) {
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
