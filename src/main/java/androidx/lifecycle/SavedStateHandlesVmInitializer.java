/*
 * Supplies the SavedStateHandlesVM for the stored ViewModelStoreOwner by delegating to
 * SavedStateHandleSupport when it is invoked with no arguments; the provider wraps it in a Kotlin
 * lazy so the lookup waits for first use.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SavedStateHandlesVmInitializer extends Lambda<SavedStateHandlesVM>
        implements Function0<SavedStateHandlesVM> {
    public SavedStateHandlesVmInitializer(ViewModelStoreOwner viewModelStoreOwner) {
        // Arity zero, matching Function0.
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    public final ViewModelStoreOwner viewModelStoreOwner;

    /**
     * Invokes the function.
     */
    @Override 
    public final SavedStateHandlesVM invoke() {
        return SavedStateHandleSupport.getSavedStateHandlesVM(viewModelStoreOwner);
    }
}
