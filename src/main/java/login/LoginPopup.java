package login;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;

import ph.ApiConfig;
import ph.ErrorCallback;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TUser;
import ps.intro.ataneenvip.modules.Home.HomeActivity_;

import app.splash.SplashActivity;
import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;

import prefs.AppPreferences;
import service.ApiService;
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
        if (!etxtPassword.getText().toString().equals(user.getPassword())) {
            etxtPassword.setError(getContext().getString(R.string.login_wrong_password));
            return;
        }
        cancel();
        requestLogin((SplashActivity) getContext());
    }

    public void cancel() {
        ((Dialog) getTag()).dismiss();
    }

    public final void requestLogin(final SplashActivity activity) {
        final ApiConfig apiConfig = new ApiConfig();
        final boolean byCode = !TextUtils.isEmpty(user.getCode());
        JSONObject params = new JSONObject();
        try {
            if (byCode) {
                params.put("mode", "active");
                params.put("code", user.getCode());
            } else {
                params.put("mode", "login");
                params.put("user", user.getActivationUsername());
                params.put("pass", user.getActivationPassword());
            }
            params.put("remember_me", "true");
            params.put("sn", Utils.getSerialNumber(activity));
            params.put("model", Build.MODEL);
            params.put("group", apiConfig.getVersionCode());
            params.put("mac", Utils.getMacAddress());
            params.put("app_ver", AppPreferences.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.showLoading("");
        MultipartBody httpRequest = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher(params.toString(), apiConfig.getSecretKey()))
                .build();
        HttpClientProvider.getInstance().create(ApiService.class)
                .post(apiConfig.getBaseUrl(), httpRequest)
                .enqueue(new ErrorCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                        activity.hideLoading();
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);
                        activity.hideLoading();

                        if (response.body() == null) {
                            AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                            return;
                        }

                        Utils.saveUserData(Utils.cipher(response.body(), apiConfig.getSecretKey()).trim());
                        LoginModel loginModel = Utils.fromJson(LoginModel.class);

                        if (loginModel == null) {
                            AlertDialogBuilder.create().setType(1).setMessage("An error occurred logging in").show();
                            return;
                        }

                        // Stored as the activation page or the user-name page would store them, so
                        // the account check at home uses the same account.
                        if (loginModel.getStatus() == 101 || loginModel.getStatus() == 100) {
                            AppPreferences.instance.code().put(byCode ? user.getCode() : "");
                            if (!byCode) {
                                AppPreferences.instance.user().put(user.getActivationUsername());
                                AppPreferences.instance.pass().put(user.getActivationPassword());
                            }
                            AppPreferences.instance.token().put(loginModel.getToken());
                            AppPreferences.instance.keepLoggedIn().put(true);
                            HomeActivity_.intentBuilder(activity).withLoginModel(loginModel).start();
                            activity.finish();
                        } else {
                            AlertDialogBuilder.create().setType(1).setMessage(loginModel.getMessage()).show();
                        }
                    }
                });
    }
}
