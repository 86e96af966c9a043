/*
 * Fluent builder around one Intent. Each put or flag method changes the Intent and returns the
 * builder cast to the subclass type I, so chained calls keep subclass methods.
 */
package intent;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import org.androidannotations.api.builder.Builder;

public abstract class IntentBuilder<I extends IntentBuilder<I>> extends Builder {
    public final Context context;
    public final Intent intent;

    public IntentBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public IntentBuilder(Context context, Class<?> cls) {
        // Builds an explicit Intent that targets cls from this context.
        this(context, new Intent(context, cls));
    }

    public I putBoolean(String key, boolean value) {
        this.intent.putExtra(key, value);
        return (I) this;
    }

    public I putInt(String key, int value) {
        this.intent.putExtra(key, value);
        return (I) this;
    }

    public I putSerializable(String key, Serializable serializable) {
        this.intent.putExtra(key, serializable);
        return (I) this;
    }

    public I putString(String key, String value) {
        this.intent.putExtra(key, value);
        return (I) this;
    }

    public I setFlags(int flags) {
        // Intent.setFlags replaces all earlier flags rather than adding to them.
        this.intent.setFlags(flags);
        return (I) this;
    }
}
