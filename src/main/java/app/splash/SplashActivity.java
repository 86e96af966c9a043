/*
 * Runs the splash screen: it shows the device MAC address, skips straight to the home screen for a
 * saved login, and otherwise shows one of three page fragments in the main container. currentPage
 * records which page is shown. The show methods update it before calling showPage, which builds a
 * new fragment through createFragment.
 */
package app.splash;

import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import base.BaseActivity;
import app.activation.ActivationCodeFragment;
import app.profile.CreateProfileFragment;
import app.profile.ProfileFragment;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;
import thirdpage.ThirdPageFragment_;
import util.Utils;

public class SplashActivity extends BaseActivity {

    public static String siteUrl = "https://vendor.example/";
    public TextView macAddressView;
    /**
     * Starts at 1, so initScreen first shows the activation code page; the pages used are 0 to 2.
     */
    public int currentPage = 1;

    public void initScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        macAddressView.setText("MAC :" + Utils.getMacAddress());

        // Go straight to home for a saved login with status 100 or 101
        LoginModel model = Utils.loadUserData(LoginModel.class);
        // Home needs keep-logged-in set, a stored model, and status 100 or 101; the early return
        // stops the splash page from also being shown.
        if (AppPreferences.prefs.keepLoggedIn().get() && model != null && (model.getStatus()==101 || model.getStatus()==100)) {
            HomeActivity_.intentBuilder(SplashActivity.this).withLoginModel(model).start();
            finish();
            return;
        }

        showPage(currentPage);
    }

    public void openWebsite () {
        Utils.openUrl(this, siteUrl);

    }

    /**
     * Returns null when no ProfileFragment is attached, for example while another page is shown.
     */
    public ProfileFragment findPageFragment () {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Returns the first attached ProfileFragment found in the manager's list.
        for (Fragment fragment : fragments)
            if (fragment instanceof ProfileFragment)
                return (ProfileFragment) fragment;
        return null;
    }

    public final Object createFragment (int index) {
        // Index 0 and any unknown index, such as 5 or -1, both give the profile creation page.
        switch (index) {
            case 1:
                return ActivationCodeFragment.builder().build();
            case 0:
            default:
                return CreateProfileFragment.newInstance().build();
            case 2:
                return ThirdPageFragment_.builder().build();
        }
    }

    public void showFirstPage () {
        // Skipping an unchanged page avoids replacing it with a fresh fragment.
        if (currentPage == 0)
            return;

        currentPage = 0;
        showPage(currentPage);
    }

    public void showSecondPage () {
        if (currentPage == 1)
            return;

        currentPage = 1;
        showPage(currentPage);
    }

    public void showThirdPage() {
        if (currentPage == 2)
            return;

        currentPage = 2;
        showPage(currentPage);
    }

    public final void showPage (int index) {
        // replace removes the fragment currently in mainContainer; the cast holds because every
        // branch of createFragment returns a fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, (Fragment) createFragment(index)).commit();
    }

}
