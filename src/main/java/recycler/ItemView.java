package recycler;

import base.BaseFragment;

/**
 * A list row: the adapter hands it its fragment and adapter, then binds it to its item.
 */
public interface ItemView<T> {

    void bind(T item, int position);

    void attachFragment(BaseFragment fragment);

    void attachAdapter(RecyclerAdapter adapter);
}
