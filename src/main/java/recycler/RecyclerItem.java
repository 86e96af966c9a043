package recycler;

import base.BaseFragment;

/**
 * A list row: the adapter hands it its fragment and adapter, then binds it to its item.
 */
public interface RecyclerItem<T> {

    /**
     * The position counts items only, headers excluded, so 0 is the first item.
     */
    void bind(T item, int position);

    void setFragment(BaseFragment fragment);

    void setAdapter(RecyclerAdapter adapter);
}
