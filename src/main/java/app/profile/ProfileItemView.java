/*
 * Shows one profile row: bind casts the element to TUser and shows its name and avatar, and
 * openProfile sends a tap to the host activity's page fragment, opening login for a stored user or
 * the create-account popup for the placeholder.
 */
package app.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;
import util.Utils;
import recycler.RecyclerItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerItemHelper;
import app.splash.SplashActivity;

import ps.intro.ataneenvip.model.TUser;

public class ProfileItemView extends LinearLayout implements RecyclerItem<Object>
{
	public TUser    user;
	public TextView nameView;
	public ImageView      avatarView;
	public Context        context;

	public ProfileItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	@Override
	public void bind(Object element, int position)
	{
		// The element must be a TUser or the cast throws; it is kept so openProfile knows which
		// user was tapped.
		user = (TUser) element;
		nameView.setText(user.getName());
		// The avatar string is mapped to a drawable, so the placeholder's "add" avatar also needs
		// a mapping.
		avatarView.setImageResource(Utils.getAvatarResource(user.getAvatar()));
	}

	@Override
	public void setFragment(BaseFragment fragment)
	{
		RecyclerItemHelper.attachFragment(this, fragment);
	}

	@Override
	public void setAdapter(RecyclerAdapter adapter)
	{
		RecyclerItemHelper.attachAdapter(this, adapter);
	}

	public final void init()
	{
	}

	/**
	 * Expects bind to have run first, so user is not null, and expects a SplashActivity host.
	 */
	public void openProfile()
	{
		// Id -1 marks the "Add Profile" placeholder
		if (user.getId() != -1)
		{
			((SplashActivity) getContext()).findPageFragment().showLoginPopup(user);
		}
		else
		{
			((SplashActivity) getContext()).findPageFragment().showCreateAccountPopup();
		}

	}
}
