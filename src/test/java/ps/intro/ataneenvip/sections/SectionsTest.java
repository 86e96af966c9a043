package ps.intro.ataneenvip.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.search.SearchFragment_;
import cn.pedant.SweetAlert.SweetAlertDialog;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.customViews.recyclerview.NRecyclerView;
import ps.intro.ataneenvip.helper.database.DatabaseHelper;
import ps.intro.ataneenvip.model.TFavorite;
import ps.intro.ataneenvip.model.THistoryMovies;
import ps.intro.ataneenvip.modules.Home.Movies.moviesActivity_;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

/** The movie and series sections (moviesActivity_ with tab_selected 1 to 9) against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest extends PortalTestCase {


    @Before
    public void setUp() {
        TestSupport.putSavedLogin();
    }

    private static moviesActivity_ open(int tab) {
        Intent intent = moviesActivity_.intentBuilder(RuntimeEnvironment.getApplication()).withTabSelected(tab).get();
        // setup() runs the activity through create, start and resume, so its first requests are
        // already under way.
        return Robolectric.buildActivity(moviesActivity_.class, intent).setup().get();
    }

    private static RecyclerView list(Activity a, int id) {
        // NRecyclerView wraps the RecyclerView that holds the rows.
        return ((NRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    /** The titles of the rows shown. */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only rows with a txt_title count. The no-data row has none, so an empty list gives
            // [].
            TextView t = rv.getChildAt(i).findViewById(R.id.txt_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView rv, String title, int holderId) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.txt_title);
            // This returns the holder view inside the row, which is what takes clicks, focus and
            // selection.
            if (t != null && t.getText().toString().equals(title)) return rv.getChildAt(i).findViewById(holderId);
        }
        throw new AssertionError("no row " + title + " in " + titles(rv));
    }

    /** The list shows only the no_data text. */
    private static boolean showsNoData(RecyclerView rv) {
        // The list must have exactly one child with no title, whose texts joined read "No data".
        return titles(rv).isEmpty() && rv.getChildCount() == 1 && text(rv.getChildAt(0)).equals("No data");
    }

    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // Descendants are read depth-first and their texts joined with no separator.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Names of the stand-in's movies or series in a category, in its order. */
    private static List<String> inCategory(String kind, int cat) {
        List<String> out = new ArrayList<>();
        for (JsonNode item : PortalServer.data().path(kind)) {
            for (JsonNode c : item.path("categories")) if (c.asInt() == cat) out.add(item.path("title").asText());
        }
        return out;
    }

    /**
     * Tab 6 is left out of the cases because it holds the search fragment, which is checked after
     * the loop.
     */
    @Test
    public void eachPageTypeOpensItsSectionWithItsFirstCategory() {
        // tab, title, category mode, list mode, "for", first category
        Object[][] cases = {
                {1, "Movies", "movies_cat", "movies_list", null, 11}, {2, "Series", "series_cat", "series_list", null, 61},
                {3, "Kids", "kids", "movies_list", "kids", 31}, {4, "Netflix Movies", "movies_netflix", "movies_list", "netflix", 51},
                {5, "Shahid Movies", "movies_shahid", "movies_list", "shahid", 41}, {7, "Top Movies", "movies_top", "movies_list", null, 21},
                {8, "Top Series", "series_top", "series_list", null, 71}, {9, "Shahid Series", "series_shahid", "series_list", null, 81}};
        for (Object[] c : cases) {
            // The reset runs for each case so lastRequest and the grid reflect only this tab.
            PortalServer.reset();
            moviesActivity_ a = open((Integer) c[0]);
            int cat = (Integer) c[5];
            RecyclerView grid = list(a, R.id.rv_items_vod);
            List<String> items = inCategory(c[3].equals("movies_list") ? "movies" : "series", cat);
            TestSupport.waitUntil(() -> titles(grid).equals(items));
            assertEquals(c[1], ((TextView) a.findViewById(R.id.tvCategory)).getText().toString());
            List<String> categories = new ArrayList<>(Arrays.asList("FAVORITES", "CONTINUE WATCHING"));
            for (JsonNode n : PortalServer.data().path("categories").path((String) c[2])) categories.add(n.path("category_name").asText());
            RecyclerView cats = list(a, R.id.rv_categories_vod);
            assertEquals(categories, titles(cats));
            // Index 2 is the first portal category, after the two local rows, and it is chosen on
            // opening.
            assertTrue(row(cats, categories.get(2), R.id.item_holder).isSelected());
            JsonNode req = PortalServer.lastRequest((String) c[3]);
            assertEquals(cat, req.path("catid").asInt());
            // A null expectation means the request must not carry "for" at all.
            assertEquals(c[4], req.has("for") ? req.path("for").asText() : null);
            assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
        moviesActivity_ search = open(6);
        // Classes are compared because the fragment in the container is the generated
        // SearchFragment_ subclass.
        assertEquals(SearchFragment_.builder().build().getClass(),
                search.getSupportFragmentManager().findFragmentById(R.id.mainContainer).getClass());
    }

    @Test
    public void chosenCategoryAndFocusedItemAreRememberedForTheNextVisit() {
        moviesActivity_ a = open(1);
        RecyclerView grid = list(a, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> !titles(grid).isEmpty());
        row(list(a, R.id.rv_categories_vod), "Drama", R.id.item_holder).performClick();
        TestSupport.waitUntil(() -> titles(grid).equals(inCategory("movies", 12)));
        assertEquals(12, PortalServer.lastRequest("movies_list").path("catid").asInt());
        assertTrue(row(grid, "The Last Orchard", R.id.holder).requestFocus());
        // Pressing center on the focused row stores both the category (12) and the item id (104).
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(12, (int) AppPreferences.prefs.lastMoviesCategory().get());
        assertEquals(104, (int) AppPreferences.prefs.lastMoviesItem().get());

        // A fresh activity must reopen category 12 and mark the remembered item, and only that
        // item, as selected.
        moviesActivity_ again = open(1);
        RecyclerView grid2 = list(again, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> titles(grid2).equals(inCategory("movies", 12)));
        assertEquals(12, PortalServer.lastRequest("movies_list").path("catid").asInt());
        assertTrue(row(list(again, R.id.rv_categories_vod), "Drama", R.id.item_holder).isSelected());
        assertTrue(row(grid2, "The Last Orchard", R.id.holder).isSelected());
        assertFalse(row(grid2, "Paper Lanterns", R.id.holder).isSelected());
    }

    @Test
    public void favouritesAndContinueWatchingComeFromTheDatabaseAndHistoryCanBeRemoved() {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // Favourites and history are stored per type: the series section shows only series entries
        // and the movies section only movies.
        db.favoriteDao().insert(new TFavorite(101, "The Silent Harbor", "", "", TFavorite.TYPE_MOVIE));
        db.favoriteDao().insert(new TFavorite(301, "Harbor Lights", "", "", TFavorite.TYPE_SERIES));
        db.historyDao().insert(new THistoryMovies(102, "Iron Valley", 1L, "", "", THistoryMovies.TYPE_MOVIE));
        db.historyDao().insert(new THistoryMovies(302, "The Clockmakers", 1L, "", "", THistoryMovies.TYPE_SERIES));

        moviesActivity_ series = open(2);
        RecyclerView seriesGrid = list(series, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> !titles(seriesGrid).isEmpty());
        row(list(series, R.id.rv_categories_vod), "FAVORITES", R.id.item_holder).performClick();
        TestSupport.waitUntil(() -> titles(seriesGrid).equals(Arrays.asList("Harbor Lights")));
        row(list(series, R.id.rv_categories_vod), "CONTINUE WATCHING", R.id.item_holder).performClick();
        TestSupport.waitUntil(() -> titles(seriesGrid).equals(Arrays.asList("The Clockmakers")));

        moviesActivity_ a = open(1);
        RecyclerView grid = list(a, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> !titles(grid).isEmpty());
        row(list(a, R.id.rv_categories_vod), "FAVORITES", R.id.item_holder).performClick();
        TestSupport.waitUntil(() -> titles(grid).equals(Arrays.asList("The Silent Harbor")));
        row(grid, "The Silent Harbor", R.id.holder).performLongClick();
        // A long press on a favourite opens no dialog; only continue-watching rows offer removal.
        assertNull(ShadowDialog.getLatestDialog());

        row(list(a, R.id.rv_categories_vod), "CONTINUE WATCHING", R.id.item_holder).performClick();
        TestSupport.waitUntil(() -> titles(grid).equals(Arrays.asList("Iron Valley")));
        row(grid, "Iron Valley", R.id.holder).performLongClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        TestSupport.waitUntil(() -> showsNoData(grid));
        assertNull(db.historyDao().getTHistoryByTypeAndItemId(THistoryMovies.TYPE_MOVIE, 102));
        // Confirming removes only that movie's history entry. The series entry stays.
        assertEquals(1, db.historyDao().getAllTHistoryByType(THistoryMovies.TYPE_SERIES).size());
    }

    @Test
    public void searchBoxSearchesTheSectionAndClearingEmptiesTheGrid() {
        // tab, term, mode, expected titles
        Object[][] cases = {{7, "Pap", "search_movies", "Paper Lanterns"}, {2, "Clock", "search_series", "The Clockmakers"},
                {1, "Harbor", "search_movies", "The Silent Harbor"}};
        moviesActivity_ a = null;
        RecyclerView grid = null;
        for (Object[] c : cases) {
            a = open((Integer) c[0]);
            // g is a fresh variable each pass so the lambda can capture it. grid keeps the last
            // one for the checks after the loop.
            RecyclerView g = grid = list(a, R.id.rv_items_vod);
            TestSupport.waitUntil(() -> !titles(g).isEmpty());
            // The reset comes after the grid has loaded, so the count covers only the typed term.
            PortalServer.reset();
            ((EditText) a.findViewById(R.id.etxt_search)).setText((String) c[1]);
            TestSupport.waitUntil(() -> titles(g).equals(Arrays.asList((String) c[3])));
            assertEquals(1, PortalServer.requestCount((String) c[2]));
        }
        ((EditText) a.findViewById(R.id.etxt_search)).setText("Ha");
        ((EditText) a.findViewById(R.id.etxt_search)).setText("");
        RecyclerView g = grid;
        TestSupport.waitUntil(() -> showsNoData(g));
        // The count staying at 1 shows that neither "Ha" nor the cleared box sent a search_movies
        // request.
        assertEquals(1, PortalServer.requestCount("search_movies"));
    }

    @Test
    public void anItemOpensMovieOrSeriesDetailsWithItsId() {
        moviesActivity_ movies = open(1);
        RecyclerView grid = list(movies, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> titles(grid).contains("Iron Valley"));
        row(grid, "Iron Valley", R.id.holder).performClick();
        Intent started = shadowOf(movies).getNextStartedActivity();
        assertEquals(MovieDetailsActivity1_.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("iMovieID", -1));

        moviesActivity_ series = open(2);
        RecyclerView seriesGrid = list(series, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> titles(seriesGrid).contains("Sand and Stars"));
        row(seriesGrid, "Sand and Stars", R.id.holder).performClick();
        started = shadowOf(series).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity2_.class.getName(), started.getComponent().getClassName());
        assertEquals(303, started.getIntExtra("iSeriesDetailsId", -1));
    }

    @Test
    public void anEmptyCategoryShowsNoData() {
        moviesActivity_ a = open(1);
        RecyclerView grid = list(a, R.id.rv_items_vod);
        TestSupport.waitUntil(() -> !titles(grid).isEmpty());
        row(list(a, R.id.rv_categories_vod), "Documentary", R.id.item_holder).performClick();
        // The wait also checks catid 13, so the empty message is known to be Documentary's answer.
        TestSupport.waitUntil(() -> PortalServer.lastRequest("movies_list").path("catid").asInt() == 13 && showsNoData(grid));
    }

    @Test
    public void aSectionWithoutCategories() throws Exception {
        // The stand-in's data has no section without categories: run it on a copy whose kids list is empty.
        ObjectNode data = PortalServer.data().deepCopy();
        ((ObjectNode) data.path("categories")).putArray("kids");
        TestSupport.withPortalData(data.toString(), () -> {
            moviesActivity_ a = open(3);
            RecyclerView cats = list(a, R.id.rv_categories_vod);
            // Waiting for the kids request makes sure the empty category list has arrived before
            // the checks below.
            TestSupport.waitUntil(() -> PortalServer.requestCount("kids") == 1);
            // only the two local rows, none chosen, no items asked for; the rows still work
            TestSupport.waitUntil(() -> titles(cats).equals(Arrays.asList("FAVORITES", "CONTINUE WATCHING")));
            assertFalse(row(cats, "FAVORITES", R.id.item_holder).isSelected());
            RecyclerView grid = list(a, R.id.rv_items_vod);
            // With no category chosen, no movies_list request is made and the grid stays empty.
            assertEquals(0, grid.getChildCount());
            assertEquals(0, PortalServer.requestCount("movies_list"));
            row(cats, "CONTINUE WATCHING", R.id.item_holder).performClick();
            TestSupport.waitUntil(() -> showsNoData(grid));
        });
    }
}
