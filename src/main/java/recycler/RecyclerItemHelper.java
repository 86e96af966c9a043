package recycler;

import base.BaseFragment;

/**
 * What a row does with its fragment and adapter when it keeps neither: nothing.
 */
public class RecyclerItemHelper {

    /**
     * Does nothing, so rows that keep neither value can forward here.
     */
    public static void attachFragment(RecyclerItem<?> row, BaseFragment fragment) {
    }

    public static void attachAdapter(RecyclerItem<?> row, RecyclerAdapter adapter) {
    }
}
