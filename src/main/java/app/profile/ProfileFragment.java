package app.profile;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import oi.t_2;

import org.json.JSONException;
import org.json.JSONObject;

import ph.ApiConfig;
import ph.ErrorCallback;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TUser;

import rg.a0_2;

import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;

import base.BaseFragment;
import util.Utils;
import api.ApiService;
import app.AppPreferences;
import recycler.RecyclerAdapter;
import account.CreateAccountPopup;
import login.LoginPopup;
import app.splash.SplashActivity;

public class ProfileFragment extends BaseFragment
{
	public int action;
	public RecyclerView profileList;
	public RecyclerAdapter adapter;
	public List<TUser>     profiles = new ArrayList<>();

	public static void reloadProfiles(ProfileFragment fragment)
	{
		fragment.loadProfiles();
	}

	public void initViews()
	{
		setupAdapter();
		loadProfiles();
	}

	public void showCreateAccountPopup()
	{
		CreateAccountPopup createAccountPopup = (CreateAccountPopup) ((SplashActivity) y())
				.layoutInflater.inflate(R.layout.popup_create_account, null);
		Utils.showPopup((SplashActivity) y(), createAccountPopup, false, true);
		createAccountPopup.setup(profiles, adapter, action);
	}

	public void registerAccount(final int mode,
								final int type,
								final String avatar,
								final String code,
								final String activationUsername,
								final String activationPassword,
								final String name,
								final String password)
	{
		final ApiConfig apiConfig = new ApiConfig();
		String version = "";
		try
		{
			version = r()
					.getPackageManager()
					.getPackageInfo(r().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		JSONObject params = new JSONObject();
		try
		{
			params.put("mode", "active");
			params.put("code", code);

			// Mode 2 logs in with the activation account credentials
			if (mode == 2)
			{
				params.put("mode", "login");
				params.put("user", activationUsername);
				params.put("pass", activationPassword);
			}

			params.put("remember_me", "false");
			params.put("sn", Utils.getSerialNumber(y()));
			params.put("model", Build.MODEL);
			params.put("group", apiConfig.getGroup());
			params.put("mac", Utils.getMacAddress());
			params.put("app_ver", version);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		((SplashActivity) y()).showLoading("");
		a0_2 httpRequest = new a0_2.a_2()
				.e(a0_2.k)
				.a("json", Utils.crypt(params.toString(), apiConfig
						.getKey())).d();
		HttpClientProvider.getInstance().create(ApiService.class)
				.post(apiConfig.getUrl(), httpRequest)
				.q0(new ErrorCallback<String>()
				{
					@Override
					public void a(oi.b_2<String> call, Throwable t)
					{
						super.a(call, t);
						((SplashActivity) y()).hideLoading();
					}

					@Override
					public void b(oi.b_2<String> call, t_2<String> response)
					{
						super.b(call, response);
						((SplashActivity) y()).hideLoading();

						if (response.a() == null)
						{
							AlertDialogBuilder.create().setType(1)
									.setMessage("An error occurred logging in")
									.show();
							return;
						}

						String responseContent = Utils.crypt(response.a().toString(), apiConfig.getKey())
								.trim();

						if (responseContent == null)
						{
							AlertDialogBuilder.create().setType(1)
									.setMessage("An error occurred logging in")
									.show();
							return;
						}

						Utils.setJson(responseContent);

						LoginModel    loginModel    = Utils.fromJson(LoginModel.class);
						if (loginModel.getStatus() == 101 || loginModel
								.getStatus() == 100)
						{
							AppPreferences.instance.getPreferences()
									.setToken(loginModel.getToken());

							TUser user = new TUser();
							user.setAvatar(avatar);
							user.setName(name);
							user.setPassword(password);
							user.setCode(code);
							user.setActivationPassword(activationPassword);
							user.setActivationUsername(activationUsername);
							user.setType(type);

							DatabaseHelper.getInstance().userDao().insert(user);

							reloadProfiles(ProfileFragment.this);
						}
						else
						{
							AlertDialogBuilder.create().setType(1)
									.setMessage(loginModel.getMessage())
									.show();
						}
					}
				});
	}

	public void showLoginPopup(TUser user)
	{
		LoginPopup popup = (LoginPopup) ((SplashActivity) y())
				.layoutInflater.inflate(R.layout.popup_login_by_account, null);
		Utils.showPopup(((SplashActivity) y()), popup, false, true);
		popup.setData(user);
	}

	public final void loadProfiles()
	{
		profiles.addAll(DatabaseHelper.getInstance().userDao().getAllUser());

		// Without saved users, show a placeholder entry that opens the create-account popup
		if (profiles.isEmpty())
		{
			TUser tUser = new TUser();
			tUser.setId(-1);
			tUser.setName("Add Profile");
			tUser.setAvatar("add");
			profiles.add(tUser);
		}

		adapter.j();
	}

	public void setupAdapter()
	{
		(adapter = new RecyclerAdapter<>(R.layout.row_profile))
				.k0(o3.a_2.a_3.AlphaIn);
		profileList.setLayoutManager(new LinearLayoutManager(y(), RecyclerView.HORIZONTAL, false));
		profileList.setAdapter(adapter);
		adapter.o0(profiles);
	}
}
