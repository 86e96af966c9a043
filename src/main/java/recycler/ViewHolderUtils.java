package recycler;

import base.BaseFragment;

/**
 * What a row does with its fragment and adapter when it keeps neither: nothing.
 */
public class ViewHolderUtils {

    public static void attachFragment(ItemView<?> row, BaseFragment fragment) {
    }

    public static void attachAdapter(ItemView<?> row, RecyclerAdapter adapter) {
    }
}
