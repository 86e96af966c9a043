/*
 * Shows one catalog section as a vertical list of categories beside a four-column grid of movies
 * or series, with favorites, watch history and text search mixed in. setupViews wires everything:
 * it creates the VodViewModel and its observers, builds both adapters, then asks the view model
 * for the section's categories. Each load result arrives through an observer, which refills an
 * adapter and then reselects the remembered or first category or item from AppPreferences, so a
 * category load leads on to an item load. The integer categoryType picks the section and is
 * checked in most methods, while favorites and history rows come from the local database through
 * DatabaseHelper instead of the view model.
 */
package app.vod;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import recycler.RecyclerAdapter;

import base.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import prefs.AppPreferences;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.TCategoryMovies;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.daoModel.FavoriteDao;

/**
 * Expects itemRecycler, categoryRecycler, titleView, searchEdit and categoryType to be set before
 * setupViews runs; none of them is assigned here.
 */
public class CategoryFragment extends BaseFragment {
    /**
     * Four-column grid of items; its layout manager must stay a GridLayoutManager because
     * selectItem casts to it.
     */
    public NRecyclerView itemRecycler;
    /**
     * Category column; selectCategory casts its layout manager to LinearLayoutManager.
     */
    public NRecyclerView categoryRecycler;
    public TextView titleView;
    public EditText searchEdit;
    public RecyclerAdapter categoryAdapter;
    public RecyclerAdapter itemAdapter;
    /**
     * Row matched by the last selectCategory call; it keeps its old value when the requested id
     * matches no row.
     */
    public TCategoryMovies selectedCategory;
    /**
     * Holds the same items as itemAdapter's data but is rebuilt on every load.
     */
    public List itemList = new ArrayList<>();
    /**
     * Section code: -1 movies, -11 top movies, -3 kids, -2 series, -22 top series, plus -5, -6 and
     * -7; codes -2, -22 and -7 hold TSeries items and the others hold TMovies.
     */
    public int categoryType;
    /**
     * Only chooses the id of the continue-watching row: -10 when true, -20 when false.
     */
    public boolean isMovies;
    /**
     * Passed to loadCategories only; item loads in selectCategory always pass false.
     */
    public boolean cacheEnabled = false;
    /**
     * Id last passed to selectCategory, stored even when no row carries it.
     */
    public int selectedCategoryId;
    /**
     * Created in observeViewModel; setupCategoryList and selectCategory call it, so
     * observeViewModel must run first.
     */
    public VodViewModel viewModel;

    /**
     * Lets the anonymous TextWatcher in setupViews start a search on this fragment; it only
     * delegates to performSearch.
     */
    public static void triggerSearch(CategoryFragment fragment) {
        fragment.performSearch();
    }

