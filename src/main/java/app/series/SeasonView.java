/*
 * Row for one season in a recycler list. bind picks the label and switches between the selected
 * and unselected background, text colour and focus from the season's selected flag. select passes
 * the bound season to whichever host activity holds the view.
 */
package app.series;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import base.BaseFragment;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.SeasonsItem;

import recycler.RecyclerAdapter;

public class SeasonView extends LinearLayout implements recycler.RecyclerItem<Object> {
    public Context context;
    public LinearLayout container;
    public SeasonsItem season;

    public TextView title;

    public SeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        init();
    }

    public final void init() {
    }

    @Override
    public void bind(Object data, int position) {
        // data must be a SeasonsItem, or the cast throws.
        this.season = (SeasonsItem) data;

        // When the season name is empty or null, the label falls back to the txt_season string, a
        // space and the number. For example, unnamed season 3 shows that text followed by " 3".
        this.title.setText(TextUtils.isEmpty(this.season.getSeason_name()) ? getResources().getString(R.string.txt_season) + ' ' + this.season.getSeasonNum() : this.season.getSeason_name());
        // The selected row also requests focus, and the unselected branch clears it. Rebinding a
        // row therefore keeps focus on the selected season.
        if (this.season.isSelected()) {
            this.container.requestFocus();
            this.container.setBackgroundResource(R.drawable.list_item_seasson_bg);
            this.title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        } else {
            this.container.clearFocus();
            this.container.setBackgroundResource(R.drawable.list_item_seasson_bg_select);
            this.title.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        recycler.RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        recycler.RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    /**
     * The view sits in a SeriesDetailActivity or a SeriesDetailScreen; the season comes from the last bind.
     */
    public void select() {
        if (getContext() instanceof SeriesDetailScreen) { ((SeriesDetailScreen) getContext()).selectSeason(this.season); return; }
        // Any context that is not a SeriesDetailScreen is cast here, so a third kind of host would
        // throw ClassCastException.
        SeriesDetailActivity host = (SeriesDetailActivity) getContext();
        host.selectSeason(this.season);
    }
}
