package ph;

import oh.Utils;
import rg.f0_2;
import rg.y_2;
import rh.AppPreferences;

public class CacheInterceptor implements y_2 {


    @Override
    public f0_2 a(a_2 chain)  {
        return chain.a(chain.request().i().a("Cache-Control", Utils.isNetworkAvailable(AppPreferences.context) ?"public, max-age=" + 00 :"public, only-if-cached, max-stale=5184000").a("Accept","application/json").a("Content-Type", "application/x-www-form-urlencoded").b());
    }
}
