package ph;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import prefs.AppPreferences;
import util.Utils;

public class CacheInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Online, max-age is 0 (00 is octal zero); offline, cached responses up to 5184000 s (60
        // days) stale are used.
        return chain.proceed(chain.request().newBuilder().addHeader("Cache-Control", Utils.isNetworkAvailable(AppPreferences.appContext) ?"public, max-age=" + 00 :"public, only-if-cached, max-stale=5184000").addHeader("Accept","application/json").addHeader("Content-Type", "application/x-www-form-urlencoded").build());
    }
}
