/*
 * Wires the home screen: it reads the login model and selected tab from intent extras, sets the
 * master layout, then binds the menu and navigation views and attaches a click handler to each.
 * Control runs from onCreate through initInjection and readIntentExtras, then the superclass
 * onCreate, then setContentView, and through the notifier to onViewChanged, which ends with
 * setupHome. Every setContentView overload notifies again, so a later layout change repeats the
 * binding. The nested builder creates the intent with a login model and starts the screen from a
 * fragment, an activity or any context.
 */
package ps.intro.ataneenvip.modules.Home;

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
import home.HomeActivity;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;
import ps.intro.ataneenvip.model.LoginModel;

public final class HomeActivity_
    extends HomeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onCreate makes it current while initInjection registers the
     * activity, and each setContentView override fires it.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> classObjects = new HashMap<Class<?>, Object> ();

    /**
     * Entry point for callers, e.g. intentBuilder(ctx).withLoginModel(model) followed by a start
     * call from the ActivityIntentBuilder base.
     */
    public static HomeActivity_.HomeIntentBuilder intentBuilder(Context context) {
        return new HomeActivity_.HomeIntentBuilder(context);
    }

    /**
     * Runs before the superclass onCreate, so the inflater, application instance and extras are
     * already set when that runs; savedInstanceState is not read here.
     */
    public final void initInjection(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
        readIntentExtras();
    }

    /**
     * Missing keys, or an intent with no extras, leave loginModel and selectedTab at their prior
     * values; a value under "loginModel" that is not a LoginModel throws ClassCastException at the
     * cast.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("loginModel")) {
                loginModel = ((LoginModel) extras_.getSerializable("loginModel"));
            }
            if (extras_.containsKey("tab_selected")) {
                selectedTab = extras_.getInt("tab_selected");
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        logoView = hasViews.internalFindViewById(R.id.btnHome);
        kidsLayout = hasViews.internalFindViewById(R.id.main_menu_item_kids);
        topMoviesLayout = hasViews.internalFindViewById(R.id.main_menu_item_top_movies);
        topSeriesLayout = hasViews.internalFindViewById(R.id.main_menu_item_top_series);
        moviesLayout = hasViews.internalFindViewById(R.id.main_menu_item_movies);
        seriesLayout = hasViews.internalFindViewById(R.id.main_menu_item_series);
        liveTvLayout = hasViews.internalFindViewById(R.id.main_menu_item_live_tv);
        netflixLayout = hasViews.internalFindViewById(R.id.main_menu_item_netflix);
        shahidMoviesLayout = hasViews.internalFindViewById(R.id.main_menu_item_shahid_movies);
        shahidSeriesLayout = hasViews.internalFindViewById(R.id.main_menu_item_shahid_series);
        View view_trending = hasViews.internalFindViewById(R.id.main_menu_item_trindeing);
        View view_refresh = hasViews.internalFindViewById(R.id.navbar_item_refresh);
        View view_settings = hasViews.internalFindViewById(R.id.navbar_item_settings);
        View view_search = hasViews.internalFindViewById(R.id.navbar_item_search);
        // Each listener is attached only if its view exists in the layout, so a layout without an
        // item leaves that action unreachable.
        if (liveTvLayout!= null) {
            liveTvLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openVideoPlayer();
                }

            }
);
        }
        if (view_trending!= null) {
            view_trending.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTrending();
                }

            }
);
        }
        if (moviesLayout!= null) {
            moviesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openMovies();
                }

            }
);
        }
        if (topMoviesLayout!= null) {
            topMoviesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTopMovies();
                }

            }
);
        }
        if (topSeriesLayout!= null) {
            topSeriesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openTopSeries();
                }

            }
);
        }
        if (shahidMoviesLayout!= null) {
            shahidMoviesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openShahidMovies();
                }

            }
);
        }
        if (shahidSeriesLayout!= null) {
            shahidSeriesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openShahidSeries();
                }

            }
);
        }
        if (netflixLayout!= null) {
            netflixLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openNetflix();
                }

            }
);
        }
        if (seriesLayout!= null) {
            seriesLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openSeries();
                }

            }
);
        }
        if (kidsLayout!= null) {
            kidsLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openKids();
                }

            }
);
        }
        if (logoView!= null) {
            logoView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectHomeTab();
                }

            }
);
        }
        if (view_refresh!= null) {
            view_refresh.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    refreshCurrentFragment();
                }

            }
);
        }
        if (view_settings!= null) {
            view_settings.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openSettings();
                }

            }
);
        }
        if (view_search!= null) {
            view_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openSearch();
                }

            }
);
        }
        // Runs after every field is bound and every listener attached, so setupHome sees the final
        // views; being inside onViewChanged, it also runs again on each later setContentView.
        setupHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during initialization go to this activity's notifier
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        // The superclass onCreate runs before any layout is set, so the bound view fields are
        // still null while it runs.
        super.onCreate(savedInstanceState);
        // Restores the outer notifier so views created afterwards do not register with this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // Setting the layout last triggers the notifier through the override below, which binds
        // the views and calls setupHome.
        setContentView(R.layout.activity_master2);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is in place lets onViewChanged find its views; notifying
        // first would bind nulls.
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

    public static class HomeIntentBuilder
        extends ActivityIntentBuilder<HomeActivity_.HomeIntentBuilder>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public HomeIntentBuilder(Context context) {
            super(context, HomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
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
         * Stores the model under the same "loginModel" key that readIntentExtras looks up, and
         * returns the builder for chaining.
         */
        public HomeActivity_.HomeIntentBuilder withLoginModel(LoginModel loginModel) {
            return super.extra("loginModel", loginModel);
        }

    }

}
