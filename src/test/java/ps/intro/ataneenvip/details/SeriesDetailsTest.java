package ps.intro.ataneenvip.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.EpisodesItem;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity_;

/** Series details: SeriesDetailsActivity2_ one feature at a time, a series without seasons, then SeriesDetailsActivity_. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailsTest extends DetailsTestSupport {

    /**
     * The builder's seriesDetailsId arrives as the "iSeriesDetailsId" extra, the key the trending
     * screen also sets.
     */
    private static SeriesDetailsActivity2_ series(int id) {
        return open(SeriesDetailsActivity2_.class,
                SeriesDetailsActivity2_.newIntentBuilder(RuntimeEnvironment.getApplication()).seriesDetailsId(id).get());
    }

    private static TextView rowText(Activity a, int listId, int position, int viewId) {
        return row(a, listId, position).findViewById(viewId);
    }

    /**
     * The accent colour marks the selected season; the others are white.
     */
    private static int accent(Activity a) {
        return ContextCompat.getColor(a, R.color.colorAccent);
    }

    @Test
    public void opensTheSeriesWithSeasonsAndSwitchesSeason() {
        SeriesDetailsActivity2_ a = series(301);
        assertEquals(301, PortalServer.lastRequest("series_details").path("series_id").asInt());
        assertEquals("Harbor Lights", text(a, R.id.txt_title));
        // Same 30-character cut and " ...more" suffix as the movie description.
        assertEquals("Life and secrets of the famili ...more", text(a, R.id.txt_desc));
        assertEquals("Date: 2019-01-10", text(a, R.id.txt_date));
        assertEquals("Type: Drama", text(a, R.id.txt_genre));
        assertEquals("Rate: 8.4", text(a, R.id.txt_rate));
        assertEquals("Cast: Lena Hart, Ivo Lind", text(a, R.id.txt_cast));
        assertEquals(2, count(a, R.id.rv_cast));
        // Series start on 720p, while movies start on 1080p.
        assertEquals(R.id.btn_720p, ((RadioGroup) a.findViewById(R.id.segmented)).getCheckedRadioButtonId());
        // Two seasons are listed, and the episode list holds only the three episodes of the first
        // one.
        assertEquals(2, count(a, R.id.rv_sessions));
        assertEquals(3, count(a, R.id.rv_episodes));
        assertEquals("First Light", rowText(a, R.id.rv_episodes, 0, R.id.txt_title).getText().toString());
        assertEquals(accent(a), rowText(a, R.id.rv_sessions, 0, R.id.txt_title).getCurrentTextColor());

        // A season is chosen by clicking its row's holder view, not the row itself.
        row(a, R.id.rv_sessions, 1).findViewById(R.id.holder).performClick();
        assertEquals("New Wind", rowText(a, R.id.rv_episodes, 0, R.id.txt_title).getText().toString());
        assertEquals(accent(a), rowText(a, R.id.rv_sessions, 1, R.id.txt_title).getCurrentTextColor());
        // Only one season is highlighted at a time: the earlier one goes back to white.
        assertEquals(ContextCompat.getColor(a, R.color.white), rowText(a, R.id.rv_sessions, 0, R.id.txt_title).getCurrentTextColor());
    }

    @Test
    public void favouriteIsStoredAndRemoved() {
        SeriesDetailsActivity2_ a = series(301);
        a.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, 301));
        assertEquals(a.getString(R.string.txt_remove_from_favorites), text(a, R.id.tv_favorite));
        a.findViewById(R.id.btn_favorite).performClick();
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, 301));
        assertEquals(a.getString(R.string.txt_add_favorite), text(a, R.id.tv_favorite));
    }

    @Test
    public void playingAnEpisodeWritesHistoryAndHandsTheSeasonToThePlayer() {
        SeriesDetailsActivity2_ a = series(301);
        // The history entry is keyed by the series id, not by the episode.
        row(a, R.id.rv_episodes, 1).findViewById(R.id.holder).performClick();
        assertEquals("Harbor Lights", DatabaseHelper.getInstance().historyDao()
                .getTHistoryByTypeAndItemId(THistoryMovies.TYPE_SERIES, 301).getsTitle());
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        // The player gets the whole season as a serializable list plus the position of the tapped
        // episode; the cast is unchecked.
        ArrayList<EpisodesItem> episodes = (ArrayList<EpisodesItem>) player.getSerializableExtra("itemArrayList");
        assertEquals(3, episodes.size());
        assertEquals(1, player.getIntExtra("itemIndex", -1));
        // The tapped episode's stream carries the default 720p quality.
        assertEquals(PortalServer.baseUrl() + "/streams/s301-1-2-720p.mp4", episodes.get(1).getStreamUrl());
        assertEquals(PortalServer.baseUrl() + "/images/s301.png", player.getStringExtra("moviesImage"));
    }

    @Test
    public void commentNeedsANameThenPostsForTheSeriesAndTheListReloads() {
        SeriesDetailsActivity2_ a = series(301);
        // Reading comments asks for "series", and this series has one comment to start with.
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 1);
        assertEquals("series", PortalServer.lastRequest("comment_get").path("for").asText());
        comment(a, "Maya", 5f, "Great season");
        JsonNode posted = PortalServer.postedComments().get(0);
        assertEquals("series", posted.path("for").asText());
        assertEquals(301, posted.path("id").asInt());
        assertEquals("Great season", posted.path("comment").asText());
        assertEquals(5, posted.path("rating").asInt());
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 2);
    }

    @Test
    public void seriesWithoutSeasonsShowsItsInfoAndNoEpisodes() {
        // Series 304 has no seasons: its info still shows and both lists stay empty instead of
        // failing.
        SeriesDetailsActivity2_ a = series(304);
        assertEquals("Untold Chapters", text(a, R.id.txt_title));
        assertEquals(0, count(a, R.id.rv_sessions));
        assertEquals(0, count(a, R.id.rv_episodes));
    }

    @Test
    public void seriesDetailsActivityShowsTheSeriesAndItsSeasonsFavouritePlayAndComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesDetailsActivity_.class).putExtra("iSeriesDetailsId", 301);
        SeriesDetailsActivity_ a = open(SeriesDetailsActivity_.class, intent);
        assertEquals("Harbor Lights", text(a, R.id.txt_title));
        assertEquals("Life and secrets of the families who keep the harbor lights burning.", text(a, R.id.txt_overview));
        assertEquals(2, count(a, R.id.rv_seasons));
        // This older screen labels episodes "Episode N" in its season text view.
        assertEquals("Episode 1", rowText(a, R.id.rv_episodes, 0, R.id.txt_season).getText().toString());

        row(a, R.id.rv_seasons, 1).findViewById(R.id.holder).performClick();
        assertEquals("New Wind", rowText(a, R.id.rv_episodes, 0, R.id.txt_title).getText().toString());
        assertEquals(accent(a), rowText(a, R.id.rv_seasons, 1, R.id.txt_title).getCurrentTextColor());

        a.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_SERIES, 301));
        assertEquals(a.getString(R.string.txt_remove_from_favorites), text(a, R.id.btn_favorite));

        // After the switch, episode index 2 belongs to the second season, so the list sent to the
        // player is that season's.
        row(a, R.id.rv_episodes, 2).findViewById(R.id.holder).performClick();
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(2, player.getIntExtra("itemIndex", -1));
        assertEquals("Homecoming", ((ArrayList<EpisodesItem>) player.getSerializableExtra("itemArrayList")).get(2).getEpisodeName());

        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 1);
        comment(a, "Maya", 2f, "Slow start");
        assertEquals("series", PortalServer.postedComments().get(0).path("for").asText());
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 2);
    }
}