    /**
     * Returning true consumes the keyboard's search action; any other action returns false so the
     * editor's default handling still runs.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the category column from the loaded list, adds the two local rows, then picks the
     * category to open.
     */
    private void onCategoriesLoaded(Object data) {
        categoryRecycler.hideLoading();
        // Clearing before addAll replaces the previous rows instead of appending to them.
        categoryAdapter.getData().clear();
        categoryAdapter.getData().addAll((List) data);

        // The favorites entry uses the section type as its id; -10 / -20 are the watch history entries
        TCategoryMovies favorites = new TCategoryMovies(getString(R.string.txt_favorites), categoryType);
        // Uses -10 for movie history and -20 for series history, which selectCategory maps to
        // history types -10 and -20.
        TCategoryMovies continueWatching = new TCategoryMovies("CONTINUE WATCHING", isMovies ? -10 : -20);

        // The two local rows always sit at positions 0 and 1, so the first loaded category is at
        // index 2.
        categoryAdapter.getData().add(0, favorites);
        categoryAdapter.getData().add(1, continueWatching);

        // A size of 2 or less means the loaded list was empty and only the local rows exist; no
        // category is selected automatically then.
        if (categoryAdapter.getData().size() <= 2) {
            categoryAdapter.showEmpty(getString(R.string.no_data));
            return;
        }

        // Each section reads its own remembered category, where -1 means none is stored and the
        // first loaded category is used. Example: loaded ids 5 and 7 give rows [section code, -10
        // or -20, 5, 7]; a stored -1 selects 5, a stored 7 selects 7.
        if (categoryType == -1) {
            int catId = AppPreferences.prefs.lastMoviesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastMoviesCategory().get();
            // A remembered id that is no longer in the list is still passed to selectCategory,
            // which loads it but highlights no row and scrolls to row 0.
            selectCategory(catId);
        }
        if (categoryType == -11) {
            int catId = AppPreferences.prefs.lastTopMoviesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastTopMoviesCategory().get();
            selectCategory(catId);
        }
        if (categoryType == -3) {
            int catId = AppPreferences.prefs.lastKidsCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastKidsCategory().get();
            selectCategory(catId);
        }
        if (categoryType == -6) {
            int catId = AppPreferences.prefs.lastShahidMoviesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastShahidMoviesCategory().get();
            selectCategory(catId);
        }
        // Reads lastShahidSeriesCategory; onSeriesLoaded keeps the remembered item of this
        // section in lastShahidSeries.
        if (categoryType == -7) {
            int catId = AppPreferences.prefs.lastShahidSeriesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastShahidSeriesCategory().get();
            selectCategory(catId);
        }
        if (categoryType == -5) {
            int catId = AppPreferences.prefs.lastNetflixCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastNetflixCategory().get();
            selectCategory(catId);
        }
        // Series sections follow the same rule with their own preference keys.
        if (categoryType == -2) {
            int catId = AppPreferences.prefs.lastSeriesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastSeriesCategory().get();
            selectCategory(catId);
        }
        if (categoryType == -22) {
            int catId = AppPreferences.prefs.lastTopSeriesCategory().get().intValue() == -1 ?
                    ((TCategoryMovies) categoryAdapter.getData().get(2)).getId() :
                    AppPreferences.prefs.lastTopSeriesCategory().get();
            selectCategory(catId);
        }
    }


