/*
 * Binds the login screen to its layout and provides a typed launch builder that can pass the page
 * to open. onCreate registers the activity with its own notifier and runs initServices before the
 * superclass onCreate. initServices reads the "tab_selected" extra into currentPage. The activity
 * then sets its layout, which fires onViewChanged. That method finds macAddressView, wires four
 * buttons to page switches and to openWebsite, and finally calls initScreen. Replacing the intent
 * later re-reads the extra, but does not call initScreen again.
 */
package ps.intro.ataneenvip.modules.Login;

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

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

import app.splash.SplashActivity;

public final class LoginActivity_
        extends SplashActivity
        implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Declared but not read anywhere in this class.
     */
    public final Map<Class<?>, Object> componentContexts = new HashMap<Class<?>, Object>();

    /**
     * Returns a builder whose intent targets this class; extras such as "tab_selected" can be
     * added before starting.
     */
    public static LoginActivityIntentBuilder intentBuilder(Context context) {
        return new LoginActivityIntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * The extras are read here, before super.onCreate, so currentPage is already set when the
     * superclass onCreate runs.
     */
    public final void initServices(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        this.application = MainApplication_.getInstance();
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier stays current only until after super.onCreate; the previous one is
        // restored below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);

        this.initServices(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

        // Setting the layout triggers onViewChanged, which ends with initScreen, so initScreen always sees the
        // bound views and the page read from the extras.
        this.setContentView(R.layout.activity_new_login);
    }

    /**
     * Every overload notifies after the content is set, so onViewChanged and initScreen run again
     * on each call.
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

    @Override
    public void onViewChanged(HasViews finder) {
        // Stays null if the layout lacks this id.
        macAddressView = finder.internalFindViewById(R.id.txt_mac_address);

        View btnActivationCode = finder.internalFindViewById(R.id.item_activation_code);
        View btnUserAndPass = finder.internalFindViewById(R.id.item_user_pass);
        View btnAccounts = finder.internalFindViewById(R.id.item_accounts);
        View btnContact = finder.internalFindViewById(R.id.btn_Contact);

        // Each button maps to one page: activation code to showSecondPage, user and password to
        // showThirdPage, accounts to showFirstPage.
        if (btnActivationCode != null) {
            btnActivationCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    LoginActivity_.this.showSecondPage();
                }
            });
        }
        if (btnUserAndPass != null) {
            btnUserAndPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    LoginActivity_.this.showThirdPage();
                }
            });
        }
        if (btnAccounts != null) {
            btnAccounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    LoginActivity_.this.showFirstPage();
                }
            });
        }
        // A missing contact button only disables openWebsite; the other buttons and initScreen are
        // unaffected.
        if (btnContact != null) {
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    LoginActivity_.this.openWebsite();
                }
            });
        }

        initScreen();
    }

    /**
     * Keeps currentPage in step with the new intent; views are not rebound and initScreen is not
     * called here.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * A missing extras bundle or a missing key leaves currentPage unchanged. For example, an
     * intent carrying tab_selected = 2 sets currentPage to 2.
     */
    public final void readIntentExtras() {
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("tab_selected")) {
                currentPage = extras.getInt("tab_selected");
            }
        }
    }

    /**
     * Same launch order as other builders: support fragment, then fragment, then Activity context,
     * then a plain startActivity.
     */
    public static class LoginActivityIntentBuilder
            extends ActivityIntentBuilder<LoginActivityIntentBuilder> {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public LoginActivityIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // For a non-Activity context, the request code is ignored and no result comes
                // back.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
