/*
 * Runs a search screen with three result grids: live channels, movies and series. setupSearch must
 * run first, once the views are bound, because it creates the view model, the three adapters and
 * the keyboard listener that performSearch relies on. On the search action, performSearch sends
 * the query to SearchViewModel for movies and series and filters the cached channel list at once.
 * The movie and series grids fill later, when the view model's LiveData emits. The progress bar
 * shows while the remote search is pending, and the results container appears when an answer
 * arrives.
 */
package app.search;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.model.TChannel;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;

import com.google.common.base.Predicate;

import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;

import app.util.JsonHelper;

import util.Utils;
import prefs.AppPreferences;
import recycler.RecyclerAdapter;

public class SearchFragment extends BaseFragment {
    public EditText searchInput;
    public ProgressBar progressBar;
    public LinearLayout resultsContainer;
    public NRecyclerView liveRecycler;
    public NRecyclerView movieRecycler;
    public NRecyclerView seriesRecycler;
    public SearchViewModel viewModel;

    public RecyclerAdapter liveAdapter;
    public RecyclerAdapter movieAdapter;
    public RecyclerAdapter seriesAdapter;
    /**
     * Filled from the cache in the background by setupSearch and only changed on the main thread.
     * Until that post runs it is empty, so an early search finds no live channels.
     */
    public List<TChannel> allChannels = new ArrayList<>();

    /**
     * Only forwards to performSearch; the editor listener calls it with the enclosing fragment.
     */
    public static void triggerSearch(SearchFragment fragment) {
        fragment.performSearch();
    }

    public void setupSearch() {
        // Both start hidden, so nothing shows before the first search.
        resultsContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
                // load the cached live channels for local filtering
                AsyncTask.execute(() -> {
                    // Runs on a background thread. On IOException the list keeps its old contents,
                    // which is empty on the first run.
                    JsonHelper<TChannel> jsonHelper = new JsonHelper<>();
                    try {
                        List<TChannel> channels = jsonHelper.fromJsonList(Utils.readCache("LIVE_CHANNEL"), TChannel.class);
                        // Cleared first so that calling setup again does not add the channels
                        // twice.
                        // The list is swapped on the main thread, where searches read it.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            allChannels.clear();
                            allChannels.addAll(channels);
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
        // The adapters must exist before any movie or series result is delivered, because the
        // update methods write straight into movieAdapter and seriesAdapter.
        setupViewModel();
        setupLiveList();
        setupMovieList();
        setupSeriesList();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent keyEvent) {
                // The second parameter carries the IME action ID, not a key code. Returning true
                // consumes the search action; any other action returns false and gets default
                // handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(SearchFragment.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The three list setups are identical apart from their fields: each uses the same row layout,
     * a two-column grid and an alpha-in animation.
     */
    public final void setupLiveList() {
        liveAdapter = new RecyclerAdapter<>(R.layout.row_search_result);
        liveAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        liveRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        liveRecycler.setAdapter(liveAdapter);
        liveRecycler.setUpAdapter();
    }

    public final void setupMovieList() {
        movieAdapter = new RecyclerAdapter<>(R.layout.row_search_result);
        movieAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        movieRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        movieRecycler.setAdapter(movieAdapter);
        movieRecycler.setUpAdapter();
    }

    public final void setupSeriesList() {
        seriesAdapter = new RecyclerAdapter<>(R.layout.row_search_result);
        seriesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        seriesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        seriesRecycler.setAdapter(seriesAdapter);
        seriesRecycler.setUpAdapter();
    }

    public final void setupViewModel() {
        // ViewModelProvider scoped to this fragment returns the same instance across configuration
        // changes. Only movies and series are observed; the live grid is filled by the local
        // filter in performSearch.
        viewModel = new ViewModelProvider(this).get(SearchViewModel.class);

        viewModel.getMovies().observe(this, this::updateMovieResults);
        viewModel.getSeries().observe(this, this::updateSeriesResults);
    }

    /**
     * LiveData delivers this on the main thread. A null or empty list clears the old rows and
     * shows the no-data message; otherwise the rows are replaced. The grid is redrawn in both
     * cases.
     */
    private void updateMovieResults(Object object) {
        resultsContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        movieRecycler.hideLoading();
        List<TMovies> results = (List<TMovies>) object;
        if (results==null || results.isEmpty()) {
            movieAdapter.getData().clear();
            movieAdapter.showEmpty(getString(R.string.no_data));
        } else {
            movieAdapter.getData().clear();
            movieAdapter.getData().addAll(results);
        }
        movieAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as updateMovieResults, applied to the series grid and adapter.
     */
    private void updateSeriesResults(Object object) {
        resultsContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        seriesRecycler.hideLoading();
        List<TSeries> results = (List<TSeries>) object;
        if (results ==null ||results.isEmpty()) {
            seriesAdapter.getData().clear();
            seriesAdapter.showEmpty(getString(R.string.no_data));

        } else {
            seriesAdapter.getData().clear();
            seriesAdapter.getData().addAll(results);
        }
        seriesAdapter.notifyDataSetChanged();
    }

    public final void performSearch() {
        // Only a zero-length query is treated as empty. A query of two spaces passes, is sent
        // remotely, and trims to "" locally, so it matches every cached channel.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            resultsContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            Utils.hideKeyboard(getActivity());
            // The container stays hidden until a movie or series result arrives, even though the
            // live grid is refilled synchronously below.
            resultsContainer.setVisibility(View.GONE);
            // The spinner appears only when the showProgress preference is on.
            progressBar.setVisibility(AppPreferences.prefs.showProgress().get() ? View.VISIBLE : View.GONE);
            try {
                // Base64.DEFAULT adds a trailing newline: for the query "tv" the string sent is
                // "base64:dHY=" followed by a newline.
                viewModel.search("base64:" + Base64.encodeToString(searchInput.getText().toString().getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //filter local channels
            List<TChannel> filteredChannels = Lists.newArrayList(Collections2.filter(allChannels, new Predicate<TChannel>() {
                @Override
                public boolean apply(TChannel channel) {
                    return channel.getStreamDisplayName().trim().toLowerCase().contains(searchInput.getText().toString().trim().toLowerCase());
                }
            }));

            // When nothing matches, the old rows are cleared and the no-data message is shown, as
            // in the remote handlers.
            if(filteredChannels.size()==0){
                liveAdapter.getData().clear();
                liveAdapter.showEmpty(getString(R.string.no_data));
                liveAdapter.notifyDataSetChanged();

            }else{
                liveAdapter.getData().clear();
                liveAdapter.getData().addAll(filteredChannels);
                liveAdapter.notifyDataSetChanged();

            }
        }
    }

}
