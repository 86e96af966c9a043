package androidx.lifecycle;

import android.os.Bundle;

import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saves the state of every SavedStateHandle in the view model under that handle's key, and gives
 * restored state back one key at a time.
 */
public final class SavedStateHandlesProvider
        implements SavedStateRegistry.SavedStateProvider {

    public SavedStateHandlesProvider(SavedStateRegistry savedStateRegistry,
            ViewModelStoreOwner viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.savedStateRegistry = savedStateRegistry;
        this.vmLazy = LazyKt.lazy(new SavedStateHandlesVmInitializer(viewModelStoreOwner));
    }

    public final SavedStateHandlesVM getViewModel() {
        return (SavedStateHandlesVM) vmLazy.getValue();
    }

    public final SavedStateRegistry savedStateRegistry;
    public final Lazy vmLazy;
    public boolean restored;
    public Bundle restoredState;

    /**
     * Returns a {@link Bundle} which contains data saved with
     * {@link SavedStateHandle#savedStateProvider()}.
     */
    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Restored entries not yet consumed are kept, so their state still survives a save that
        // happens before their handle is recreated.
        if (restoredState != null) {
            bundle.putAll(restoredState);
        }
        for (Map.Entry<String, SavedStateHandle> entry : getViewModel().getHandles().entrySet()) {
            String key = entry.getKey();
            Bundle savedState = entry.getValue().savedStateProvider().saveState();
            // Empty handle state is skipped. A live handle overwrites a leftover restored entry
            // with the same key.
            if (!Intrinsics.areEqual(savedState, Bundle.EMPTY)) {
                bundle.putBundle(key, savedState);
            }
        }

        // Cleared so the next restoreState call reads from the registry again.
        restored = false;
        return bundle;
    }

    /**
     * Returns restored data for the provided key, or {@code null} if there is no data.
     *
     * While the data is still present in the saved state, it can only be retrieved once.
     */
    public final Bundle consumeRestoredStateForKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Make sure the state is restored before reading from it
        performRestore();

        Bundle result = restoredState != null ? restoredState.getBundle(key) : null;
        if (restoredState != null) {
            restoredState.remove(key);
        }

        // Once every key has been taken, restoredState becomes null and later saves have nothing
        // to merge.
        boolean isEmpty = restoredState == null || restoredState.isEmpty();
        if (isEmpty) {
            restoredState = null;
        }

        return result;
    }

    public final void performRestore() {
        if (!restored) {
            Bundle newState = savedStateRegistry
                    .consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            // Entries restored earlier and not yet consumed are kept beside the newly restored ones.
            if (restoredState == null) restoredState = newState;
            else if (newState != null) restoredState.putAll(newState);
            restored = true;
            // Forces the view model to be created as part of restoring.
            getViewModel();
        }
    }

}
