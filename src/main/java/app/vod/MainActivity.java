/*
 * Shows one content page chosen by pageType. createFragment maps the number to a fragment, and
 * showPage places that fragment in mainContainer in place of whatever was there. Numbers 1 to 5
 * and 7 to 9 give an ItemsFragment with a fixed category type and movies flag, 6 gives the search
 * screen, and any other number gives the home fragment. pageType should be set before showPage is
 * called; its default of 0 yields the home page.
 */
package app.vod;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.search.SearchFragment_;

import home2.ViewBoundHomeFragment;

import base.BaseActivity;

import ps.intro.ataneenvip.R;

public class MainActivity extends BaseActivity {

    public int pageType;

    public void showPage() {

        // This sets FLAG_LAYOUT_NO_LIMITS on the window before the page is attached, so the
        // window's content may extend past the screen bounds.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The cast is needed because createFragment returns Object, even though every branch
        // builds a Fragment subclass.
        Fragment fragment = (Fragment) createFragment(pageType);

        // replace removes any fragment already in mainContainer, so calling showPage again swaps
        // the page instead of stacking it. commit only schedules the transaction; it does not run
        // it at once.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mainContainer, fragment)
                .commit();
    }

    public final Object createFragment(int type) {
        // Example: pageType 2 gives categoryType -2 with isMovies false. Types 2, 8 and 9 pass
        // false and the other list pages pass true.
        switch (type) {
            case 1:
                return ItemsFragment.builder()
                        .withType(-1)
                        .withMovies(true)
                        .build();
            case 2:
                return ItemsFragment.builder()
                        .withType(-2)
                        .withMovies(false)
                        .build();
            case 3:
                return ItemsFragment.builder()
                        .withType(-3)
                        .withMovies(true)
                        .build();
            case 4:
                return ItemsFragment.builder()
                        .withType(-5)
                        .withMovies(true)
                        .build();
            case 5:
                return ItemsFragment.builder()
                        .withType(-6)
                        .withMovies(true)
                        .build();
            case 6:
                return SearchFragment_.builder()
                        .build();
            case 7:
                return ItemsFragment.builder()
                        .withType(-11)
                        .withMovies(true)
                        .build();
            case 8:
                return ItemsFragment.builder()
                        .withType(-22)
                        .withMovies(false)
                        .build();
            case 9:
                return ItemsFragment.builder()
                        .withType(-7)
                        .withMovies(false)
                        .build();


        }
        // This is reached for any type without a case, including 0 and negative numbers.
        return ViewBoundHomeFragment.newBuilder().build();
    }
}