    /**
     * Handles a movie list result: keeps itemList and the adapter data in step, then highlights
     * the remembered item or the first one.
     */
    private void onMoviesLoaded(Object data) {
        itemRecycler.hideLoading();
        itemList.clear();
        itemList.addAll((List) data);
        itemAdapter.getData().clear();
        itemAdapter.getData().addAll((List) data);

        // An empty result shows the no-data view and redraws at once; in the non-empty branch the
        // redraw comes from selectItem, which calls notifyDataSetChanged.
        if (itemAdapter.getData().size() == 0) {
            itemAdapter.showEmpty(getString(R.string.no_data));
            itemAdapter.notifyDataSetChanged();
        } else {
            itemAdapter.removeEmptyView();
            // A stored -1 means nothing is remembered, and the first item is chosen only if it is
            // a TMovies. Example: items with ids 40 and 41 and a stored -1 select 40.
            if (categoryType == -1) {
                if (AppPreferences.prefs.lastMoviesItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TMovies) {
                        selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastMoviesItem().get().intValue());
                }
            }
            if (categoryType == -11) {
                if (AppPreferences.prefs.lastTopMoviesItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TMovies) {
                        selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastTopMoviesItem().get().intValue());
                }
            }
            if (categoryType == -3) {
                if (AppPreferences.prefs.lastKidsItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TMovies) {
                        selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastKidsItem().get().intValue());
                }
            }
            if (categoryType == -5) {
                if (AppPreferences.prefs.lastNetflixItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TMovies) {
                        selectItem(((TMovies) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastNetflixItem().get().intValue());
                }
            }
            // Same rule written with an explicit itemId; it returns early, selecting nothing, when
            // the first item is not a TMovies.
            if (categoryType == -6) {
                int itemId;
                if (AppPreferences.prefs.lastShahidMoviesItem().get() == -1) {
                    if (!(itemAdapter.getData().get(0) instanceof TMovies)) {
                        return;
                    }
                    itemId = ((TMovies) itemAdapter.getData().get(0)).getId();
                } else {
                    itemId = AppPreferences.prefs.lastShahidMoviesItem().get().intValue();
                }
                selectItem(itemId);
            }
        }
    }

    /**
     * Series counterpart of onMoviesLoaded for sections -2, -22 and -7, testing for TSeries
     * instead of TMovies.
     */
    private void onSeriesLoaded(Object data) {
        itemRecycler.hideLoading();
        itemList.clear();
        itemList.addAll((List) data);
        itemAdapter.getData().clear();
        itemAdapter.getData().addAll((List) data);

        if (itemAdapter.getData().size() == 0) {
            itemAdapter.showEmpty(getString(R.string.no_data));
            itemAdapter.notifyDataSetChanged();
        } else {
            itemAdapter.removeEmptyView();
            if (categoryType == -2) {
                if (AppPreferences.prefs.lastSeriesItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TSeries) {
                        selectItem(((TSeries) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastSeriesItem().get().intValue());
                }
            }
            if (categoryType == -22) {
                if (AppPreferences.prefs.lastTopSeriesItem().get() == -1) {
                    if (itemAdapter.getData().get(0) instanceof TSeries) {
                        selectItem(((TSeries) itemAdapter.getData().get(0)).getId());
                    }
                } else {
                    selectItem(AppPreferences.prefs.lastTopSeriesItem().get().intValue());
                }
            }
            if (categoryType == -7) {
                int itemId;
                if (AppPreferences.prefs.lastShahidSeries().get() == -1) {
                    if (!(itemAdapter.getData().get(0) instanceof TSeries)) {
                        return;
                    }
                    itemId = ((TSeries) itemAdapter.getData().get(0)).getId();
                } else {
                    itemId = AppPreferences.prefs.lastShahidSeries().get().intValue();
                }
                selectItem(itemId);
            }
        }
    }

    /**
     * Search box starts hidden and is shown only for -1, -11, -22 and -2; each of the eight known
     * codes also sets its title, and any other code keeps the current title.
     */
    public void setupViews() {
        searchEdit.setVisibility(View.GONE);
        if (categoryType == -3) {
            titleView.setText(R.string.kids_category);
        }
        if (categoryType == -1) {
            searchEdit.setVisibility(View.VISIBLE);
            titleView.setText(R.string.movies_category);
        }
        if (categoryType == -11) {
            searchEdit.setVisibility(View.VISIBLE);
            titleView.setText(R.string.top_movies_category);
        }
        if (categoryType == -22) {
            searchEdit.setVisibility(View.VISIBLE);
            titleView.setText(R.string.top_series_category);
        }
        if (categoryType == -2) {
            searchEdit.setVisibility(View.VISIBLE);
            titleView.setText(R.string.series_category);
        }
        if (categoryType == -5) {
            titleView.setText(R.string.netflix_category);
        }
        if (categoryType == -6) {
            titleView.setText(R.string.shahid_movies_category);
        }
        if (categoryType == -7) {
            titleView.setText(R.string.shahid_series_category);
        }

        // observeViewModel must come first because setupCategoryList calls
        // viewModel.loadCategories. setupItemGrid runs before that call, so itemAdapter exists
        // when the category result reaches selectCategory.
        observeViewModel();
        setupItemGrid();
        setupCategoryList();

        searchEdit.setOnEditorActionListener((view, actionId, event) -> {
            return onSearchAction(view, actionId, event); 
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Three or more characters start a search on every edit; one or two characters
                // change nothing.
                if (s.toString().length() >= 3) {
                    triggerSearch(CategoryFragment.this);
                }
                // Emptying the box clears the grid; right after clear() the size is 0, so the
                // no-data view is shown.
                if (s.toString().length() == 0) {
                    itemAdapter.getData().clear();
                    if (itemAdapter.getData().size() == 0) {
                        itemAdapter.showEmpty(getString(R.string.no_data));
                    } else {
                        itemAdapter.removeEmptyView();
                    }
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the category adapter with this fragment as listener, then requests the section's
     * categories; the result comes back through onCategoriesLoaded.
     */
    public final void setupCategoryList() {
        categoryAdapter = new RecyclerAdapter(R.layout.row_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryAdapter.setListener(this);

        categoryRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setUpAdapter();
        // reload() here is matched by hideLoading() in onCategoriesLoaded.
        categoryRecycler.reload();

        // Each section passes its own pair of keys, for example -1 sends CATEGORY_MOVIES with
        // movies_cat; a code outside the eight listed requests nothing.
        if (categoryType == -1) {
            viewModel.loadCategories("CATEGORY_MOVIES", "movies_cat", 0, cacheEnabled);
        }
        if (categoryType == -11) {
            viewModel.loadCategories("CATEGORY_TOP_MOVIES", "movies_top", 0, cacheEnabled);
        }
        if (categoryType == -3) {
            viewModel.loadCategories("CATEGORY_MOVIES_kids", "kids", 0, cacheEnabled);
        }
        if (categoryType == -6) {
            viewModel.loadCategories("CATEGORY_MOVIES_shahid", "movies_shahid", 0, cacheEnabled);
        }
        if (categoryType == -7) {
            viewModel.loadCategories("CATEGORY_SERIES_shahid_series", "series_shahid", 0, cacheEnabled);
        }
        if (categoryType == -5) {
            viewModel.loadCategories("CATEGORY_MOVIES_netflix", "movies_netflix", 0, cacheEnabled);
        }
        if (categoryType == -2) {
            viewModel.loadCategories("CATEGORY_SERIES", "series_cat", 0, cacheEnabled);
        }
        if (categoryType == -22) {
            viewModel.loadCategories("CATEGORY_TOP_SERIES", "series_top", 0, cacheEnabled);
        }
    }

    /**
     * Four columns; the loading state is hidden because no items are requested until a category is
     * selected.
     */
    public final void setupItemGrid() {
        itemAdapter = new RecyclerAdapter(R.layout.row_items);
        itemAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        itemAdapter.setListener(this);

        itemRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        itemRecycler.setAdapter(itemAdapter);
        itemRecycler.setUpAdapter();
        itemRecycler.hideLoading();
    }

    /**
     * The view model is scoped to this fragment, and each of its three LiveData streams feeds one
     * handler tied to the fragment's lifecycle.
     */
    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(VodViewModel.class);

        viewModel.getCategories().observe(this, data -> {
            onCategoriesLoaded(data);
        });
        viewModel.getMovies().observe(this, data -> {
            onMoviesLoaded(data);
        });
        viewModel.getSeries().observe(this, data -> {
            onSeriesLoaded(data);
        });
    }

    /**
     * Highlights the row whose id equals categoryId, then fills the grid: -10 and -20 read watch
     * history, any section code reads favorites, and any other id is requested from the view
     * model.
     */
    public void selectCategory(int categoryId) {
        selectedCategoryId = categoryId;
        int position = 0;
        // Every row is unselected first, so only rows with a matching id end up selected; with no
        // match, position stays 0 and the list scrolls to the top.
        for (int i = 0; i < categoryAdapter.getData().size(); i++) {
            TCategoryMovies category = (TCategoryMovies) categoryAdapter.getData().get(i);
            category.setSelected(false);
            if (category.getId() == categoryId) {
                position = i;
                category.setSelected(true);
                selectedCategory = category;
            }
        }
        // Redraws every row, then scrolls so the chosen row sits _20sdp below the top of the list.
        categoryAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) categoryRecycler.getRecyclerView().getLayoutManager())
                .scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));
        // Movie history rows become TMovies with "0" as the second argument; the grid is filled
        // from itemList, so both hold the same items.
        if (categoryId == -10) {
            itemList.clear();
            List<THistoryMovies> list = DatabaseHelper.getInstance().historyDao().getAllTHistoryByType(THistoryMovies.TYPE_MOVIE);
            for (THistoryMovies item : list) {
                itemList.add(new TMovies(item.getsImage(), "0", item.sTitle, item.getiItemId(), item.getsUrl()));
            }
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(itemList);
            if (itemAdapter.getData().size() != 0) {
                itemAdapter.removeEmptyView();
            } else {
                itemAdapter.showEmpty(getString(R.string.no_data));
            }
        } else if (categoryId == -20) {
            // Series history follows the same steps, building TSeries with 0f as the second
            // argument.
            itemList.clear();
            List<THistoryMovies> list = DatabaseHelper.getInstance().historyDao().getAllTHistoryByType(THistoryMovies.TYPE_SERIES);
            for (THistoryMovies item : list) {
                itemList.add(new TSeries(item.getsImage(), 0f, item.sTitle, item.getiItemId(), item.getsUrl()));
            }
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(itemList);
            if (itemAdapter.getData().size() != 0) {
                itemAdapter.removeEmptyView();
            } else {
                itemAdapter.showEmpty(getString(R.string.no_data));
            }
        } else if (categoryId == -22 || categoryId == -11 || categoryId == -1 || categoryId == -3 || categoryId == -5 || categoryId == -6 || categoryId == -7 || categoryId == -2) {
            // Favorites: type 3 holds series, type 2 movies
            itemList.clear();
            // Any section code counts as the favorites row, not only the current categoryType, so
            // a real category id must never equal one of these eight values.
            FavoriteDao dao = DatabaseHelper.getInstance().favoriteDao();
            // Series sections -2, -22 and -7 read series favorites and build TSeries; all other
            // codes read movie favorites and build TMovies.
            List<TFavorite> list = (categoryId == -2 || categoryId == -22 || categoryId == -7) ?
                    dao.getAllFavoriteByType(TFavorite.TYPE_SERIES) :
                    dao.getAllFavoriteByType(TFavorite.TYPE_MOVIE);
            for (TFavorite item : list) {
                if (categoryId == -2 || categoryId == -22 || categoryId == -7) {
                    itemList.add(new TSeries(item.getsImage(), 0f, item.sTitle, item.getiItemId(), item.getsUrl()));
                } else {
                    itemList.add(new TMovies(item.getsImage(), "0", item.sTitle, item.getiItemId(), item.getsUrl()));
                }
            }
            itemAdapter.getData().clear();
            itemAdapter.getData().addAll(itemList);
            if (itemAdapter.getData().size() != 0) {
                itemAdapter.removeEmptyView();
            } else {
                itemAdapter.showEmpty(getString(R.string.no_data));
            }
        } else {
            // Remote categories: reload() here is paired with hideLoading() in onMoviesLoaded or
            // onSeriesLoaded, which receive the result.
            if (itemRecycler != null) {
                itemRecycler.reload();
            }

            // The first argument joins a prefix with the id, for example category 12 in section -3
            // gives MOVIES_BY_CATEGORYkids12. Sections -1 and -11 send identical arguments, as do
            // -2 and -22.
            if (categoryType == -1) {
                viewModel.loadMovies(
                        "MOVIES_BY_CATEGORY" + categoryId,
                        "movies_list", null, categoryId, false);
            }
            if (categoryType == -11) {
                viewModel.loadMovies(
                        "MOVIES_BY_CATEGORY" + categoryId,
                        "movies_list", null, categoryId, false);
            }
            if (categoryType == -3) {
                viewModel.loadMovies(
                        "MOVIES_BY_CATEGORYkids" + categoryId,
                        "movies_list", "kids", categoryId, false);
            }
            if (categoryType == -6) {
                viewModel.loadMovies(
                        "MOVIES_BY_CATEGORYSHAHID" + categoryId,
                        "movies_list", "shahid", categoryId, false);
            }
            if (categoryType == -7) {
                viewModel.loadSeries(
                        "SERIES_BY_CATEGORYSHAHID_SERIES" + categoryId,
                        "series_list", null, categoryId, false);
            }
            if (categoryType == -5) {
                viewModel.loadMovies(
                        "MOVIES_BY_CATEGORYnetflix" + categoryId,
                        "movies_list", "netflix", categoryId, false);
            }
            if (categoryType == -2) {
                viewModel.loadSeries(
                        "SERIES_BY_CATEGORY" + categoryId,
                        "series_list", null, categoryId, false);
            }
            if (categoryType == -22) {
                viewModel.loadSeries(
                        "SERIES_BY_CATEGORY" + categoryId,
                        "series_list", null, categoryId, false);
            }
            // Returns before notifyDataSetChanged because the load's handler redraws the grid once
            // data arrives.
            return;
        }
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Blank text clears the grid; otherwise the query goes to viewModel.searchItems Base64-encoded
     * behind a base64: prefix.
     */
    public final void performSearch() {
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            itemAdapter.getData().clear();
            itemAdapter.notifyDataSetChanged();
            if (itemAdapter.getData().size() == 0) {
                itemAdapter.showEmpty(getString(R.string.no_data));
            } else {
                itemAdapter.removeEmptyView();
            }
        } else {
            itemRecycler.reload();
            // Only -1 and -11 search movies, with search_movies and a true flag; every other code
            // sends search_series and false. getBytes() uses the platform default charset and
            // Base64.DEFAULT ends its output with a line break, so "abc" is sent as base64:YWJj
            // followed by a newline.
            viewModel.searchItems(
                    categoryType == -1 || categoryType == -11 ? "search_movies" : "search_series",
                    "base64:" + Base64.encodeToString(searchEdit.getText().toString().getBytes(), Base64.DEFAULT),
                    categoryType == -1 || categoryType == -11
            );
        }
    }

    /**
     * Marks the item whose id equals itemId and scrolls the grid to it; with no match nothing is
     * marked and the grid scrolls to position 0.
     */
    public final void selectItem(int itemId) {
        int position = 0;
        for (int i = 0; i < itemAdapter.getData().size(); i++) {
            Object item = itemAdapter.getData().get(i);

            // Each item is cast by section: movie codes need every item to be a TMovies and series
            // codes a TSeries, or a ClassCastException is thrown. An unknown categoryType marks
            // nothing.
            if (categoryType == -1) {
                TMovies movie = (TMovies) item;
                movie.setSelected(false);
                if (movie.getId() == itemId) {
                    position = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -11) {
                TMovies movie = (TMovies) item;
                movie.setSelected(false);
                if (movie.getId() == itemId) {
                    position = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -3) {
                TMovies movie = (TMovies) item;
                movie.setSelected(false);
                if (movie.getId() == itemId) {
                    position = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -6) {
                TMovies movie = (TMovies) item;
                movie.setSelected(false);
                if (movie.getId() == itemId) {
                    position = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -5) {
                TMovies movie = (TMovies) item;
                movie.setSelected(false);
                if (movie.getId() == itemId) {
                    position = i;
                    movie.setSelected(true);
                }
            }
            if (categoryType == -2) {
                TSeries series = (TSeries) item;
                series.setSelected(false);
                if (series.getId() == itemId) {
                    position = i;
                    series.setSelected(true);
                }
            }
            if (categoryType == -22) {
                TSeries series = (TSeries) item;
                series.setSelected(false);
                if (series.getId() == itemId) {
                    position = i;
                    series.setSelected(true);
                }
            }
            if (categoryType == -7) {
                TSeries series = (TSeries) item;
                series.setSelected(false);
                if (series.getId() == itemId) {
                    position = i;
                    series.setSelected(true);
                }
            }
        }
        // Redraws the whole grid, then scrolls the chosen item to _20sdp below the top.
        itemAdapter.notifyDataSetChanged();
        ((GridLayoutManager) itemRecycler.getRecyclerView().getLayoutManager())
                .scrollToPositionWithOffset(position, (int) getResources().getDimension(R.dimen._20sdp));
    }
}
