package app.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import intent.ExtrasHolder;

import binding.ViewBinder;
import binding.ViewFinder;
import binding.ViewNotifier;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;

/**
 * The fragment's views are bound through ViewNotifier: y0 registers this binder and reads the
 * arguments, and onViewCreated triggers bindViews once rootView exists.
 */
public final class ItemsFragment extends CategoryFragment implements ViewFinder, ViewBinder {

    public View rootView;
    public final ViewNotifier injector = new ViewNotifier();
    public final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    public static ItemsFragmentBuilder builder() {
        return new ItemsFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    /**
     * Clears every bound view reference after the base teardown, so no destroyed views are held;
     * findViewById then returns null until the view is created again.
     */
    @Override
    public void F0() {
        super.F0();
        rootView = null;
        searchEdit = null;
        titleView = null;
        movieRecycler = null;
        categoryRecycler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    public final void inject(Bundle savedInstanceState) {
        ViewNotifier.registerViewBinder(this);
        readArguments();
    }

    @Override
    public void bindViews(ViewFinder finder) {
        this.searchEdit = (EditText) finder.findViewById(R.id.etxt_search);
        this.titleView = (TextView) finder.findViewById(R.id.tvCategory);
        this.movieRecycler = (NRecyclerView) finder.findViewById(R.id.rv_items_vod);
        this.categoryRecycler = (NRecyclerView) finder.findViewById(R.id.rv_categories_vod);
        setupViews();
    }

    @Override
    public void y0(Bundle savedInstanceState) {
        // Store a local variable of an injection container, so during injection
        // the container remains correct.
        ViewNotifier previousContainer = ViewNotifier.replaceNotifier(injector);
        inject(savedInstanceState);
        super.y0(savedInstanceState);
        ViewNotifier.replaceNotifier(previousContainer);
    }

    public final void readArguments() {
        final Bundle args = w();
        if (args == null) return;

        if (args.containsKey("Type"))
            categoryType = args.getInt("Type");

        // The "isMovies" argument sets showSeries directly, keeping the value as stored, not
        // inverted.
        if (args.containsKey("isMovies"))
            showSeries = args.getBoolean("isMovies");

    }

    public static class ItemsFragmentBuilder extends ExtrasHolder<ItemsFragmentBuilder, CategoryFragment> {


        public ItemsFragmentBuilder withType(int categoryType) {
            extras.putInt("Type", categoryType);
            return this;
        }

        public CategoryFragment build() {
            CategoryFragment fragment = new ItemsFragment();
            fragment.G1(extras);
            return fragment;
        }


        public ItemsFragmentBuilder withMovies(boolean movies) {
            extras.putBoolean("isMovies", movies);
            return this;
        }

    }

}
