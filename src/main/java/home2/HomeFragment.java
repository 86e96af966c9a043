/*
 * Fills a home screen with three horizontal rows, trending, movies and series, from lists
 * published by a HomeViewModel. initialize must run after the three recycler fields are assigned.
 * It first obtains the view model and subscribes one callback per row. It then builds each row's
 * adapter and asks for the home data, an order setupRows relies on since it calls
 * viewModel.loadHome. Each callback hides its row's loading indicator before any check, so the
 * indicator ends even for null or empty lists, and it replaces the row's items only when something
 * is left to show.
 */
package home2;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;

import util.Utils;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.model.TMovies;
import ps.intro.ataneenvip.model.TSeries;
import ps.intro.ataneenvip.model.TTrend;

import recycler.RecyclerAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class HomeFragment extends BaseFragment {

    public NRecyclerView trendingRecycler;
    public NRecyclerView moviesRecycler;
    public NRecyclerView seriesRecycler;
    public RecyclerAdapter trendingAdapter;
    public RecyclerAdapter moviesAdapter;
    public RecyclerAdapter seriesAdapter;
    public HomeViewModel viewModel;

    public void initialize () {
        observeViewModel();
        setupRows();
    }

    public void refreshData() {
        // Without a network the rows are left as they are and nothing is requested.
        if (!Utils.isNetworkAvailable(getContext()))
            return;
        // Rows are reloaded before the requests go out; each observer calls hideLoading when its
        // list arrives.
        trendingRecycler.reload();
        moviesRecycler.reload();
        seriesRecycler.reload();
        // loadFromCache is true here too, so Utils.hasCache may answer from the reply stored for
        // this same request and skip the network.
        viewModel.loadHome("latest" , "" , true);
        viewModel.loadLiveCategories("LIVE_CATEGORY" , "packages" , true);
        viewModel.loadLiveChannels("LIVE_CHANNEL" , "channels" , true);
    }

    public final void observeViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, and the observers below
        // use the fragment as their lifecycle owner.
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.getTrends().observe(this, this::onTrendsLoaded);
        viewModel.getMovies().observe(this, this::onMoviesLoaded);
        viewModel.getSeries().observe(this, this::onSeriesLoaded);
        // These two loads only fill the "LIVE_CATEGORY" and "LIVE_CHANNEL" caches; none of the
        // observed lists is set by them.
        viewModel.loadLiveCategories("LIVE_CATEGORY" , "packages" , true);
        viewModel.loadLiveChannels("LIVE_CHANNEL" , "channels" , true);
    }

    public final void setupTrendingRow() {
        trendingAdapter = new RecyclerAdapter<TTrend>(R.layout.row_home_trending);
        trendingAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        // Each row uses a horizontal, non-reversed layout manager, and all three adapters share
        // the same item layout.
        trendingRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        trendingRecycler.setAdapter(trendingAdapter);
        trendingRecycler.setUpAdapter();
        trendingRecycler.reload();
    }

    public final void setupMoviesRow() {
        moviesAdapter = new RecyclerAdapter<TMovies>(R.layout.row_home_trending);
        moviesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        moviesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        moviesRecycler.setAdapter(moviesAdapter);
        moviesRecycler.setUpAdapter();
        moviesRecycler.reload();
    }

    public final void setupSeriesRow() {
        seriesAdapter = new RecyclerAdapter<TSeries>(R.layout.row_home_trending);
        seriesAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        seriesRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        seriesRecycler.setAdapter(seriesAdapter);
        seriesRecycler.setUpAdapter();
        seriesRecycler.reload();
    }

    public void setupRows() {
        setupTrendingRow();
        setupMoviesRow();
        setupSeriesRow();
        // The adapters are built before this call, so any list it publishes has an adapter to land
        // in.
        viewModel.loadHome("latest" , "" , true);
    }

    private void onTrendsLoaded(Object items) {
        trendingRecycler.hideLoading();
        if (items == null)
            return;
        List<TTrend> objects = (List<TTrend>) items;
        if (objects.isEmpty())
            return;
        // Trends with a null id are dropped. If one of three trends has a null id, two are shown;
        // if all three have null ids, the row keeps its previous items.
        List<TTrend> filtered = new ArrayList<>();
        for (TTrend trend : objects) {
            if (trend.getId() != null)
                filtered.add(trend);
        }
        if (filtered.isEmpty())
            return;
        trendingAdapter.setNewInstance(filtered);
        trendingAdapter.notifyDataSetChanged();
    }

    private void onMoviesLoaded(Object items) {
        moviesRecycler.hideLoading();
        if (items == null)
            return;
        List<TMovies> objects = (List<TMovies>) items;
        // Unlike trends, movies and series are shown without id filtering, and an empty list
        // leaves the previous items in place.
        if (objects.isEmpty())
            return;
        moviesAdapter.setNewInstance(objects);
        moviesAdapter.notifyDataSetChanged();
    }

    private void onSeriesLoaded(Object items) {
        seriesRecycler.hideLoading();
        if (items == null)
            return;
        List<TSeries> objects = (List<TSeries>) items;
        if (objects.isEmpty())
            return;
        seriesAdapter.setNewInstance(objects);
        seriesAdapter.notifyDataSetChanged();
    }
}
