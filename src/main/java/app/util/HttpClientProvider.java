package app.util;

import java.util.concurrent.TimeUnit;

import oi.u_2;

import ph.CacheInterceptor;

import network.Utils;

import rg.b0_2;
import rg.d0_2;
import rg.f0_2;
import rg.y_2;

import app.AppPreferences;

public class HttpClientProvider {

    public static u_2 client;

    public static u_2 createClient() {

        b0_2.a_2 builder = new b0_2().A();
        builder.e(60, TimeUnit.SECONDS)
                .K(60, TimeUnit.SECONDS)
                .L(60, TimeUnit.SECONDS);

        // Response cache in the app cache directory, capped at 10 * 1024 * 1024 = 10 MiB.
        builder.d(new rg.c_2(AppPreferences.appContext.getCacheDir(), (10 * 1024 * 1024)));
        builder.J().add(HttpClientProvider::networkInterceptor);

        y_2 cacheInterceptor = HttpClientProvider::cacheInterceptor;

        fh.a_2 logging = new fh.a_2();
        logging.d(fh.a_2.a_3.BODY);

        b0_2  httpClient = builder.a(logging)
                .b(cacheInterceptor)
                .c();


        // Only the first call stores a client; later calls still build a new HTTP client but
        // return the existing instance.
        if (client == null) {

            client = new u_2.b_2()
                    .b("https://api.example/api/api/v1/")
                    .f(httpClient)
                    .a(new StringConverterFactory())
                    .d();
        }

        return client;
    }


    public static f0_2 networkInterceptor(y_2.a_2 chain) {

      return new CacheInterceptor().intercept(chain);
    }


    /**
     * Online: forces a fresh response. Offline: serves cached responses up to 60 days old.
     */
    public static f0_2 cacheInterceptor(y_2.a_2 chain) {

        rg.d_2.a_2 cachebuilder = new rg.d_2.a_2();
        // Max age 0 forces revalidation, and a max stale of 60 days allows old cached entries to
        // be served.
        cachebuilder.c(0, TimeUnit.SECONDS);
        cachebuilder.d(60, TimeUnit.DAYS);
        rg.d_2 cacheControl = cachebuilder.a();

        d0_2 request = chain.request();
        if (Utils.isConnectedToInternet(AppPreferences.appContext)) {
            request = request.i()
                    .c(cacheControl)
                    .b();
        }

        f0_2 originalResponse = chain.a(request);
        // The response header is rewritten so the cache honours it: online max-age=0, offline
        // max-stale=60*24*60*60 = 5,184,000 seconds (60 days).
        return originalResponse.s0().j("Cache-Control", Utils.isConnectedToInternet(AppPreferences.appContext)
                ? "public, max-age=" + 0
                : "public, only-if-cached, max-stale=" + 60 * 24 * 60 * 60)
                .c();
    }

}
