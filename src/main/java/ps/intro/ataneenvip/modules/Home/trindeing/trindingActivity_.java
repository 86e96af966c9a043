/*
 * Binds the trending screen to its layout and gives callers a typed builder for launching it.
 * onCreate registers the activity with its own notifier, runs initServices and the superclass
 * onCreate, and then sets the layout. Every setContentView overload fires the notifier, which
 * calls onViewChanged. That method assigns recyclerView and then calls onViewsReady, so
 * onViewsReady never runs before the list view is looked up.
 */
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

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class trindingActivity_
        extends TrendingActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance; it is only installed as the current notifier during
     * onCreate.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public final Map<Class<?>, Object> componentContexts = new HashMap<Class<?>, Object>();

    /**
     * Entry point for starting this screen, for example intentBuilder(context).start(); the intent
     * targets this class, not TrendingActivity.
     */
    public static TrindingActivityIntentBuilder intentBuilder(Context context) {
        return new TrindingActivityIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    /**
     * Runs before super.onCreate, so layoutInflater and application are already set when the
     * superclass onCreate executes.
     */
    public final void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        this.application = MainApplication_
                .getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so views created later register
        // with whatever was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);

        this.initServices(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Setting the layout fires the notifier, which calls onViewChanged and then onViewsReady, so views are
        // bound only after this call.
        setContentView(R.layout.activity_trinding);
    }

    /**
     * All three overloads notify after the content is set, so the views exist when onViewChanged
     * looks them up.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view
            , ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Called once per setContentView; a second call would look up recyclerView again and call
     * onViewsReady again.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        recyclerView = finder.internalFindViewById(R.id.rv_trending);

        onViewsReady();
    }

    /**
     * Holds an optional fragment to launch from, so the result is delivered to that fragment
     * instead of the activity.
     */
    public static class TrindingActivityIntentBuilder
            extends ActivityIntentBuilder<TrindingActivityIntentBuilder> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public TrindingActivityIntentBuilder(Context context) {
            super(context, trindingActivity_.class);
        }

        /**
         * Launch target in priority order: support fragment, then platform fragment, then an
         * Activity context. The support fragment call passes no lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A plain Context can't receive a result, so requestCode is dropped and the
                // activity is just started.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
