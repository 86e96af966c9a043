/*
 * Binds the activation-code login screen to its views. onCreate registers the fragment on its own
 * view-change notifier and onCreateView supplies a view. onViewCreated then sends the notification
 * to onViewChanged, which finds the code field and button, wires the button to attemptLogin and
 * installs the digit filter. onDestroyView drops the view references, and FragmentBuilder creates
 * instances that carry arguments.
 */
package app.activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActivationCodeFragment  extends ActivationCodeFragmentBase implements HasViews, OnViewChangedListener {
    public View contentView;
    public final OnViewChangedNotifier viewChangedRegistry = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> injectedBeans = new HashMap<>();

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The superclass's view is used if it returns one; the layout is inflated only when the
        // superclass returns null.
        if ((contentView = super.onCreateView(inflater, group, bundle)) == null) {
            contentView = inflater.inflate(ps.intro.ataneenvip.R.layout.fragment_login_by_activation_code, group, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After these are cleared, internalFindViewById returns null until a new view exists.
        contentView = null;
        etxt_login_code = null;
        btn_login_code = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Comes after super.onViewCreated so that contentView is set when onViewChanged looks up
        // the views.
        viewChangedRegistry.notifyViewChanged(this);
    }

    public final void init(Bundle bundle) {
        // Registers on whichever notifier is current, and onCreate has made that this fragment's
        // own registry.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        etxt_login_code = finder.internalFindViewById(ps.intro.ataneenvip.R.id.etxt_login_code);
        Button button = finder.internalFindViewById(ps.intro.ataneenvip.R.id.btn_login_code);
        btn_login_code = button;
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivationCodeFragment.this.attemptLogin();
                }
            });
        }
        // Runs after the lookup because the filter goes onto the field that was just found.
        applyDigitsFilter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Make this fragment's registry current while creating, then restore the previous one
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewChangedRegistry);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, ActivationCodeFragmentBase> {
        public ActivationCodeFragmentBase build() {
            ActivationCodeFragment fragment = new ActivationCodeFragment();
            // args is filled through the builder, so any arguments set on it reach the new
            // fragment.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
