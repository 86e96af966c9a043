package trending;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import home2.HomeViewModel;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.model.TTrend;

import recycler.RecyclerAdapter;

/**
 * The trends list: every trend the portal names, as poster tiles that open their movie or series.
 */
public class TrendingActivity extends BaseActivity {

    public NRecyclerView recyclerView;
    public RecyclerAdapter<TTrend> adapter;
    public HomeViewModel<?> viewModel;

    public void onViewsReady() {
        adapter = new RecyclerAdapter<TTrend>(R.layout.row_home_trending);
        // Five poster tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);
        recyclerView.setUpAdapter();
        recyclerView.reload();
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.getTrends().observe(this, this::onTrendsLoaded);
        viewModel.loadTrends(true);
    }

    /**
     * As on the home row: trends without an id name nothing to open and are left out.
     */
    private void onTrendsLoaded(List<TTrend> items) {
        // Hidden even for a null list, so a failed load does not leave the loading shown.
        recyclerView.hideLoading();
        // A null list keeps whatever rows were already shown.
        if (items == null)
            return;
        List<TTrend> filtered = new ArrayList<>();
        for (TTrend trend : items) {
            if (trend.getId() != null)
                filtered.add(trend);
        }
        // Replaces the whole list, so if every trend lacks an id, the list ends up empty.
        adapter.setNewInstance(filtered);
    }
}
