package details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseFragment;

import recycler.RecyclerItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerItemHelper;

/**
 * Cast row: the picture of one cast member (its URL is the row's item).
 */
public class RowCastItem extends LinearLayout implements RecyclerItem<Object> {
    public SimpleDraweeView image;

    public RowCastItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        // The item must be a String URL; any other type throws ClassCastException here.
        this.image.setImageURI((String) data);
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        // Both setters hand over to RecyclerItemHelper; the row keeps no fragment or adapter field
        // of its own.
        RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }
}
