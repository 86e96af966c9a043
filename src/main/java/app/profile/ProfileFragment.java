/*
 * Shows stored user profiles in a horizontal list and registers new accounts with a remote API.
 * initViews builds the adapter over the shared profiles list and then fills that list from the
 * local database, adding a placeholder item when nothing is stored, so profileList must be set
 * before initViews runs. A tapped item leads to showLoginPopup or showCreateAccountPopup, and the
 * create-account popup receives profiles, adapter and action. registerAccount posts an enciphered
 * JSON form to the configured URL and, on an accepted status, saves the token, stores a new TUser
 * and reloads the list. Every getContext call is cast to SplashActivity, so the fragment expects
 * that activity as its host.
 */
package app.profile;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import ph.ApiConfig;
import ph.ErrorCallback;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.LoginModel;
import ps.intro.ataneenvip.model.TUser;

import okhttp3.MultipartBody;

import app.util.AlertDialogBuilder;
import app.util.HttpClientProvider;

import base.BaseFragment;
import util.Utils;
import service.ApiService;
import prefs.AppPreferences;
import recycler.RecyclerAdapter;
import account.CreateAccountPopup;
import login.LoginPopup;
import app.splash.SplashActivity;

public class ProfileFragment extends BaseFragment
{
	/**
	 * Mode value handed to the create-account popup; CreateProfileFragment fills it from the
	 * "action" argument.
	 */
	public int action;
	public RecyclerView profileList;
	public RecyclerAdapter adapter;
	/**
	 * One list instance shared with the adapter and the popup; loadProfiles changes it in place
	 * instead of replacing it, so those holders see every update.
	 */
	public List<TUser>     profiles = new ArrayList<>();

	public static void reloadProfiles(ProfileFragment fragment)
	{
		// Static entry point that the network callback uses to reload the list of the fragment
		// that started the request.
		fragment.loadProfiles();
	}

	public void initViews()
	{
		setupAdapter();
		loadProfiles();
	}

	public void showCreateAccountPopup()
	{
		// The popup layout's root view must be a CreateAccountPopup, or this cast throws.
		CreateAccountPopup createAccountPopup = (CreateAccountPopup) ((SplashActivity) getContext())
				.layoutInflater.inflate(R.layout.popup_create_account, null);
		Utils.showPopup((SplashActivity) getContext(), createAccountPopup, false, true);
		// The popup receives the live list and adapter, so it can update what this fragment shows.
		createAccountPopup.setup(profiles, adapter, action);
	}

	/**
	 * Mode 2 sends a "login" request with the activation username and password; any other mode
	 * sends "active" with the code. The type, avatar, name and password are not sent and are only
	 * stored in the local TUser after success.
	 */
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
		// Stays an empty string if the package lookup fails, and is sent as app_ver that way.
		String version = "";
		try
		{
			version = getActivity()
					.getPackageManager()
					.getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		JSONObject params = new JSONObject();
		try
		{
			// Default mode, overwritten below when mode is 2; code is sent in both cases.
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
			params.put("sn", Utils.getSerialNumber(getContext()));
			params.put("model", Build.MODEL);
			params.put("group", apiConfig.getGroup());
			params.put("mac", Utils.getMacAddress());
			params.put("app_ver", version);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		((SplashActivity) getContext()).showLoading("");
		// The whole JSON text is enciphered with the config key and sent as the single "json" form
		// field.
		MultipartBody httpRequest = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("json", Utils.cipher(params.toString(), apiConfig
						.getKey())).build();
		HttpClientProvider.getInstance().create(ApiService.class)
				.post(apiConfig.getUrl(), httpRequest)
				.enqueue(new ErrorCallback<String>()
				{
					@Override
					public void onFailure(Call<String> call, Throwable t)
					{
						super.onFailure(call, t);
						((SplashActivity) getContext()).hideLoading();
					}

					@Override
					public void onResponse(Call<String> call, Response<String> response)
					{
						super.onResponse(call, response);
						((SplashActivity) getContext()).hideLoading();

						// A missing body shows a generic error and leaves the profile list
						// unchanged.
						if (response.body() == null)
						{
							AlertDialogBuilder.create().setType(1)
									.setMessage("An error occurred logging in")
									.show();
							return;
						}

						// The reply is passed through the same cipher call with the same key
						// before it is parsed.
						String responseContent = Utils.cipher(response.body().toString(), apiConfig.getKey())
								.trim();

						if (responseContent == null)
						{
							AlertDialogBuilder.create().setType(1)
									.setMessage("An error occurred logging in")
									.show();
							return;
						}

						// The reply is saved first and then read back as a LoginModel, so
						// loginModel reflects this reply.
						Utils.saveUserData(responseContent);

						LoginModel    loginModel    = Utils.loadUserData(LoginModel.class);
						// Statuses 100 and 101 both count as success; any other status shows the
						// server's own message.
						if (loginModel.getStatus() == 101 || loginModel
								.getStatus() == 100)
						{
							AppPreferences.prefs.token()
									.put(loginModel.getToken());

							TUser user = new TUser();
							user.setAvatar(avatar);
							user.setName(name);
							user.setPassword(password);
							user.setCode(code);
							user.setActivationPassword(activationPassword);
							user.setActivationUsername(activationUsername);
							user.setType(type);

							// After the insert, the reload rebuilds the list from the database, so
							// the new user replaces the placeholder entry.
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
		LoginPopup popup = (LoginPopup) ((SplashActivity) getContext())
				.layoutInflater.inflate(R.layout.popup_login_by_account, null);
		Utils.showPopup(((SplashActivity) getContext()), popup, false, true);
		popup.setData(user);
	}

	public final void loadProfiles()
	{
		// Clears and refills instead of reassigning, keeping the adapter's reference valid.
		profiles.clear();
		profiles.addAll(DatabaseHelper.getInstance().userDao().getAllUser());

		// Without saved users, show a placeholder entry that opens the create-account popup
		if (profiles.isEmpty())
		{
			TUser tUser = new TUser();
			// Id -1 is the value ProfileItemView.openProfile checks to open the create-account
			// popup instead of login.
			tUser.setId(-1);
			tUser.setName("Add Profile");
			tUser.setAvatar("add");
			profiles.add(tUser);
		}

		// Needs adapter to be set, which is why initViews calls setupAdapter before loadProfiles.
		adapter.notifyDataSetChanged();
	}

	public void setupAdapter()
	{
		(adapter = new RecyclerAdapter<>(R.layout.row_profile))
				.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
		// Horizontal, not reversed: profiles scroll left to right in list order.
		profileList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		profileList.setAdapter(adapter);
		// The adapter gets the same profiles list instance that loadProfiles fills.
		adapter.setNewInstance(profiles);
	}
}
