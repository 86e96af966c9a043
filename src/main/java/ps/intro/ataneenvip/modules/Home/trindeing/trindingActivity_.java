package ps.intro.ataneenvip.modules.Home.trindeing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

import trending.TrendingActivity;

/**
 * Subclass that injects services before the base onCreate runs and binds recyclerView after the
 * content view is set.
 */
public final class trindingActivity_
        extends TrendingActivity
        implements lh.a_2, lh.b_2 {

    public final lh.c_2 viewChangedNotifier = new lh.c_2();

    public final Map<Class<?>, Object> componentContexts = new HashMap<Class<?>, Object>();

    public static TrindingActivityIntentBuilder intentBuilder(Context context) {
        return new TrindingActivityIntentBuilder(context);
    }

    @Override
    public <T extends View> T i(int id) {
        return (T) this.findViewById(id);
    }

    public final void initServices(Bundle savedInstanceState) {
        // Runs while onCreate has this activity's notifier installed, so registration goes to
        // viewChangedNotifier.
        lh.c_2.b(this);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.application = MainApplication_
                .getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored only after super.onCreate, so anything the base class
        // builds during onCreate registers here too.
        lh.c_2 previousNotifier = lh.c_2.c(this.viewChangedNotifier);

        this.initServices(savedInstanceState);

        super.onCreate(savedInstanceState);
        lh.c_2.c(previousNotifier);

        // Setting the layout fires the notifier, which calls o and then onViewsReady, so views are
        // bound only after this call.
        setContentView(R.layout.activity_trinding);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so replacing the content view binds recyclerView
        // again and calls onViewsReady again.
        this.viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.a(this);
    }

    @Override
    public void setContentView(View view
            , ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.a(this);
    }

    @Override
    public void o(lh.a_2 finder) {
        recyclerView = finder.i(R.id.rv_trending);

        // Runs after recyclerView is assigned, so onViewsReady can rely on it, though it may be
        // null if the layout lacks rv_trending.
        onViewsReady();
    }

    public static class TrindingActivityIntentBuilder
            extends jh.a_2<TrindingActivityIntentBuilder> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public TrindingActivityIntentBuilder(Context context) {
            super(context, trindingActivity_.class);
        }

        @Override
        public jh.e_2 g(int requestCode) {
            // Launch precedence: support fragment first, then platform fragment, then an Activity
            // context, and a plain startActivity otherwise.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(b, requestCode, c);
            } else if (a instanceof Activity) {
                d0.b_2.u((Activity) a, b, requestCode, c);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped on
                // this path.
                a.startActivity(b, c);
            }
            return new jh.e_2(a);
        }
    }
}
