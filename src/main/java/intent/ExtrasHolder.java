package intent;

import android.os.Bundle;

/**
 * Each instance starts with its own empty Bundle.
 */
public abstract class ExtrasHolder<I extends ExtrasHolder<I, F>, F> extends BaseBuilder {
    public Bundle extras = new Bundle();

    public ExtrasHolder() {
    }
}
