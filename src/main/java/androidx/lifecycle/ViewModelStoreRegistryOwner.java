package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Supplies a view model factory and the creation extras that go with it.
 */
public interface ViewModelStoreRegistryOwner {
    /**
     * Factory used to create view models. getCreationExtras supplies the extras passed with it.
     */
    ViewModelProvider.Factory getViewModelProviderFactory();

    CreationExtras getCreationExtras();
}
