/*
 * Base for builders that keep values in their own Bundle, created empty for each instance.
 */
package intent;

import android.os.Bundle;

import org.androidannotations.api.builder.Builder;

public abstract class ExtrasHolder<I extends ExtrasHolder<I, F>, F> extends Builder {
    public Bundle extras = new Bundle();

    public ExtrasHolder() {
    }
}
