package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecyclePiecesTest {
    /**
     * The saved state is registered under this key, and the restored provider is expected to find
     * its handles there.
     */
    private static final String KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider";

    @Test
    public void providerSavesHandlesAndGivesEachRestoredKeyBackOnce() {
        ActivityController<ComponentActivity> first = Robolectric.buildActivity(ComponentActivity.class).setup();
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(first.get().getSavedStateRegistry(), first.get());
        SavedStateHandle handle = new SavedStateHandle();
        handle.set("x", 7);
        provider.getViewModel().getHandles().put("h", handle);
        SavedStateHandle other = new SavedStateHandle();
        other.set("y", 8);
        provider.getViewModel().getHandles().put("g", other);
        // Registering makes saveInstanceState below write the provider's handles into outState.
        first.get().getSavedStateRegistry().registerSavedStateProvider(KEY, provider);
        Bundle outState = new Bundle();
        first.saveInstanceState(outState);

        // A new activity set up from outState plays the part of a recreated one.
        ComponentActivity second = Robolectric.buildActivity(ComponentActivity.class).setup(outState).get();
        SavedStateHandlesProvider restored = new SavedStateHandlesProvider(second.getSavedStateRegistry(), second);
        assertNull(restored.consumeRestoredStateForKey("missing"));
        Bundle state = restored.consumeRestoredStateForKey("h");
        assertEquals(7, SavedStateHandle.createHandle(state, null).<Integer>get("x").intValue());
        // Each restored key is handed out once, so a second request gives null.
        assertNull(restored.consumeRestoredStateForKey("h"));
        // a save while "g" is still unconsumed keeps it for its handle
        restored.saveState();
        assertEquals(8, SavedStateHandle.createHandle(restored.consumeRestoredStateForKey("g"), null).<Integer>get("y").intValue());
    }

    /**
     * This owner's lifecycle moves only through the dispatcher calls the test makes.
     */
    static final class Service implements LifecycleOwner {
        final ServiceLifecycleDispatcher dispatcher = new ServiceLifecycleDispatcher(this);

        @Override public Lifecycle getLifecycle() { return dispatcher.getLifecycle(); }
    }

    @Test
    public void dispatcherSendsStopBeforeDestroy() {
        Service service = new Service();
        List<Lifecycle.Event> events = new ArrayList<>();
        service.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
        service.dispatcher.onServicePreSuperOnCreate();
        service.dispatcher.onServicePreSuperOnStart();
        service.dispatcher.onServicePreSuperOnDestroy();
        // The dispatcher posts its events to the main looper, so they arrive only once the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // ON_STOP is expected between ON_START and ON_DESTROY, though no stop call was made.
        assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP,
                Lifecycle.Event.ON_DESTROY), events);
    }
}
