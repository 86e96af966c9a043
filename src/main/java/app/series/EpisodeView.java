/*
 * Row for one episode inside a SeriesDetailActivity that shows only the episode name. It keeps the
 * bound position so onSelected can ask the host to play that episode.
 */
package app.series;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import ps.intro.ataneenvip.model.EpisodesItem;

import recycler.RecyclerAdapter;

public class EpisodeView extends LinearLayout implements recycler.RecyclerItem<Object> {
    public Context context;
    public EpisodesItem episode;
    public SeriesDetailActivity host;
    public LinearLayout container;
    public TextView title;
    public int position;

    public EpisodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindHost();
    }

    public final void bindHost() {
        // A context that is not a SeriesDetailActivity makes this cast throw ClassCastException at
        // construction.
        this.host = (SeriesDetailActivity) getContext();
    }

    @Override
    public void bind(Object data, int position) {
        this.episode = (EpisodesItem) data;
        this.position = position;
        this.title.setText(episode.getEpisodeName());
    }

    @Override
    public void setFragment(BaseFragment baseFragment) {
        recycler.RecyclerItemHelper.attachFragment(this, baseFragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter recyclerAdapter) {
        recycler.RecyclerItemHelper.attachAdapter(this, recyclerAdapter);
    }

    public void onSelected() {
        // The position from the most recent bind is passed, not the episode object.
        host.playEpisode(position);
    }
}
