/*
 * Sets up a page screen: it reads the page type from intent extras, sets the movies layout, then
 * calls showPage once the layout is in place. onCreate makes this activity's notifier current
 * while initInjection registers the activity, and setContentView fires that notifier so
 * onViewChanged runs showPage. Unlike a view-binding listener, onViewChanged looks up no views
 * here. The nested builder starts the screen with a chosen tab from a fragment, an activity or any
 * context.
 */
package ps.intro.ataneenvip.modules.Home.Movies;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.vod.MainActivity;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

public final class moviesActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> classObjects = new HashMap<Class<?>, Object> ();

    public static moviesActivity_.MoviesIntentBuilder intentBuilder(Context context) {
        return new moviesActivity_.MoviesIntentBuilder(context);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Extras are read before the listener is registered; both happen before the superclass
     * onCreate, so pageType is already set when that runs.
     */
    public final void initInjection(Bundle savedInstanceState) {
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * pageType changes only when the extras contain "tab_selected"; otherwise it keeps its prior
     * value.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tab_selected")) {
                pageType = extras_.getInt("tab_selected");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        showPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during initialization go to this activity's notifier
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Set after the superclass onCreate and after the outer notifier is restored; the override
        // below notifies viewInjector, which reaches this activity because it registered in
        // initInjection.
        setContentView(R.layout.activity_movies);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class MoviesIntentBuilder
        extends ActivityIntentBuilder<moviesActivity_.MoviesIntentBuilder>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public MoviesIntentBuilder(Context context) {
            super(context, moviesActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the tab under "tab_selected", the key readIntentExtras reads into pageType; for
         * example, withTabSelected(2) makes pageType 2 on arrival.
         */
        public moviesActivity_.MoviesIntentBuilder withTabSelected(int tabSelected) {
            return super.extra("tab_selected", tabSelected);
        }

    }

}
