package login;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.TUser;

import app.splash.SplashActivity;

import thirdpage.ThirdPageFragment;

import util.Utils;

/**
 * The login-by-profile popup: asks for the profile's password, then logs in with the account the
 * profile holds (its activation code, or its user name and password when it has no code).
 */
public class LoginPopup extends LinearLayout {
    public ImageView imgAvatarLogin;
    public TextView txtProfileName;
    public EditText etxtPassword;

    public TUser user;

    public LoginPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(TUser user) {
        this.user = user;
        txtProfileName.setText(user.getName());
        imgAvatarLogin.setImageResource(Utils.getAvatarResource(user.getAvatar()));
    }

    /**
     * A password other than the profile's is refused on the field; the right one closes the popup
     * and sends the login.
     */
    public void login() {
        // The field must match the profile's password exactly, case and spaces included. A profile
        // with a null password refuses every entry.
        if (!etxtPassword.getText().toString().equals(user.getPassword())) {
            etxtPassword.setError(getContext().getString(R.string.login_wrong_password));
            return;
        }
        // The popup is dismissed before the request starts. login therefore needs this view's
        // context to be the SplashActivity.
        cancel();
        requestLogin((SplashActivity) getContext());
    }

    /**
     * Requires the Dialog that shows this view to be stored as its tag; a null tag or a tag of
     * another type throws here.
     */
    public void cancel() {
        ((Dialog) getTag()).dismiss();
    }

    public final void requestLogin(final SplashActivity activity) {
        // All three credentials go to ThirdPageFragment, which chooses between them.
        ThirdPageFragment.requestLogin(activity, user.getCode(), user.getActivationUsername(), user.getActivationPassword());
    }
}
