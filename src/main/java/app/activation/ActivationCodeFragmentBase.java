/*
 * Turns a typed activation code into a login request and acts on the server's reply. attemptLogin
 * validates the field and stores the code in a new TUser. requestActivation then builds a JSON
 * payload from the code and device details, passes it through Utils.cipher with the configured
 * secret key, and posts it as a multipart form field. The reply goes through the same cipher call
 * and is saved and reloaded as a LoginModel. On an accepted status the code and token are stored,
 * and the home screen replaces the splash activity.
 */
package app.activation;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ph.ApiConfig;
import ph.ErrorCallback;

import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TUser;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;

import app.splash.SplashActivity;
import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;

import util.Utils;

import service.ApiService;

import okhttp3.MultipartBody;

import prefs.AppPreferences;

import base.BaseFragment;

public class ActivationCodeFragmentBase extends BaseFragment {
    //region Views
    public EditText etxt_login_code;
    public Button btn_login_code;
    //endregion

    public TUser activationUser;

    /**
     * Replaces any filters already on the field with digitsFilter alone, so etxt_login_code must
     * already be bound.
     */
    public void applyDigitsFilter() {
        etxt_login_code.setFilters(new InputFilter[] { digitsFilter });
    }

    public InputFilter digitsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Checks only the inserted range from start to end. A single non-digit rejects the
            // whole insertion by returning an empty string, so pasting "12a" adds nothing, while
            // returning null keeps the input as typed.
            for (int i = start; i < end; i++) {
                if (!Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    public void attemptLogin() {
        // When validation of the field fails, no request is made.
        if (!Utils.validateInput(getContext(), etxt_login_code, null, Utils.ValidationMode.GENERAL)) {
            return;
        }

        activationUser = new TUser();
        // The id of -1 and the code are the only fields set; requestActivation reads the code back
        // from activationUser.
        activationUser.setId(-1);
        activationUser.setCode(etxt_login_code.getText().toString());

        requestActivation();
    }

    public final void requestActivation() {
        ApiConfig apiConfig = new ApiConfig();
        // Stays empty when the package lookup fails, so the request still goes out with an empty
        // app_ver.
        String currentVersion = "";

        try {
            final PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject jsonLoginInfo = new JSONObject();

        try {
            jsonLoginInfo.put("mode", "active");
            jsonLoginInfo.put("code", activationUser.getCode());
            jsonLoginInfo.put("remember_me", "true");
            jsonLoginInfo.put("sn", Utils.getSerialNumber(getContext()));
            jsonLoginInfo.put("model", Build.MODEL);
            jsonLoginInfo.put("group", apiConfig.getVersionCode());
            jsonLoginInfo.put("mac", Utils.getMacAddress());
            jsonLoginInfo.put("app_ver", currentVersion);

        } catch (JSONException e) {
            // The JSONException is only printed, so the payload may be sent without the keys that
            // follow the failing put.
            e.printStackTrace();
        }

        ((SplashActivity) getContext()).showLoading("");
        // The whole JSON text is sent as one form field named json, after it has passed through
        // Utils.cipher with the secret key.
        final MultipartBody httpRequest = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(jsonLoginInfo.toString(), apiConfig.getSecretKey()))
                .build();

        ApiService apiService = HttpClientProvider.getInstance().create(ApiService.class);
        Call<String> callLogin = apiService.post(apiConfig.getBaseUrl(), httpRequest);
        // Both callback paths hide the loading indicator that was shown before the request was
        // enqueued.
        callLogin.enqueue(new ErrorCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                ((SplashActivity) ActivationCodeFragmentBase.this.getContext()).hideLoading();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                ((SplashActivity) ActivationCodeFragmentBase.this.getContext()).hideLoading();

                String result = response.body();
                if (result == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // The response body goes through the same Utils.cipher call with the same key that
                // was used on the request payload, and is then trimmed.
                result = Utils.cipher(result, apiConfig.getSecretKey());
                result = result.trim();

                if (result == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // The reply text is saved first and then read back through Utils.loadUserData as a
                // LoginModel; a null model shows the generic error.
                Utils.saveUserData(result);
                LoginModel loginModel = Utils.loadUserData(LoginModel.class);

                if (loginModel == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // Only status 100 or 101 counts as success; any other status shows the message the
                // server returned.
                if (loginModel.getStatus() == 101 || loginModel.getStatus() == 100) {
                    // The code, the token and the keep-logged-in flag are persisted before the
                    // home activity starts and the splash activity finishes.
                    AppPreferences.prefs.code().put(activationUser.getCode());
                    AppPreferences.prefs.token().put(loginModel.getToken());
                    AppPreferences.prefs.keepLoggedIn().put(true);
                    HomeActivity_.intentBuilder(ActivationCodeFragmentBase.this.getContext()).withLoginModel(loginModel).start();
                    ((SplashActivity) ActivationCodeFragmentBase.this.getContext()).finish();
                } else {
                    AlertDialogBuilder.create().setType(1).setMessage(loginModel.getMessage()).show();
                }

            }
        });
    }

}
