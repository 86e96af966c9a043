package ps.intro.ataneenvip.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.MoviesDetails.MoviesDetailsActivity_;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

/** Movie details: MovieDetailsActivity1_ one feature at a time, then MoviesDetailsActivity_. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsTest extends DetailsTestSupport {

    private static Intent intent(int id) {
        return MovieDetailsActivity1_.builder(RuntimeEnvironment.getApplication()).movieId(id).get();
    }

    private static MovieDetailsActivity1_ movie(int id) {
        return open(MovieDetailsActivity1_.class, intent(id));
    }

    @Test
    public void aPlotLongOnlyByItsOuterSpacesShowsWholeOnTheMovieAndSeriesScreens() throws Exception {
        // Edits a deep copy, so the shared portal data that other tests read keeps its plots; the
        // copy is handed over as JSON text.
        ObjectNode data = PortalServer.data().deepCopy();
        ((ObjectNode) data.path("movies").get(0)).put("plot", "A short movie plot" + " ".repeat(20));
        ((ObjectNode) data.path("series").get(0)).put("plot", "\nA short series plot" + " ".repeat(20));
        TestSupport.withPortalData(data.toString(), () -> {
            // "A short movie plot" is 18 characters and becomes 38 with the spaces, past the
            // 30-character cut seen below, yet it must show whole with no " ...more"; the trim
            // only drops the padding.
            assertEquals("A short movie plot", text(movie(101), R.id.txt_desc).trim());
            // Same rule on the series screen, with a leading newline as well: 1 + 19 + 20 = 40
            // characters raw, 19 without the outer whitespace.
            assertEquals("A short series plot", text(open(SeriesDetailsActivity2_.class,
                    SeriesDetailsActivity2_.newIntentBuilder(RuntimeEnvironment.getApplication()).seriesDetailsId(301).get()), R.id.txt_desc).trim());
        });
    }

    @Test
    public void opensTheMovieWithInfoQualitiesCastAndComments() {
        MovieDetailsActivity1_ a = movie(101);
        assertEquals(101, PortalServer.lastRequest("movies_info").path("movie_id").asInt());
        assertEquals("The Silent Harbor", text(a, R.id.txt_title));
        // The description is cut after 30 characters and " ...more" is appended: "A harbor pilot
        // uncovers a smug" is exactly 30.
        assertEquals("A harbor pilot uncovers a smug ...more", text(a, R.id.txt_desc));
        assertEquals("Date: 2019-03-14", text(a, R.id.txt_date));
        assertEquals("Rate: 7.8", text(a, R.id.txt_rate));
        assertEquals("Duration: 01:52:00", text(a, R.id.txt_duration));
        assertEquals("Type: Action, Drama", text(a, R.id.txt_genre));
        assertEquals("Cast: Lena Hart, Omar Reyes, Tomas Berg", text(a, R.id.txt_cast));
        // The rating keeps its leading " | " separator.
        assertEquals(" | PG-13", text(a, R.id.txt_mpaa));
        assertTrue(((SimpleDraweeView) a.findViewById(R.id.img_movie)).hasController());
        // With nothing chosen yet, 1080p is the checked quality; the play test of the other movie
        // screen relies on the same default.
        assertEquals(R.id.btn_1080p, ((RadioGroup) a.findViewById(R.id.segmented)).getCheckedRadioButtonId());
        assertTrue(a.findViewById(R.id.btn_480p).isClickable());
        assertFalse(a.findViewById(R.id.btn_4k).isClickable());
        assertEquals(3, count(a, R.id.rv_cast));
        // Comments arrive after the screen opens, so they are polled; the cast list is already
        // filled when counted above.
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 2);
        assertEquals("movie", PortalServer.lastRequest("comment_get").path("for").asText());
        assertEquals("Sami", ((TextView) row(a, R.id.rv_comments, 1).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void favouriteIsStoredShownOnReopenAndRemoved() {
        MovieDetailsActivity1_ a = movie(101);
        a.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101));
        assertEquals(a.getString(R.string.txt_remove_from_favorites), text(a, R.id.tv_favorite));

        // A new screen must read the favourite back from the database, not from the first screen's
        // state.
        MovieDetailsActivity1_ again = movie(101);
        assertEquals(a.getString(R.string.txt_remove_from_favorites), text(again, R.id.tv_favorite));
        again.findViewById(R.id.btn_favorite).performClick();
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101));
        assertEquals(a.getString(R.string.txt_add_favorite), text(again, R.id.tv_favorite));
    }

    @Test
    public void playWritesHistoryAndOpensThePlayerWithTheChosenQuality() {
        MovieDetailsActivity1_ a = movie(101);
        // The chosen quality decides the stream: picking 720p makes the URL end in "-720p.mp4".
        a.findViewById(R.id.btn_720p).performClick();
        a.findViewById(R.id.btn_play).performClick();
        assertEquals("The Silent Harbor", DatabaseHelper.getInstance().historyDao()
                .getTHistoryByTypeAndItemId(THistoryMovies.TYPE_MOVIE, 101).getsTitle());
        Intent player = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals(PortalServer.baseUrl() + "/streams/m101-720p.mp4", player.getStringExtra("videoURL"));
        assertEquals("The Silent Harbor", player.getStringExtra("moviesName"));
        assertEquals(PortalServer.baseUrl() + "/images/m101.png", player.getStringExtra("moviesImage"));
    }

    @Test
    public void commentNeedsANameThenPostsWithItsRatingAndTheListReloads() {
        MovieDetailsActivity1_ a = movie(101);
        // The first two comments must be in before posting, so the later count of 3 proves a
        // reload and not the first load.
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 2);
        comment(a, "Maya", 4f, "Loved the ending");
        JsonNode posted = PortalServer.postedComments().get(0);
        assertEquals("movie", posted.path("for").asText());
        assertEquals(101, posted.path("id").asInt());
        assertEquals("Maya", posted.path("name").asText());
        assertEquals("Loved the ending", posted.path("comment").asText());
        // The 4f star value is posted as the whole number 4.
        assertEquals(4, posted.path("rating").asInt());
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 3);
        // The new comment is expected at row 0, so the reloaded list shows the newest first.
        assertEquals("Loved the ending", ((TextView) row(a, R.id.rv_comments, 0).findViewById(R.id.txt_comment)).getText().toString());
    }

    @Test
    public void trailerSaysNoneOrOpensTheVideoLink() {
        // Movie 102 has no trailer and only gets a toast; movie 101's trailer leaves the app as a
        // plain link intent.
        MovieDetailsActivity1_ none = movie(102);
        none.findViewById(R.id.llPlayTrailer).performClick();
        assertEquals(none.getString(R.string.trailer_not_available), ShadowToast.getTextOfLatestToast());

        MovieDetailsActivity1_ a = movie(101);
        a.findViewById(R.id.llPlayTrailer).performClick();
        assertEquals("https://youtu.be/abc101", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownMovieShowsNoContentAndDoesNotCrash() {
        // Taking the count first lets the wait below see this screen's own request, whatever
        // earlier tests already sent.
        int asked = PortalServer.requestCount("movies_info");
        MovieDetailsActivity1_ a = Robolectric.buildActivity(MovieDetailsActivity1_.class, intent(999)).setup().get();
        TestSupport.waitUntil(() -> PortalServer.requestCount("movies_info") > asked);
        // A one-element array lets the lambda raise a counter it could not reassign.
        int[] rounds = {0};
        TestSupport.waitUntil(() -> ++rounds[0] > 20); // the empty reply is handled meanwhile
        assertEquals(View.GONE, a.findViewById(R.id.ll_main).getVisibility());
    }

    @Test
    public void moviesDetailsActivityShowsTheMovieAndItsFavouritePlayAndComment() {
        // This older screen takes the id as a hand-set "iMovieID" extra rather than through a
        // builder.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesDetailsActivity_.class).putExtra("iMovieID", 101);
        MoviesDetailsActivity_ a = open(MoviesDetailsActivity_.class, intent);
        assertEquals("The Silent Harbor", text(a, R.id.txt_title));
        assertEquals("Action, Drama", text(a, R.id.txt_genre));
        assertEquals("A harbor pilot uncovers a smuggling ring on the night of the great storm.", text(a, R.id.txt_overview));
        // The 7.8 rate out of 10 shows as 3.9 on the five-star bar; the tolerance absorbs float
        // rounding.
        assertEquals(3.9f, ((RatingBar) a.findViewById(R.id.movie_rating_bar)).getRating(), 0.01f);
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 2);

        a.findViewById(R.id.btn_favorite).performClick();
        assertNotNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(TFavorite.TYPE_MOVIE, 101));
        // On this screen the label sits on the favourite button itself, not on a separate text
        // view.
        assertEquals(a.getString(R.string.txt_remove_from_favorites), text(a, R.id.btn_favorite));

        a.findViewById(R.id.btn_play).performClick();
        assertNotNull(DatabaseHelper.getInstance().historyDao().getTHistoryByTypeAndItemId(THistoryMovies.TYPE_MOVIE, 101));
        // No quality was picked, so the 1080p stream plays.
        assertEquals(PortalServer.baseUrl() + "/streams/m101-1080p.mp4", shadowOf(a).getNextStartedActivity().getStringExtra("videoURL"));

        comment(a, "Maya", 3f, "Good");
        assertEquals(3, PortalServer.postedComments().get(0).path("rating").asInt());
        TestSupport.waitUntil(() -> count(a, R.id.rv_comments) == 3);
    }
}
