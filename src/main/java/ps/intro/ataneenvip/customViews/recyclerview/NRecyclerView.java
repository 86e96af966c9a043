/*
 * A FrameLayout that inflates a layout holding a RecyclerView, a SwipeRefreshLayout and a
 * ProgressBar, and drives them from a RecyclerAdapter. Callers set the adapter, and optionally the
 * layout manager and empty view, before calling setUpAdapter or setUp, which apply them to the
 * RecyclerView. An observer that setAdapter registers hides both loading indicators whenever the
 * adapter reports a full data change. reload empties the data and then shows the progress bar when
 * the showProgress preference is true.
 */
package ps.intro.ataneenvip.customViews.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ps.intro.ataneenvip.R;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import prefs.AppPreferences;

import recycler.RecyclerAdapter;

public class NRecyclerView extends FrameLayout {

	public Context context;
	public RecyclerView recyclerView;
	public SwipeRefreshLayout swipeRefreshLayout;
	public ProgressBar progressBar;
	/**
	 * Field initializers run after the FrameLayout constructor, so getContext() is valid here; a
	 * replacement only takes effect if setLayoutManager is called before setUpAdapter applies it.
	 */
	public RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

	public RecyclerAdapter<?> adapter;
	/**
	 * Zero means no custom empty layout, so setUpAdapter falls back to R.layout.empty_view.
	 */
	public int emptyViewId = 0;
	public BaseLoadMoreView loadMoreView;

	public NRecyclerView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void hideLoading() {
		progressBar.setVisibility(GONE);
		swipeRefreshLayout.setRefreshing(false);
	}

	public final void initView(Context context) {
		this.context = context;
		inflate(getContext(), R.layout.my_recycler_view, this);
		this.recyclerView = findViewById(R.id.my_recyclerView);
		this.swipeRefreshLayout = findViewById(R.id.my_swipe_refresh);
		this.progressBar = findViewById(R.id.my_progress_view);
	}

	public void setUpAdapter() {
		recyclerView.setLayoutManager(layoutManager);
		if (this.adapter == null) throw new RuntimeException("cant setUp without setAdapter");
		this.adapter.setEmptyView(emptyViewId == 0 ? R.layout.empty_view : emptyViewId);
		recyclerView.setAdapter(this.adapter);
		// Pull-to-refresh stays off here; only setUp enables it, together with a listener.
		this.swipeRefreshLayout.setEnabled(false);
	}

	public void reload() {
		// notifyDataSetChanged fires the observer from setAdapter, which hides the progress bar,
		// so the visibility must be set after it or the bar would never stay shown.
		this.adapter.getData().clear();
		this.adapter.notifyDataSetChanged();
		this.progressBar.setVisibility(
				AppPreferences.prefs.showProgress().get() ? VISIBLE : GONE);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setAdapter(RecyclerAdapter<?> adapter) {
		this.adapter = adapter;
		if (adapter == null) throw new RuntimeException("adapter is null");
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				// Hide the loading indicators once the adapter's data has changed
				progressBar.setVisibility(GONE);
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	public void setEmptyView(final int emptyViewId) {
		this.emptyViewId = emptyViewId;
	}

	public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
		this.loadMoreView = loadMoreView;
	}

	public void setUp(final SwipeRefreshLayout.OnRefreshListener listener) {
		setUpAdapter();
		swipeRefreshLayout.setEnabled(true);
		// Tints the refresh spinner with the fixed RGB color 47, 223, 189.
		swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
		swipeRefreshLayout.setOnRefreshListener(listener);
	}
}
