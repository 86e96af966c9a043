package thirdpage;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ph.ApiConfig;
import ph.ErrorCallback;

import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;

import app.splash.SplashActivity;
import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;

import util.Utils;

import service.ApiService;

import okhttp3.MultipartBody;

import prefs.AppPreferences;

import base.BaseFragment;

/**
 * User-name-and-password screen: sends the typed user name and password with device details as one
 * enciphered login request, and on success stores them with the token and opens the home screen.
 */
public class ThirdPageFragment extends BaseFragment {
    //region Views
    public EditText etxt_login_username;
    public EditText etxt_login_password;
    public Button btn_login_user_pass;
    //endregion

    /**
     * Stops at the first empty field; otherwise sends the login.
     */
    public void attemptLogin() {
        // The user name is checked first, so when both fields are empty only it gets the error and
        // the focus.
        if (!Utils.validateInput(getContext(), etxt_login_username, null, Utils.ValidationMode.GENERAL)) {
            return;
        }
        if (!Utils.validateInput(getContext(), etxt_login_password, null, Utils.ValidationMode.GENERAL)) {
            return;
        }

        requestLogin(etxt_login_username.getText().toString(), etxt_login_password.getText().toString());
    }

    public final void requestLogin(final String user, final String pass) {
        // Assumes the fragment sits in a SplashActivity; in any other activity this cast throws
        // ClassCastException.
        requestLogin((SplashActivity) getContext(), "", user, pass);
    }

    /**
     * Sends one enciphered login with device details: by activation code (mode "active") when the
     * code is not empty, otherwise by user name and password (mode "login"). On status 100 or 101
     * the account (the code, or the user name and password), the token and the logged-in flag are
     * stored, home opens and the splash finishes; any other status shows the portal's message.
     * The login-by-profile popup sends through here too.
     */
    public static void requestLogin(final SplashActivity activity, final String code, final String user, final String pass) {
        final ApiConfig apiConfig = new ApiConfig();
        // A null or empty code means user-name login; with a code, user and pass are not sent.
        final boolean byCode = !TextUtils.isEmpty(code);
        JSONObject jsonLoginInfo = new JSONObject();

        try {
            if (byCode) {
                jsonLoginInfo.put("mode", "active");
                jsonLoginInfo.put("code", code);
            } else {
                jsonLoginInfo.put("mode", "login");
                jsonLoginInfo.put("user", user);
                jsonLoginInfo.put("pass", pass);
            }
            jsonLoginInfo.put("remember_me", "true");
            jsonLoginInfo.put("sn", Utils.getSerialNumber(activity));
            jsonLoginInfo.put("model", Build.MODEL);
            jsonLoginInfo.put("group", apiConfig.getVersionCode());
            jsonLoginInfo.put("mac", Utils.getMacAddress());
            jsonLoginInfo.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            // A failed put is only logged, so the request still goes out with whatever fields were
            // added before it.
            e.printStackTrace();
        }

        // Shown before the request and hidden in both callbacks, so every outcome ends with the
        // loading hidden.
        activity.showLoading("");
        final MultipartBody httpRequest = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonLoginInfo.toString(), apiConfig.getSecretKey()))
                .build();

        ApiService apiService = HttpClientProvider.getInstance().create(ApiService.class);
        Call<String> callLogin = apiService.post(apiConfig.getBaseUrl(), httpRequest);
        callLogin.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                activity.hideLoading();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                activity.hideLoading();

                // Retrofit gives a null body for non-2xx replies, so HTTP errors end here.
                String result = response.body();
                if (result == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // Deciphered with the same key, since cipher is its own inverse, then trimmed and
                // saved as the current login before the status is checked, so even a rejected
                // login replaces the saved one.
                Utils.saveUserData(Utils.cipher(result, apiConfig.getSecretKey()).trim());
                // Null when the saved reply does not parse, which covers a reply the key did not
                // decipher into JSON.
                LoginModel loginModel = Utils.loadUserData(LoginModel.class);

                if (loginModel == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // Without an activation code the account check at home logs in with the stored
                // user name and password.
                if (loginModel.getStatus() == 101 || loginModel.getStatus() == 100) {
                    AppPreferences.prefs.code().put(byCode ? code : "");
                    if (!byCode) {
                        AppPreferences.prefs.user().put(user);
                        AppPreferences.prefs.pass().put(pass);
                    }
                    AppPreferences.prefs.token().put(loginModel.getToken());
                    AppPreferences.prefs.keepLoggedIn().put(true);
                    // Home receives the model directly; finishing the splash keeps Back from
                    // returning to the login screen.
                    HomeActivity_.intentBuilder(activity).withLoginModel(loginModel).start();
                    activity.finish();
                } else {
                    // Any status other than 100 or 101 shows the portal's own text as it is.
                    AlertDialogBuilder.create().setType(1).setMessage(loginModel.getMessage()).show();
                }
            }
        });
    }

}
