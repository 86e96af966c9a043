package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

/**
 * Subclass of {@link SearchFragment} that inflates the search layout and binds its views once
 * they exist.
 */
public final class SearchFragment_ extends SearchFragment implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public View rootView;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectMembers registers this fragment with whichever notifier is current. This
        // fragment's injector is therefore swapped in first, and the previous notifier is restored
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container.
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because internalFindViewById needs rootView, which onCreateView has
        // set by this point.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views lets them be collected once the view is destroyed. Lookups return
        // null until the next onCreateView.
        rootView = null;
        searchInput = null;
        progressBar = null;
        resultsContainer = null;
        liveRecycler = null;
        movieRecycler = null;
        seriesRecycler = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    public final void injectMembers(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        searchInput = finder.internalFindViewById(R.id.etxt_search);
        progressBar = finder.internalFindViewById(R.id.progress_search);
        resultsContainer = finder.internalFindViewById(R.id.layout_results);
        liveRecycler = finder.internalFindViewById(R.id.rv_search_live);
        movieRecycler = finder.internalFindViewById(R.id.rv_search_movies);
        seriesRecycler = finder.internalFindViewById(R.id.rv_search_series);
        // setupSearch runs only after all six views are bound.
        setupSearch();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SearchFragment> {
        @Override
        public SearchFragment build() {
            SearchFragment_ fragment = new SearchFragment_();
            // Arguments collected by the builder become the fragment's arguments.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
