package ps.intro.ataneenvip.modules.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import base.BaseActivity;

import prefs.AppPreferences;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

/**
 * The settings the other screens read: the player engine, the buffering and progress indicators
 * and the password of locked channels. Each shows its stored value; a switch stores its change at
 * once, the password when it is saved.
 */
public final class SettingsActivity_
    extends BaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's onViewChanged listeners; each setContentView overload notifies it.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public CompoundButton vlcPlayerSwitch;
    public CompoundButton showBufferingSwitch;
    public CompoundButton showProgressSwitch;
    public EditText lockPasswordInput;

    public static SettingsActivity_.SettingsIntentBuilder intentBuilder(Context context) {
        return new SettingsActivity_.SettingsIntentBuilder(context);
    }

    public final void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        application = MainApplication_.getInstance();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view with that id, or the
        // assignment throws.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vlcPlayerSwitch = hasViews.internalFindViewById(R.id.switch_vlc_player);
        showBufferingSwitch = hasViews.internalFindViewById(R.id.switch_show_buffering);
        showProgressSwitch = hasViews.internalFindViewById(R.id.switch_show_progress);
        lockPasswordInput = hasViews.internalFindViewById(R.id.edt_lock_password);
        View view_save = hasViews.internalFindViewById(R.id.btn_save_password);
        // Stored values are shown before the listeners are attached, so checking the switches here
        // does not write them back.
        showSettings();
        // Each switch writes its setting on every change, with no separate save step.
        vlcPlayerSwitch.setOnCheckedChangeListener((button, checked) -> AppPreferences.prefs.useVlcPlayer().put(checked));
        showBufferingSwitch.setOnCheckedChangeListener((button, checked) -> AppPreferences.prefs.showBuffering().put(checked));
        showProgressSwitch.setOnCheckedChangeListener((button, checked) -> AppPreferences.prefs.showProgress().put(checked));
        view_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                savePassword();
            }

        }
);
    }

    public void showSettings() {
        vlcPlayerSwitch.setChecked(AppPreferences.prefs.useVlcPlayer().get());
        showBufferingSwitch.setChecked(AppPreferences.prefs.showBuffering().get());
        showProgressSwitch.setChecked(AppPreferences.prefs.showProgress().get());
        lockPasswordInput.setText(AppPreferences.prefs.lockPassword().get());
    }

    public void savePassword() {
        // The password is stored exactly as typed, without trimming, and only when the save button
        // is pressed.
        AppPreferences.prefs.lockPassword().put(lockPasswordInput.getText().toString());
        AppPreferences.showMessage(getString(R.string.settings_saved));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is made current while injection and super.onCreate run, so
        // registrations in that window go to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousViewInjector_ = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector_);
        // The setContentView override fires onViewChanged, which finds the views and fills them.
        // Injection must already have run by then.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Listeners are notified only after the layout is in place, so lookups by id find the new
        // views.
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

    public static class SettingsIntentBuilder
        extends ActivityIntentBuilder<SettingsActivity_.SettingsIntentBuilder>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SettingsIntentBuilder(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context. The support fragment path passes no options. A non-Activity context can
            // only start the activity and gets no result.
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

    }

}
