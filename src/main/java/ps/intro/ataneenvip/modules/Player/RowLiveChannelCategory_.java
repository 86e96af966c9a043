/*
 * Wires up one category row in a list. The constructor registers the row with its own notifier.
 * When inflation finishes, the notifier calls onViewChanged, which looks up five child views into
 * inherited fields and attaches tap and long-press handlers to the item holder. The injected flag
 * makes that lookup run at most once per instance.
 */
package ps.intro.ataneenvip.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.player.CategoryItemView;

import ps.intro.ataneenvip.R;

/**
 * Subclass of CategoryItemView that binds child views and click handlers once the row's
 * layout is inflated.
 */
public final class RowLiveChannelCategory_ extends CategoryItemView implements HasViews, OnViewChangedListener
{
    /**
     * Set on the first onFinishInflate and never cleared, so later calls skip the notification and
     * only run the superclass step.
     */
    public boolean injected = false;
    /**
     * Per-row notifier; injectFields registers this row with it, and onFinishInflate fires it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowLiveChannelCategory_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Has to run in the constructor, before inflation completes, so the listener is already
        // registered when onFinishInflate notifies.
        injectFields();
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        // Unchecked cast to whatever type the caller assigns to; a mismatched view type fails with
        // ClassCastException at that assignment.
        return (T) findViewById( id );
    }

    public final void injectFields()
    {
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier( injector );
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        OnViewChangedNotifier.replaceNotifier( previousInjector );
    }

    @Override
    public void onViewChanged( HasViews viewFinder )
    {
        // An id absent from the inflated layout gives null here; only itemLayout is null-checked
        // before use.
        itemLayout = viewFinder.internalFindViewById( R.id.item_holder );
        nameText = viewFinder.internalFindViewById( R.id.txt_category_name );
        numberText = viewFinder.internalFindViewById( R.id.txt_category_number );
        iconView = viewFinder.internalFindViewById( R.id.img_category_image );
        lockIcon = viewFinder.internalFindViewById( R.id.ivLock );

        // With no holder, neither handler is attached and the row ignores taps.
        if( itemLayout != null )
        {
            itemLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    RowLiveChannelCategory_.this.onItemClicked();
                }
            } );
            itemLayout.setOnLongClickListener( new View.OnLongClickListener()
            {
                public boolean onLongClick( View view )
                {
                    RowLiveChannelCategory_.this.onLockOptionSelected();
                    // Returning true consumes the long press, so the tap handler does not also run
                    // for the same gesture.
                    return true;
                }
            } );
        }
    }

    @Override
    public void onFinishInflate()
    {
        if( !injected )
        {
            injected = true;
            // Binding happens before the superclass's onFinishInflate, so that code already sees
            // the filled fields.
            injector.notifyViewChanged( this );
        }
        super.onFinishInflate();
    }
}
