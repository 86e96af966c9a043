package views;

import android.view.View;

import org.androidannotations.api.view.HasViews;

/**
 * AndroidAnnotations' HasViews under the name the generated-style classes use.
 */
public interface ViewContainer extends HasViews {

    <T extends View> T findView(int id);

    @Override
    default <T extends View> T internalFindViewById(int id) {
        return findView(id);
    }
}
