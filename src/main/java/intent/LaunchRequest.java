package intent;

import android.content.Context;

/**
 * Holds only the context that start passed in.
 */
public final class LaunchRequest {
    public Context context;

    public LaunchRequest(Context context) {
        this.context = context;
    }
}
