/*
 * Builds the Retrofit instance used for the API. It uses an OkHttp client with 60-second timeouts,
 * a 10 MiB disk cache, full-body logging, two network interceptors that shape caching, and a
 * String converter. The Retrofit is kept in a static field on the first call and returned
 * afterwards.
 */
package app.util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import ph.CacheInterceptor;

import util.Utils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import prefs.AppPreferences;

public class HttpClientProvider {

    public static Retrofit client;

    public static Retrofit getInstance() {

        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // 10 * 1024 * 1024 = 10,485,760 bytes in the app's cache directory.
        builder.cache(new Cache(AppPreferences.appContext.getCacheDir(), (10 * 1024 * 1024)));
        builder.networkInterceptors().add(HttpClientProvider::networkInterceptor);

        Interceptor cacheInterceptor = HttpClientProvider::cacheInterceptor;

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Network interceptors run in the order added, so CacheInterceptor sees the request before
        // cacheInterceptor.
        OkHttpClient  httpClient = builder.addInterceptor(logging)
                .addNetworkInterceptor(cacheInterceptor)
                .build();


        // Only the first call's client ends up in the Retrofit; later calls build a client and
        // still return the stored instance.
        if (client == null) {

            client = new Retrofit.Builder()
                    .baseUrl("https://api.example/api/api/v1/")
                    .client(httpClient)
                    .addConverterFactory(new StringConverterFactory())
                    .build();
        }

        return client;
    }


    public static Response networkInterceptor(Interceptor.Chain chain) throws IOException {

      return new CacheInterceptor().intercept(chain);
    }


    /**
     * Online: forces a fresh response. Offline: serves cached responses up to 60 days old.
     */
    public static Response cacheInterceptor(Interceptor.Chain chain) throws IOException {

        CacheControl.Builder cachebuilder = new CacheControl.Builder();
        cachebuilder.maxAge(0, TimeUnit.SECONDS);
        cachebuilder.maxStale(60, TimeUnit.DAYS);
        CacheControl cacheControl = cachebuilder.build();

        Request request = chain.request();
        if (Utils.isNetworkAvailable(AppPreferences.appContext)) {
            request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build();
        }

        Response originalResponse = chain.proceed(request);
        // The rewritten header is what the cache stores. 60 * 24 * 60 * 60 = 5,184,000 seconds,
        // which is 60 days. Connectivity is checked again here, separately from the request check.
        return originalResponse.newBuilder().header("Cache-Control", Utils.isNetworkAvailable(AppPreferences.appContext)
                ? "public, max-age=" + 0
                : "public, only-if-cached, max-stale=" + 60 * 24 * 60 * 60)
                .build();
    }

}
