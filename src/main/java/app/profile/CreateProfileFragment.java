package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import ps.intro.ataneenvip.R;

public final class CreateProfileFragment extends ProfileFragment
		implements lh.a_2, lh.b_2
{
	public final      lh.c_2             registry   = new lh.c_2();
	public final      Map<Class<?>, Object> components = new HashMap<>();
	@Nullable public View               rootView;

	public static Builder newInstance()
	{
		return new Builder();
	}

	@Override
	public View C0(LayoutInflater inflater,
				   @Nullable ViewGroup container,
				   @Nullable Bundle savedInstanceState)
	{

		rootView = super.C0(inflater, container, savedInstanceState);
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_create_new_profile, container, false);
		}
		return rootView;

	}

	@Override
	public void F0()
	{
		super.F0();
		rootView = null;
		profileList=null;

	}


	@Override
	public void X0(View view, @Nullable Bundle savedInstanceState)
	{
		super.X0(view, savedInstanceState);
		registry.a(this);
	}

	public final void injectDependencies(@Nullable Bundle savedInstanceState)
	{
		lh.c_2.b(this);
		readActionArgument();
	}

	public final void readActionArgument()
	{
		Bundle args = w();
		if (args != null && args.containsKey("action"))
		{
			action = args.getInt("action");
		}
	}

	@Override
	public <T extends View> T i(int id)
	{
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void o(lh.a_2 views)
	{
		profileList = (RecyclerView) views.i(R.id.rv_profiles);
		initViews();
	}


	@Override
	public void y0(@Nullable Bundle savedInstanceState)
	{
		lh.c_2 previous = lh.c_2.c(registry);
		injectDependencies(savedInstanceState);
		super.y0(savedInstanceState);
		lh.c_2.c(previous);
	}

	public static class Builder
			extends jh.c_2<Builder, ProfileFragment>
	{

		/**
		 * Creates a new CreateProfileFragment with the collected arguments.
		 *
		 * @return the new fragment
		 */
		public ProfileFragment a()
		{
			CreateProfileFragment fragment = new CreateProfileFragment();
			fragment.G1(this.a);
			return fragment;
		}
	}
}
