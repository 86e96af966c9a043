package androidx.lifecycle;

import android.os.Handler;

/**
 * Dispatches lifecycle events to a {@link LifecycleRegistry} through a {@link Handler}.
 * <p>
 * A pending dispatch is run before the next one is posted, so events keep their order.
 * </p>
 */
public class ServiceLifecycleDispatcher  {
    public static class DispatchRunnable implements Runnable {
        public final LifecycleRegistry mRegistry;
        public final Lifecycle.Event mEvent;
        /**
         * Makes each event apply once. dispatch may run a runnable directly, and the copy still
         * queued on the handler then does nothing.
         */
        public boolean mWasExecuted = false;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            mRegistry = registry;
            mEvent = event;
        }

        @Override public void run() {
            if (!mWasExecuted) {
                mRegistry.handleLifecycleEvent(mEvent);
                mWasExecuted = true;
            }
        }
    }

    public final LifecycleRegistry mRegistry;
    public final Handler mHandler;
    public DispatchRunnable mLastDispatchRunnable;

    public ServiceLifecycleDispatcher(LifecycleOwner provider) {
        mRegistry = new LifecycleRegistry(provider);
        // new Handler() binds to the calling thread's Looper, so construct this on a thread that
        // has one.
        mHandler = new Handler();
    }

    /**
     * @return {@link Lifecycle} for the given {@link LifecycleOwner}.
     */
    public Lifecycle getLifecycle() {
        return mRegistry;
    }

    public void onServicePreSuperOnStart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    public void onServicePreSuperOnCreate() {
        dispatch(Lifecycle.Event.ON_CREATE);
    }

    /**
     * ON_STOP goes out before ON_DESTROY, and the second dispatch runs the first one at once.
     */
    public void onServicePreSuperOnDestroy() {
        dispatch(Lifecycle.Event.ON_STOP);
        dispatch(Lifecycle.Event.ON_DESTROY);
    }

    public void onServicePostSuperOnStart() {
        dispatch(Lifecycle.Event.ON_START);
    }

    /**
     * Runs the pending event synchronously before posting the new one at the front of the queue,
     * ahead of other queued messages.
     */
    public final void dispatch(Lifecycle.Event event) {
        if (mLastDispatchRunnable != null) {
            mLastDispatchRunnable.run();
        }
        mLastDispatchRunnable = new DispatchRunnable(mRegistry, event);
        mHandler.postAtFrontOfQueue(mLastDispatchRunnable);
    }
}
