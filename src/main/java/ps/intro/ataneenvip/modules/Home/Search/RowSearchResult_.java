package ps.intro.ataneenvip.modules.Home.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.search.StreamItemView;

import lh.b_2;
import lh.c_2;

import ps.intro.ataneenvip.R;

/**
 * Subclass that binds this row's child views once inflation finishes and wires the holder click to
 * openDetails.
 */
public final class RowSearchResult_
        extends StreamItemView
        implements lh.a_2, b_2 {

    public boolean alreadyInflated = false;

    public final c_2 viewChangedNotifier = new c_2();

    public RowSearchResult_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Swaps this view's notifier in as the current one while c_2.b runs, then restores the
        // previous one, so nested views built in between do not register with the wrong notifier.
        c_2 previousNotifier = c_2.c(viewChangedNotifier);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public <T extends View> T i(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // onFinishInflate can run more than once; the flag keeps views from being bound twice and
        // the click listener from being set again.
        if (!alreadyInflated) {
            alreadyInflated = true;
            viewChangedNotifier.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void o(lh.a_2 finder) {
        poster = finder.i(R.id.image);
        rating = finder.i(R.id.rating_bar);
        title = finder.i(R.id.txt_title);
        View mapHolder = finder.i(R.id.holder);

        // Any id missing from the inflated layout comes back null, so the listener is only
        // attached when the holder exists.
        if (mapHolder != null) {
            mapHolder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View aView) {
                            RowSearchResult_.this.openDetails();
                        }
                    });
        }
    }
}
