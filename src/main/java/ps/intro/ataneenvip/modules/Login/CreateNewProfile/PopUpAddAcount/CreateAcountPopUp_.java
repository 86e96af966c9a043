/*
 * Wires a create-profile popup to its layout. The constructor registers the popup with its own
 * notifier, and the first onFinishInflate fires it. onViewChanged then assigns the avatar, radio
 * group, radio button and text-field fields, and attaches listeners. Three buttons call
 * editAvatar, createProfile and cancel. Four radio buttons forward each checked-state change, with
 * the button and its new state, to a matching handler. The handlers and the fields belong to
 * CreateAccountPopup, which does the actual work.
 */
package ps.intro.ataneenvip.modules.Login.CreateNewProfile.PopUpAddAcount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import account.CreateAccountPopup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

public final class CreateAcountPopUp_
        extends CreateAccountPopup
        implements HasViews, OnViewChangedListener {

    /**
     * Flips to true on the first onFinishInflate, so a later call does not attach a second set of
     * listeners.
     */
    public boolean alreadyInflated = false;

    /**
     * Private to this popup, so only its own onFinishInflate triggers onViewChanged for it.
     */
    public final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Registration happens here, before inflation finishes, so the notifier already has this
     * listener when onFinishInflate fires.
     */
    public CreateAcountPopUp_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // The notifier swap is scoped to registerOnViewChangedListener so views created later are not bound to this popup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Binding comes first, so the superclass onFinishInflate can rely on the fields being
        // assigned.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field stays null if the layout lacks that id, and the matching listener below is
        // then skipped.
        avatarView = finder.internalFindViewById(R.id.img_avatar);
        loginTypeGroup = finder.internalFindViewById(R.id.rbtng_login_type);
        userTypeGroup = finder.internalFindViewById(R.id.rbtng_user_type);
        adminRadio = finder.internalFindViewById(R.id.rbtn_user_type_admin);
        regularRadio = finder.internalFindViewById(R.id.rbtn_user_type_regular);
        profileNameView = finder.internalFindViewById(R.id.etxt_profile_name);
        profileCodeView = finder.internalFindViewById(R.id.etxt_profile_code);
        activationUsernameView = finder.internalFindViewById(R.id.etxt_profile_activation_username);
        activationPasswordView = finder.internalFindViewById(R.id.etxt_profile_activation_password);
        passwordView = finder.internalFindViewById(R.id.etxt_profile_password);

        // These three buttons are only needed to attach click listeners, so they are kept as
        // locals, not fields.
        View editAvatarButton = finder.internalFindViewById(R.id.btn_edit_avatar);
        View createProfileButton = finder.internalFindViewById(R.id.btn_create_profile);
        View cancelButton = finder.internalFindViewById(R.id.btn_cancel);

        // Typed as CompoundButton because only setOnCheckedChangeListener is needed; unlike
        // adminRadio and regularRadio, these two are not kept as fields.
        CompoundButton codeLoginRadio = finder.internalFindViewById(R.id.rbtn_login_type_code);
        CompoundButton userPassLoginRadio = finder.internalFindViewById(R.id.rbtn_login_type_userpass);

        // Every listener is guarded by its own null check, so a missing view disables only that
        // action.
        if (editAvatarButton != null) {
            editAvatarButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            CreateAcountPopUp_.this.editAvatar();
                        }
                    });
        }
        if (createProfileButton != null) {
            createProfileButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            CreateAcountPopUp_.this.createProfile();
                        }
                    });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            CreateAcountPopUp_.this.cancel();
                        }
                    });
        }
        // The listener fires on both checking and unchecking, so when the selection moves within a
        // group, the handler for the old button receives false and the one for the new button
        // receives true.
        if (codeLoginRadio != null) {
            codeLoginRadio.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            CreateAcountPopUp_.this.onLoginTypeCodeChecked(buttonView, isChecked);
                        }
                    });
        }
        if (userPassLoginRadio != null) {
            userPassLoginRadio.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            CreateAcountPopUp_.this.onLoginTypeUserPassChecked(buttonView, isChecked);
                        }
                    });
        }
        // adminRadio and regularRadio are fields, so the popup can also read or change their state
        // outside these callbacks.
        if (adminRadio != null) {
            adminRadio.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            CreateAcountPopUp_.this.onAdminTypeChecked(buttonView, isChecked);
                        }
                    });
        }
        if (regularRadio != null) {
            regularRadio.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            CreateAcountPopUp_.this.onRegularTypeChecked(buttonView, isChecked);
                        }
                    });
        }
    }
}
