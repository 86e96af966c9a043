/*
 * Wires up one channel row in a list. It follows the same pattern as the category row, but binds
 * six child views, including the favorite icon. A long press opens the options dialog instead of
 * the lock option. The constructor registers the row with a private notifier, and the first
 * onFinishInflate fires it. onViewChanged then fills the inherited fields and attaches handlers to
 * the item holder.
 */
package ps.intro.ataneenvip.modules.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.player.ChannelItemView;

import ps.intro.ataneenvip.R;

/**
 * Subclass of ChannelItemView that binds child views and click handlers once the row's layout is
 * inflated.
 */
public final class RowLiveChannel_
        extends ChannelItemView
        implements HasViews, OnViewChangedListener
{
    /**
     * Flipped to true on the first onFinishInflate, so the lookup and listener setup run once per
     * row instance.
     */
    public boolean injected = false;
    /**
     * Notifier owned by this row; injectFields registers the row with it.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowLiveChannel_( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        // Registration must precede inflation finishing, otherwise the notify in onFinishInflate
        // would reach no listener.
        injectFields();
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        // Unchecked cast; a view of the wrong type surfaces as ClassCastException where the result
        // is assigned.
        return (T) findViewById( id );
    }

    @Override
    public void onViewChanged( HasViews viewFinder )
    {
        // Ids missing from the row layout leave the matching field null; only itemLayout is
        // checked below.
        itemLayout = viewFinder.internalFindViewById( R.id.item_holder );
        lockIcon = viewFinder.internalFindViewById( R.id.ivLock );
        favoriteIcon = viewFinder.internalFindViewById( R.id.ivFavorite );
        nameText = viewFinder.internalFindViewById( R.id.txt_category_name );
        numberText = viewFinder.internalFindViewById( R.id.txt_category_number );
        iconView = viewFinder.internalFindViewById( R.id.img_category_image );

        // Without the holder, no tap or long-press handler is set.
        if( itemLayout != null )
        {
            itemLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    RowLiveChannel_.this.onItemClicked();
                }
            } );
            itemLayout.setOnLongClickListener( new View.OnLongClickListener()
            {
                public boolean onLongClick( View view )
                {
                    RowLiveChannel_.this.showOptionsDialog();
                    // Consuming the long press keeps the tap handler from firing for the same
                    // gesture.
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
            // Fields are bound before the superclass's onFinishInflate runs.
            injector.notifyViewChanged( this );
        }
        super.onFinishInflate();
    }

    /**
     * Called from the constructor, before onFinishInflate, so the listener is in place when the
     * notifier fires.
     */
    public final void injectFields()
    {
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier( injector );
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        OnViewChangedNotifier.replaceNotifier( previousInjector );
    }
}
