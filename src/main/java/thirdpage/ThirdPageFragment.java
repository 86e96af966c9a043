package thirdpage;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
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
        if (!Utils.validateInput(getContext(), etxt_login_username, null, Utils.ValidationMode.GENERAL)) {
            return;
        }
        if (!Utils.validateInput(getContext(), etxt_login_password, null, Utils.ValidationMode.GENERAL)) {
            return;
        }

        requestLogin(etxt_login_username.getText().toString(), etxt_login_password.getText().toString());
    }

    public final void requestLogin(final String user, final String pass) {
        ApiConfig apiConfig = new ApiConfig();
        String currentVersion = "";

        try {
            final PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject jsonLoginInfo = new JSONObject();

        try {
            jsonLoginInfo.put("mode", "login");
            jsonLoginInfo.put("user", user);
            jsonLoginInfo.put("pass", pass);
            jsonLoginInfo.put("remember_me", "true");
            jsonLoginInfo.put("sn", Utils.getSerialNumber(getContext()));
            jsonLoginInfo.put("model", Build.MODEL);
            jsonLoginInfo.put("group", apiConfig.getVersionCode());
            jsonLoginInfo.put("mac", Utils.getMacAddress());
            jsonLoginInfo.put("app_ver", currentVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((SplashActivity) getContext()).showLoading("");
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
                ((SplashActivity) ThirdPageFragment.this.getContext()).hideLoading();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                ((SplashActivity) ThirdPageFragment.this.getContext()).hideLoading();

                String result = response.body();
                if (result == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                result = Utils.cipher(result, apiConfig.getSecretKey()).trim();

                Utils.saveUserData(result);
                LoginModel loginModel = Utils.fromJson(LoginModel.class);

                if (loginModel == null) {
                    AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                    return;
                }

                // Only status 100 or 101 counts as success. The user name and password (with no
                // activation code, so the account check at home logs in with them), the token and
                // the logged-in flag are stored before home starts.
                if (loginModel.getStatus() == 101 || loginModel.getStatus() == 100) {
                    AppPreferences.instance.code().put("");
                    AppPreferences.instance.user().put(user);
                    AppPreferences.instance.pass().put(pass);
                    AppPreferences.instance.token().put(loginModel.getToken());
                    AppPreferences.instance.keepLoggedIn().put(true);
                    HomeActivity_.intentBuilder(ThirdPageFragment.this.getContext()).withLoginModel(loginModel).start();
                    ((SplashActivity) ThirdPageFragment.this.getContext()).finish();
                } else {
                    AlertDialogBuilder.create().setType(1).setMessage(loginModel.getMessage()).show();
                }
            }
        });
    }

}
