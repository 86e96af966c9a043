package recycler;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import base.BaseFragment;

import ps.intro.ataneenvip.R;

/**
 * The app's one list adapter: each row is the layout given to the constructor, whose root view is
 * a {@link RecyclerItem} that binds the row's item.
 */
public class RecyclerAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * The fragment handed to every row, for rows that call back into their screen.
     */
    public BaseFragment listener;

    public RecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // The cast is unchecked, so every layout given to this adapter must have a RecyclerItem as
        // its root view, or binding throws ClassCastException.
        RecyclerItem<Object> row = (RecyclerItem<Object>) holder.itemView;
        // Rows get the fragment as it is at bind time, so call setListener before the data
        // arrives; until then rows receive null.
        row.setFragment(listener);
        row.setAdapter(this);
        // Header rows count in the layout position, so they are taken off: with one header the
        // first item is bound at position 0, not 1.
        row.bind(item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    public void setListener(BaseFragment listener) {
        this.listener = listener;
    }

    /**
     * Shows the message in place of the rows while the list is empty.
     */
    public void showEmpty(String message) {
        TextView emptyView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.empty_view, getRecyclerView(), false);
        emptyView.setText(message);
        setEmptyView(emptyView);
        notifyDataSetChanged();
    }
}
