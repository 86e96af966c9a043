package intent;

import android.content.Context;
import android.os.Bundle;

public abstract class ActivityBuilder<I extends ActivityBuilder<I>> extends IntentBuilder<I> {
    public Bundle extras;

    public ActivityBuilder(Context context, Class<?> cls) {
        super(context, cls);
    }

    /**
     * Receives the flag value that build passes in.
     */
    public abstract LaunchRequest applyFlags(int flags);

    /**
     * Always calls applyFlags with -1 before wrapping the context; the return value of applyFlags
     * is not used.
     */
    public final LaunchRequest build() {
        applyFlags(-1);
        return new LaunchRequest(this.context);
    }
}
