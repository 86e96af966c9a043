/*
 * Shows a fixed set of episodes as rows built from row_player_episode, each displaying the episode
 * name. A tap on a row's holder frame passes that episode to the listener given at construction.
 * The episode list is copied into an array once, so later changes to the source ArrayList do not
 * reach the rows.
 */
package app.series;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.model.EpisodesItem;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder> {
    public EpisodesItem[] episodes;

    public EpisodeAdapter.OnEpisodeClickListener listener;

    public interface OnEpisodeClickListener {
        void onEpisodeClick(EpisodesItem episodesItem);
    }

    public EpisodeAdapter(ArrayList<EpisodesItem> episodeList, OnEpisodeClickListener listener) {
        // toArray with a zero-length array returns an array sized to the list, so an empty list
        // gives zero rows.
        this.episodes = episodeList.toArray(new EpisodesItem[0]);
        this.listener = listener;
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new EpisodeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_player_episode, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder episodeViewHolder, final int position) {
        episodeViewHolder.title.setText(this.episodes[position].getEpisodeName());
        // The click handler captures the position from this bind, so the tap resolves to whichever
        // episode sat at that index when the row was bound.
        episodeViewHolder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EpisodeAdapter.this.onItemClicked(position, view);
            }
        });
    }

    private void onItemClicked(int position, View view) {
        // The position indexes the episodes array directly, and the listener receives the episode
        // object, not the index.
        this.listener.onEpisodeClick(this.episodes[position]);
    }

    @Override
    public int getItemCount() {
        return this.episodes.length;
    }

    /**
     * The row views are looked up once per holder by the ids holder and txt_title, then reused on
     * every bind.
     */
    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout holder;
        public TextView title;

        public EpisodeViewHolder(View view) {
            super(view);
            this.holder = view.findViewById(R.id.holder);
            this.title = view.findViewById(R.id.txt_title);
        }
    }
}
