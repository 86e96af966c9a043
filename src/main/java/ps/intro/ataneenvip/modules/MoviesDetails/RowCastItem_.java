package ps.intro.ataneenvip.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import details.RowCastItem;

import views.ViewChangeListener;
import views.ViewChangeNotifier;
import views.ViewContainer;

import ps.intro.ataneenvip.R;

/**
 * Row view that binds its image child once inflation finishes.
 */
public final class RowCastItem_
    extends RowCastItem
    implements ViewContainer, ViewChangeListener
{

    public boolean viewInjected = false;
    public final ViewChangeNotifier viewNotifier = new ViewChangeNotifier();

    public RowCastItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public final void initInjection() {
        // Registers this view with its own notifier, then restores the previous one
        ViewChangeNotifier previousNotifier = ViewChangeNotifier.replaceNotifier(viewNotifier);
        // Done while this view's notifier is current so the listener is attached to it.
        ViewChangeNotifier.registerListener(this);
        ViewChangeNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T findView(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(ViewContainer hasViews) {
        image = ((SimpleDraweeView) hasViews.findView(R.id.image));
    }

    @Override
    public void onFinishInflate() {
        // Guard ensures the image is bound only once per instance.
        if (!viewInjected) {
            viewInjected = true;
            viewNotifier.notifyViewChanged(this);
        }
        // Binding precedes the superclass hook so the field is set when it runs.
        super.onFinishInflate();
    }

}
