package home2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

/**
 * Subclass of {@link HomeFragment} that inflates the home layout and binds the row views
 * once they exist.
 */
public final class ViewBoundHomeFragment extends HomeFragment implements HasViews, OnViewChangedListener {

  public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  public final Map<Class<?>, Object> componentsByClass = new HashMap<>();
  public View rootView;

  public static ViewBoundHomeFragmentBuilder newBuilder() {
    return new ViewBoundHomeFragmentBuilder();
  }

  /**
   * The previous injector returned by OnViewChangedNotifier.replaceNotifier is put back afterwards, so this fragment's injector is
   * active only during member injection and the superclass call.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    final OnViewChangedNotifier parentInjector =
        OnViewChangedNotifier.replaceNotifier(injector);
    injectMembers(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(parentInjector);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Falls back to inflating fragment_home when the superclass supplies no view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  /**
   * View references are cleared once the view is gone; internalFindViewById returns null until onCreateView sets rootView
   * again.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    trendingRecycler = null;
    moviesRecycler = null;
    seriesRecycler = null;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (rootView == null) return null;
    return (T) rootView.findViewById(id);
  }

  public final void injectMembers(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * The rows must be looked up before initialize, whose setup methods use all three.
   */
  @Override
  public void onViewChanged(HasViews finder) {
    trendingRecycler = finder.internalFindViewById(R.id.rv_trending);
    moviesRecycler = finder.internalFindViewById(R.id.rv_latest_movies);
    seriesRecycler = finder.internalFindViewById(R.id.rv_latest_series);
    initialize();
  }

  public static class ViewBoundHomeFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<ViewBoundHomeFragmentBuilder, HomeFragment> {
    @Override
    public HomeFragment build() {
      final ViewBoundHomeFragment fragment = new ViewBoundHomeFragment();

      fragment.setArguments(args);

      return fragment;
    }
  }
}
