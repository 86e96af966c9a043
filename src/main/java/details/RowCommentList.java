package details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import app.util.DateFormats;

import base.BaseFragment;

import ps.intro.ataneenvip.model.CommentsItem;

import recycler.RecyclerItem;
import recycler.RecyclerAdapter;
import recycler.RecyclerItemHelper;

/**
 * Comment row: the author's name, the date, the comment and its rating.
 */
public class RowCommentList extends LinearLayout implements RecyclerItem<Object> {
    public CommentsItem item;
    public TextView name;
    public TextView date;
    public TextView comment;
    public AppCompatRatingBar ratingBar;

    public RowCommentList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        // The bound CommentsItem stays in item; a value of any other type throws
        // ClassCastException here.
        this.item = (CommentsItem) data;
        this.name.setText(item.getName());
        // The pattern gives a four-digit year, two-digit month and day, then hours in 24-hour form
        // and minutes.
        this.date.setText(DateFormats.format(item.getDtime(), "yyyy-MM-dd HH:mm"));
        this.comment.setText(item.getComment());
        // The rating is passed unchanged; the bar's own star count and step decide how it is
        // drawn.
        this.ratingBar.setRating(item.getRating());
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }
}
