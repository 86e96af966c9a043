/*
 * Binds the account-login popup's avatar, profile-name and password views and connects its login
 * and cancel buttons once the view has finished inflating. The constructor registers the instance
 * as a listener on its own notifier. The first onFinishInflate fires that notifier, which runs
 * onViewChanged. onViewChanged looks the children up by id and attaches click handlers that call
 * the inherited login() and cancel().
 */
package ps.intro.ataneenvip.modules.Login.CreateNewProfile.PopUpLoginByAccount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import login.LoginPopup;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

import ps.intro.ataneenvip.R;

public final class LoginByAccountPopUp_
    extends LoginPopup
    implements HasViews, OnViewChangedListener
{

    /**
     * Set to true just before the notifier fires, so a repeated onFinishInflate does not look up
     * views or attach listeners a second time.
     */
    public boolean viewInjected = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Registration has to happen here, before inflation finishes, so the listener is already
     * attached when onFinishInflate fires the notifier.
     */
    public LoginByAccountPopUp_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public final void init_() {
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is missing from this view's children; these fields are
        // assigned without a check, unlike the buttons below.
        imgAvatarLogin = hasViews.internalFindViewById(R.id.img_login_avatar);
        txtProfileName = hasViews.internalFindViewById(R.id.txt_profile_name);
        etxtPassword = hasViews.internalFindViewById(R.id.etxt_login_password);
        View view_btn_login = hasViews.internalFindViewById(R.id.btn_login);
        View view_btn_cancel = hasViews.internalFindViewById(R.id.btn_login_cancel);
        // When the layout has no login button, no handler is attached and nothing fails.
        if (view_btn_login!= null) {
            view_btn_login.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.login();
                }

            }
            );
        }
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginByAccountPopUp_.this.cancel();
                }

            }
            );
        }
    }

    @Override
    public void onFinishInflate() {
        if (!viewInjected) {
            viewInjected = true;
            viewNotifier.notifyViewChanged(this);
        }
        // The superclass's onFinishInflate runs after binding, so it already sees the fields set.
        super.onFinishInflate();
    }

}
