package home2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import lh.a_2;
import lh.b_2;
import lh.c_2;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;

/**
 * Subclass of {@link HomeFragment} that inflates the home layout and binds the row views
 * once they exist.
 */
public final class ViewBoundHomeFragment extends HomeFragment implements a_2, b_2 {

  public final c_2 injector = new c_2();
  public final Map<Class<?>, Object> componentsByClass = new HashMap<>();
  public View rootView;

  public static ViewBoundHomeFragmentBuilder newBuilder() {
    return new ViewBoundHomeFragmentBuilder();
  }

  /**
   * The previous injector returned by c_2.c is put back afterwards, so this fragment's injector is
   * active only during member injection and the superclass call.
   */
  @Override
  public void y0(Bundle savedInstanceState) {
    final c_2 parentInjector =
        c_2.c(injector);
    injectMembers(savedInstanceState);
    super.y0(savedInstanceState);
    c_2.c(parentInjector);
  }

  @Override
  public View C0(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Falls back to inflating fragment_home when the superclass supplies no view.
    rootView = super.C0(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_home, container, false);
    }
    return rootView;
  }

  @Override
  public void X0(View view, Bundle savedInstanceState) {
    super.X0(view, savedInstanceState);
    injector.a(this);
  }

  /**
   * View references are cleared once the view is gone; i returns null until C0 sets rootView
   * again.
   */
  @Override
  public void F0() {
    super.F0();
    rootView = null;
    trendingRecycler = null;
    moviesRecycler = null;
    seriesRecycler = null;
  }

  @Override
  public <T extends View> T i(int id) {
    if (rootView == null) return null;
    return (T) rootView.findViewById(id);
  }

  public final void injectMembers(Bundle savedInstanceState) {
    c_2.b(this);
  }

  /**
   * The rows must be looked up before initialize, whose setup methods use all three.
   */
  @Override
  public void o(a_2 finder) {
    trendingRecycler = (NRecyclerView) finder.i(R.id.rv_trending);
    moviesRecycler = (NRecyclerView) finder.i(R.id.rv_latest_movies);
    seriesRecycler = (NRecyclerView) finder.i(R.id.rv_latest_series);
    initialize();
  }

  public static class ViewBoundHomeFragmentBuilder extends jh.c_2<ViewBoundHomeFragmentBuilder, HomeFragment> {
    @Override
    public HomeFragment a() {
      final ViewBoundHomeFragment fragment = new ViewBoundHomeFragment();

      fragment.G1(a);

      return fragment;
    }
  }
}
