package thirdpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views for the base fragment: the user name and password fields and the login button.
 */
public final class ThirdPageFragment_ extends ThirdPageFragment implements HasViews, OnViewChangedListener {
    public View contentView;
    public final OnViewChangedNotifier viewChangedRegistry = new OnViewChangedNotifier();

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The base fragment's view is used when it makes one; otherwise the layout is inflated
        // unattached, because the fragment manager attaches it.
        if ((contentView = super.onCreateView(inflater, group, bundle)) == null) {
            contentView = inflater.inflate(ps.intro.ataneenvip.R.layout.fragment_login_by_user_pass, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the view fields are cleared here and stop pointing
        // at a destroyed view.
        contentView = null;
        etxt_login_username = null;
        etxt_login_password = null;
        btn_login_user_pass = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view fields are bound here, after super.onViewCreated, so they are null earlier in
        // the lifecycle.
        viewChangedRegistry.notifyViewChanged(this);
    }

    public final void init(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups at those times find
        // nothing.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        etxt_login_username = finder.internalFindViewById(ps.intro.ataneenvip.R.id.etxt_login_username);
        etxt_login_password = finder.internalFindViewById(ps.intro.ataneenvip.R.id.etxt_login_password);
        Button button = finder.internalFindViewById(ps.intro.ataneenvip.R.id.btn_login_user_pass);
        btn_login_user_pass = button;
        // A layout without the button leaves login with no trigger instead of crashing.
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirdPageFragment_.this.attemptLogin();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This registry is made current only while init runs, so init registers the fragment with
        // its own registry; the previous one is put back afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewChangedRegistry);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, ThirdPageFragment> {
        public ThirdPageFragment build() {
            ThirdPageFragment_ fragment = new ThirdPageFragment_();
            // Carries the arguments gathered by the builder into the new fragment.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
