package intent;

import android.content.Context;
import android.os.Bundle;

public abstract class ActivityBuilder<I extends ActivityBuilder<I>> extends IntentBuilder<I> {
    public Bundle extras;

    public ActivityBuilder(Context context, Class<?> cls) {
        super(context, cls);
    }

    /**
     * Receives the request code that start passes in.
     */
    public abstract LaunchRequest startForResult(int requestCode);

    /**
     * Always calls startForResult with -1 before wrapping the context; the return value of startForResult
     * is not used.
     */
    public final LaunchRequest start() {
        startForResult(-1);
        return new LaunchRequest(this.context);
    }
}
