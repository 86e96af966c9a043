/*
 * Card for one episode in a recycler list hosted by a SeriesDetailScreen. bind shows the episode
 * name, "Episode " with its number, and the series icon, and it records the position. onSelected
 * then hands that position back to the host to start playback.
 */
package app.series;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseFragment;

import ps.intro.ataneenvip.model.EpisodesItem;

import recycler.RecyclerAdapter;

public class EpisodeCardView extends LinearLayout implements recycler.RecyclerItem<Object> {
    public EpisodesItem episode;
    public TextView title;
    public TextView subtitle;
    public SimpleDraweeView thumbnail;
    public SeriesDetailScreen host;

    public Context context;
    public LinearLayout container;

    public int position;


    public EpisodeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindHost();
    }

    public final void bindHost() {
        // The context is cast directly, so inflating this view under any context other than a
        // SeriesDetailScreen throws ClassCastException.
        this.host = (SeriesDetailScreen) getContext();
    }

    @Override
    public void bind(Object data, int position) {
        // data must be an EpisodesItem, or the cast fails.
        this.episode = (EpisodesItem) data;
        this.position = position;
        this.title.setText(episode.getEpisodeName());
        this.subtitle.setText("Episode " + episode.getEpisodeNum());
        // The image comes from the host's series info rather than the episode, so every card shows
        // the same icon.
        this.thumbnail.setImageURI(this.host.series.getTSeriesInfo().getIcon());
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
        host.playEpisode(position);
    }
}
