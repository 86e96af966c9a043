/*
 * Sets up a ProfileFragment subclass for the OnViewChangedNotifier view-lookup flow. During
 * onCreate the fragment's own registry is made the current notifier, so injectDependencies
 * registers this fragment in it and reads the "action" argument; the previous notifier is then put
 * back. When the view exists, onViewCreated fires the registry, and onViewChanged finds the
 * profile RecyclerView and starts the list through initViews. Builder produces instances that
 * carry the argument bundle.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

import ps.intro.ataneenvip.R;

public final class CreateProfileFragment extends ProfileFragment
		implements HasViews, OnViewChangedListener
{
	/**
	 * Belongs to this fragment; listeners registered while it is installed in onCreate are called
	 * back from onViewCreated.
	 */
	public final      OnViewChangedNotifier             registry   = new OnViewChangedNotifier();
	public final      Map<Class<?>, Object> components = new HashMap<>();
	/**
	 * Holds the inflated view between onCreateView and onDestroyView; internalFindViewById returns
	 * null while this is null.
	 */
	@Nullable public View               rootView;

	public static Builder newInstance()
	{
		return new Builder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
				   @Nullable ViewGroup container,
				   @Nullable Bundle savedInstanceState)
	{

		// The parent's view is used if it gives one; otherwise the create-profile layout is
		// inflated unattached, because the fragment manager attaches the returned view.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_create_new_profile, container, false);
		}
		return rootView;

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops the view references so the destroyed hierarchy is not kept alive; profileList is
		// looked up again on the next onViewChanged.
		rootView = null;
		profileList=null;

	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Must run after the view exists, because the listeners look up children by id through
		// internalFindViewById.
		registry.notifyViewChanged(this);
	}

	public final void injectDependencies(@Nullable Bundle savedInstanceState)
	{
		// Registers with whichever notifier is current; onCreate calls this while registry is
		// installed, so the fragment lands in its own registry.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readActionArgument();
	}

	public final void readActionArgument()
	{
		// With no arguments or no "action" key, action keeps its default of 0.
		Bundle args = getArguments();
		if (args != null && args.containsKey("action"))
		{
			action = args.getInt("action");
		}
	}

	@Override
	public <T extends View> T internalFindViewById(int id)
	{
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onViewChanged(HasViews views)
	{
		// Must precede initViews, because setupAdapter attaches the adapter to profileList.
		profileList = views.internalFindViewById(R.id.rv_profiles);
		initViews();
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// Registration depends on registry being the current notifier, so the swap wraps
		// injectDependencies and the previous notifier is restored afterwards for other
		// components.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(registry);
		injectDependencies(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	public static class Builder
			extends FragmentBuilder<Builder, ProfileFragment>
	{

		/**
		 * Creates a new CreateProfileFragment with the collected arguments.
		 *
		 * @return the new fragment
		 */
		public ProfileFragment build()
		{
			// The declared return type is ProfileFragment, but the instance is this subclass,
			// carrying the Builder's collected args.
			CreateProfileFragment fragment = new CreateProfileFragment();
			fragment.setArguments(this.args);
			return fragment;
		}
	}
}
