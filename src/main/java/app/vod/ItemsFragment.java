/*
 * Creates and wires the list-screen fragment. The nested builder puts a category type and a movies
 * flag into the argument bundle, and build returns a new ItemsFragment that carries them. When the
 * fragment is created, those arguments become the inherited categoryType and isMovies fields.
 * After the layout exists, the four widgets are looked up by id and setupViews runs, so setupViews
 * can use both the arguments and the widgets. The widget references are cleared when the view is
 * destroyed and filled again the next time a view is created.
 */
package app.vod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;

/**
 * The fragment's views are bound through OnViewChangedNotifier: onCreate registers this binder and reads the
 * arguments, and onViewCreated triggers onViewChanged once rootView exists.
 */
public final class ItemsFragment extends CategoryFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    public static ItemsFragmentBuilder builder() {
        return new ItemsFragmentBuilder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The superclass gets the first chance to supply a view, and fragment_items is inflated
        // only when it returns null. attachToRoot is false because the fragment manager adds the
        // returned view to container itself.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_items, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy go while the fragment object lives on,
        // for example on the back stack. onViewChanged assigns all four widgets again after the
        // next onViewCreated.
        rootView = null;
        searchEdit = null;
        titleView = null;
        itemRecycler = null;
        categoryRecycler = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView this returns null for every id, so a lookup
        // made then gives null widgets and does not throw.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    public final void inject(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.searchEdit = finder.internalFindViewById(R.id.etxt_search);
        this.titleView = finder.internalFindViewById(R.id.tvCategory);
        this.itemRecycler = finder.internalFindViewById(R.id.rv_items_vod);
        this.categoryRecycler = finder.internalFindViewById(R.id.rv_categories_vod);
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Store a local variable of an injection container, so during injection
        // the container remains correct.
        OnViewChangedNotifier previousContainer = OnViewChangedNotifier.replaceNotifier(injector);
        // inject runs before super.onCreate, so categoryType and isMovies have already been copied
        // from the arguments when the superclass's onCreate runs.
        inject(savedInstanceState);
        super.onCreate(savedInstanceState);
        // This puts back the notifier that was current before, so only listeners registered inside
        // this window are routed to injector.
        OnViewChangedNotifier.replaceNotifier(previousContainer);
    }

    public final void readArguments() {
        final Bundle args = getArguments();
        if (args == null) return;

        // Each key is read only when it is present, so a missing argument leaves the field at
        // whatever value the superclass gave it.
        if (args.containsKey("Type"))
            categoryType = args.getInt("Type");

        // The "isMovies" argument sets isMovies directly, keeping the value as stored, not
        // inverted.
        if (args.containsKey("isMovies"))
            isMovies = args.getBoolean("isMovies");

    }

    public static class ItemsFragmentBuilder extends FragmentBuilder<ItemsFragmentBuilder, CategoryFragment> {


        /**
         * This stores the value under "Type", the key readArguments looks for. MainActivity passes
         * negative values such as -1 or -22 here.
         */
        public ItemsFragmentBuilder withType(int categoryType) {
            args.putInt("Type", categoryType);
            return this;
        }

        public CategoryFragment build() {
            // The concrete ItemsFragment is created, but the builder's declared result type is
            // CategoryFragment, so callers see only the base type.
            CategoryFragment fragment = new ItemsFragment();
            fragment.setArguments(args);
            return fragment;
        }


        public ItemsFragmentBuilder withMovies(boolean movies) {
            args.putBoolean("isMovies", movies);
            return this;
        }

    }

}
