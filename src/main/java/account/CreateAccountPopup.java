package account;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

import app.splash.SplashActivity;
import ps.intro.ataneenvip.model.TUser;
import recycler.RecyclerAdapter;
import util.Utils;

/**
 * The create-profile popup: a name, an avatar, a password for the profile and the account it logs
 * in with (an activation code, or a user name and password), registered with the portal by the
 * profiles page.
 */
public class CreateAccountPopup extends LinearLayout {
    public ImageView avatarView;
    public RadioGroup loginTypeGroup;
    public RadioGroup userTypeGroup;
    public RadioButton adminRadio;
    public RadioButton regularRadio;
    public EditText profileNameView;
    public EditText profileCodeView;
    public EditText activationUsernameView;
    public EditText activationPasswordView;
    public EditText passwordView;

    public List<TUser> profiles;
    public RecyclerAdapter adapter;
    public int action;

    /**
     * 1: activation code, 2: user name and password (the mode ProfileFragment.registerAccount takes).
     */
    public int loginType = 1;
    /**
     * 1: admin, 2: regular.
     */
    public int userType = 1;
    public String avatar = "1";

    public CreateAccountPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(List<TUser> profiles, RecyclerAdapter adapter, int action) {
        this.profiles = profiles;
        this.adapter = adapter;
        this.action = action;
    }

    /**
     * Steps to the next of the four avatars.
     */
    public void editAvatar() {
        // Cycles through 1 to 4: "1" becomes "2" and "4" becomes "1". avatar must hold a number,
        // or parseInt throws.
        avatar = String.valueOf(Integer.parseInt(avatar) % 4 + 1);
        avatarView.setImageResource(Utils.getAvatarResource(avatar));
    }

    public void onLoginTypeCodeChecked(CompoundButton button, boolean isChecked) {
        // Unchecking the other radio button also fires this. Only the checked event may switch the
        // fields, or it would undo the new choice.
        if (!isChecked)
            return;
        loginType = 1;
        profileCodeView.setVisibility(View.VISIBLE);
        activationUsernameView.setVisibility(View.GONE);
        activationPasswordView.setVisibility(View.GONE);
    }

    public void onLoginTypeUserPassChecked(CompoundButton button, boolean isChecked) {
        if (!isChecked)
            return;
        loginType = 2;
        profileCodeView.setVisibility(View.GONE);
        activationUsernameView.setVisibility(View.VISIBLE);
        activationPasswordView.setVisibility(View.VISIBLE);
    }

    public void onAdminTypeChecked(CompoundButton button, boolean isChecked) {
        if (isChecked)
            userType = 1;
    }

    public void onRegularTypeChecked(CompoundButton button, boolean isChecked) {
        if (isChecked)
            userType = 2;
    }

    /**
     * Stops at the first empty field the login type needs; otherwise closes the popup and sends the
     * registration (only the fields of the chosen login type are kept).
     */
    public void createProfile() {
        // Checks run in this order: name, then the login-type fields, then password. The first
        // empty field stops the rest.
        if (!validate(profileNameView))
            return;
        if (loginType == 1) {
            if (!validate(profileCodeView))
                return;
        } else {
            if (!validate(activationUsernameView) || !validate(activationPasswordView))
                return;
        }
        if (!validate(passwordView))
            return;

        // The popup must be shown inside a SplashActivity, or this cast throws.
        SplashActivity activity = (SplashActivity) getContext();
        // The dialog is dismissed before registration starts, so it is gone even if
        // registerAccount throws.
        cancel();
        activity.findPageFragment().registerAccount(loginType, userType, avatar,
                loginType == 1 ? text(profileCodeView) : "",
                loginType == 2 ? text(activationUsernameView) : "",
                loginType == 2 ? text(activationPasswordView) : "",
                text(profileNameView), text(passwordView));
    }

    /**
     * The tag must hold the Dialog that shows this popup. Any other tag fails the cast.
     */
    public void cancel() {
        ((Dialog) getTag()).dismiss();
    }

    public final boolean validate(EditText field) {
        return Utils.validateInput(getContext(), field, null, Utils.ValidationMode.GENERAL);
    }

    public static String text(EditText field) {
        return field.getText().toString();
    }
}
