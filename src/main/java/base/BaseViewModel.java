package base;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models that load from the portal.
 */
public class BaseViewModel<T> extends ViewModel {
}
