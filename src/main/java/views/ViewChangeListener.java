package views;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

/**
 * AndroidAnnotations' OnViewChangedListener under the name the generated-style classes use.
 */
public interface ViewChangeListener extends OnViewChangedListener {

    void onViewChanged(ViewContainer hasViews);

    @Override
    default void onViewChanged(HasViews hasViews) {
        onViewChanged((ViewContainer) hasViews);
    }
}
