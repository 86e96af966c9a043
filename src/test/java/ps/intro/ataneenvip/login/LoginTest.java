package ps.intro.ataneenvip.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.splash.SplashActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TUser;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;
import ps.intro.ataneenvip.modules.Login.LoginActivity_;
import util.Utils;

/** The login screen as the launcher starts it, against the portal stand-in (which refuses every login). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PortalTestCase {

    /**
     * Exact titles of the SweetAlertDialog shown when PortalServer refuses an activation code or a
     * user name and password; alertShows compares them with equals.
     */
    private static final String CODE_REFUSED = "Invalid activation code";
    private static final String LOGIN_REFUSED = "Invalid user name or password";



    /**
     * Uses the same intent the generated builder gives; setup() runs create, start and resume, so
     * the activation page is already inflated when this returns.
     */
    private static ActivityController<LoginActivity_> launch() {
        return Robolectric.buildActivity(LoginActivity_.class,
                LoginActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup();
    }

    /**
     * performClick may only post work; idling the main looper runs it, so the page switch or
     * dialog exists before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only a SweetAlertDialog that is still showing counts, so a dismissed refusal from earlier
     * cannot satisfy a later wait.
     */
    private static boolean alertShows(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof SweetAlertDialog && d.isShowing() && message.equals(((SweetAlertDialog) d).getTitleText()))
                return true;
        return false;
    }

    /** The first row of the profiles page, opened through its page button. */
    private static View firstProfileRow(LoginActivity_ activity) {
        click(activity.findViewById(R.id.item_accounts));
        RecyclerView list = activity.findViewById(R.id.rv_profiles);
        // Both a fresh database and one saved profile give exactly one row: the "Add Profile"
        // entry in the first case, the profile itself in the second.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    @Test
    public void startShowsTheMacAndThePagesAndOpensOnTheActivationPage() {
        LoginActivity_ activity = launch().get();

        assertEquals("MAC :" + Utils.getMacAddress(), ((TextView) activity.findViewById(R.id.txt_mac_address)).getText().toString());
        assertNotNull(activity.findViewById(R.id.etxt_login_code));

        click(activity.findViewById(R.id.item_user_pass));
        assertNotNull(activity.findViewById(R.id.etxt_login_username));
        // Pages replace each other: once the user name page opens, the code field is no longer in
        // the view tree.
        assertNull(activity.findViewById(R.id.etxt_login_code));

        click(activity.findViewById(R.id.item_accounts));
        assertNotNull(activity.findViewById(R.id.rv_profiles));

        click(activity.findViewById(R.id.item_activation_code));
        assertNotNull(activity.findViewById(R.id.etxt_login_code));

        click(activity.findViewById(R.id.btn_Contact));
        // Only the started intent is checked; under Robolectric nothing is actually opened.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(SplashActivity.siteUrl, site.getDataString());
    }

    @Test
    public void activationCodeTakesDigitsIsRequiredAndIsSentThenRefused() {
        LoginActivity_ activity = launch().get();
        EditText code = activity.findViewById(R.id.etxt_login_code);

        // An empty code is refused with a field error before any request is made.
        click(activity.findViewById(R.id.btn_login_code));
        assertNotNull(code.getError());

        // The field keeps digits only: the appended "x" is dropped, so the three appends give
        // "1234".
        code.append("12");
        code.append("x");
        code.append("34");
        assertEquals("1234", code.getText().toString());
        // Neither the empty submit nor the typing has reached the portal.
        assertEquals(0, PortalServer.requestCount("active"));

        click(activity.findViewById(R.id.btn_login_code));
        // The request runs off the main thread, so the test polls for the refusal dialog instead
        // of idling once.
        TestSupport.waitUntil(() -> alertShows(CODE_REFUSED));
        JsonNode request = PortalServer.lastRequest("active");
        assertEquals("1234", request.path("code").asText());
        assertEquals(Utils.getMacAddress(), request.path("mac").asText());
        // A refused code leaves keep-logged-in off and the login screen open.
        assertFalse(AppPreferences.prefs.keepLoggedIn().get());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void userAndPasswordAreRequiredThenSentAndRefused() {
        LoginActivity_ activity = launch().get();
        click(activity.findViewById(R.id.item_user_pass));
        EditText user = activity.findViewById(R.id.etxt_login_username);
        EditText pass = activity.findViewById(R.id.etxt_login_password);

        // The user name is checked first; the password error appears only once a user name is set,
        // and neither empty case sends a login request.
        click(activity.findViewById(R.id.btn_login_user_pass));
        assertNotNull(user.getError());
        user.setText("demo");
        click(activity.findViewById(R.id.btn_login_user_pass));
        assertNotNull(pass.getError());
        assertEquals(0, PortalServer.requestCount("login"));

        pass.setText("secret");
        click(activity.findViewById(R.id.btn_login_user_pass));
        TestSupport.waitUntil(() -> alertShows(LOGIN_REFUSED));
        JsonNode request = PortalServer.lastRequest("login");
        assertEquals("demo", request.path("user").asText());
        assertEquals("secret", request.path("pass").asText());
        // The refused login leaves the stored user name empty.
        assertEquals("", AppPreferences.prefs.user().get());
    }

    @Test
    public void withoutProfilesAddProfileOpensTheCreatePopupThatValidatesPerLoginTypeAndRegisters() {
        LoginActivity_ activity = launch().get();
        View row = firstProfileRow(activity);
        assertEquals("Add Profile", ((TextView) row.findViewById(R.id.txt_profile_name)).getText().toString());

        // The name and password filled in below belong to the profile, not to the portal login.
        click(row.findViewById(R.id.holder));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((EditText) popup.findViewById(R.id.etxt_profile_name)).setText("Kids");
        ((EditText) popup.findViewById(R.id.etxt_profile_password)).setText("1111");

        // Code login type (the default): the code is required.
        click(popup.findViewById(R.id.btn_create_profile));
        assertNotNull(((EditText) popup.findViewById(R.id.etxt_profile_code)).getError());

        // User name login type: the code field goes, user name and password are required.
        click(popup.findViewById(R.id.rbtn_login_type_userpass));
        assertEquals(View.GONE, popup.findViewById(R.id.etxt_profile_code).getVisibility());
        EditText user = popup.findViewById(R.id.etxt_profile_activation_username);
        assertEquals(View.VISIBLE, user.getVisibility());
        click(popup.findViewById(R.id.btn_create_profile));
        assertNotNull(user.getError());
        // No request of any kind is sent while a field check fails.
        assertEquals(0, PortalServer.requests().size());

        user.setText("demo");
        ((EditText) popup.findViewById(R.id.etxt_profile_activation_password)).setText("secret");
        click(popup.findViewById(R.id.btn_create_profile));
        TestSupport.waitUntil(() -> alertShows(LOGIN_REFUSED));
        JsonNode request = PortalServer.lastRequest("login");
        assertEquals("demo", request.path("user").asText());
        assertEquals("secret", request.path("pass").asText());
        // The profile is stored only after the portal accepts the login; a refusal leaves the user
        // table empty.
        assertTrue(DatabaseHelper.getInstance().userDao().getAllUser().isEmpty());
    }

    @Test
    public void aSavedProfileAsksItsPasswordAndThenLogsInWithItsCode() {
        // Inserted before launch so the profiles page lists it when it first loads.
        TUser profile = new TUser();
        profile.setName("Dad");
        profile.setAvatar("2");
        profile.setPassword("1234");
        profile.setCode("555666");
        DatabaseHelper.getInstance().userDao().insert(profile);

        LoginActivity_ activity = launch().get();
        View row = firstProfileRow(activity);
        assertEquals("Dad", ((TextView) row.findViewById(R.id.txt_profile_name)).getText().toString());

        click(row.findViewById(R.id.holder));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Dad", ((TextView) popup.findViewById(R.id.txt_profile_name)).getText().toString());
        EditText password = popup.findViewById(R.id.etxt_login_password);
        // The profile's own password ("1234") gates the login: a wrong one gives a field error,
        // keeps the popup open and sends nothing.
        password.setText("0000");
        click(popup.findViewById(R.id.btn_login));
        assertNotNull(password.getError());
        assertTrue(popup.isShowing());
        assertEquals(0, PortalServer.requests().size());

        password.setText("1234");
        click(popup.findViewById(R.id.btn_login));
        // The right password closes the popup and sends the code stored in the profile, "555666",
        // which PortalServer refuses like any code.
        TestSupport.waitUntil(() -> alertShows(CODE_REFUSED));
        assertFalse(popup.isShowing());
        assertEquals("555666", PortalServer.lastRequest("active").path("code").asText());
    }

    @Test
    public void aSavedLoginWithKeepLoggedInGoesStraightToHome() {
        // With a saved login and keep-logged-in, the activity starts HomeActivity_ with the saved
        // LoginModel (status 100) and finishes without showing its pages.
        TestSupport.putSavedLogin();

        LoginActivity_ activity = launch().get();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals(100, ((LoginModel) home.getSerializableExtra("loginModel")).getStatus());
        assertTrue(activity.isFinishing());
        // The login pages are never inflated on this path.
        assertNull(activity.findViewById(R.id.etxt_login_code));
    }
}
