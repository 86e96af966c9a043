package ps.intro.ataneenvip.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.search.SearchFragment_;
import app.search.SearchFragment;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import ph.ApiConfig;
import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;
import util.Utils;

/** The search tab (page 6) in a host activity, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends PortalTestCase {

    private AppCompatActivity host;
    private SearchFragment search;


    @Before
    public void setUp() throws Exception {
        TestSupport.putSavedLogin();
        // The live channel list as home saves it: the deciphered reply of mode "channels".
        String key = new ApiConfig().getSecretKey();
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("json", Utils.cipher("{\"mode\":\"channels\"}", key)).build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(new ApiConfig().getBaseUrl()).post(body).build())
                .execute().body().string();
        Utils.writeCache("LIVE_CHANNEL", Utils.cipher(reply, key).trim());

        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        search = SearchFragment_.builder().build();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();
        // Waiting for all six cached channels to load keeps the live list from being filtered
        // before the cache is read. The cache must be written before the fragment is added.
        TestSupport.waitUntil(() -> search.allChannels.size() == 6);
    }

    private void searchFor(String term) {
        // Setting the text alone is not relied on here. The search runs on the IME search action.
        search.searchInput.setText(term);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Every text shown in a result list: the rows' titles, or the empty message. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown() leaves out hidden views, so a list with rows doesn't also report its hidden
        // empty message.
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private void waitForRows(View list, String... shown) {
        // This is an exact, ordered match: an extra or missing row keeps the wait going.
        TestSupport.waitUntil(() -> texts(list).equals(List.of(shown)));
    }

    @Test
    public void termSearchesThePortalAndFiltersCachedChannels() {
        View results = host.findViewById(R.id.layout_results);
        assertEquals(View.GONE, results.getVisibility());

        searchFor("harbor");
        waitForRows(search.movieRecycler, "The Silent Harbor");
        waitForRows(search.seriesRecycler, "Harbor Lights");
        waitForRows(search.liveRecycler, "No data");
        assertEquals(View.VISIBLE, results.getVisibility());
        // The term goes to the portal encoded, with a "base64:" prefix.
        assertTrue(PortalServer.lastRequest("search").get("search").asText().startsWith("base64:"));

        searchFor("world");
        waitForRows(search.liveRecycler, "World Report");
        waitForRows(search.movieRecycler, "No data");
        // Live results come from the cached channels, so each term costs exactly one portal search
        // request.
        assertEquals(2, PortalServer.requestCount("search"));

        searchFor("");
        // An empty term hides the results and sends no request, so the count stays at 2.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(2, PortalServer.requestCount("search"));
    }

    @Test
    public void aSearchThatCannotReachThePortalClearsEveryPortalList() {
        searchFor("harbor");
        waitForRows(search.seriesRecycler, "Harbor Lights");
        // Port 1 has no listener, so the portal request fails.
        System.setProperty(PortalServer.URL_PROPERTY, "http://127.0.0.1:1/api"); // nothing listens there
        try {
            searchFor("clock");
            // The earlier "harbor" rows must give way to the empty message, not stay on screen.
            waitForRows(search.movieRecycler, "No data");
            waitForRows(search.seriesRecycler, "No data");
        } finally {
            // The address is restored in finally so a failed assertion can't leave later tests
            // pointing at a dead address.
            System.setProperty(PortalServer.URL_PROPERTY, PortalServer.url());
        }
    }

    @Test
    public void noMatchShowsNoDataInEveryList() {
        searchFor("zzzz");
        waitForRows(search.movieRecycler, "No data");
        waitForRows(search.seriesRecycler, "No data");
        waitForRows(search.liveRecycler, "No data");
    }

    @Test
    public void resultsOpenDetailsOrTheLivePlayer() {
        searchFor("harbor");
        waitForRows(search.seriesRecycler, "Harbor Lights");
        waitForRows(search.movieRecycler, "The Silent Harbor");

        // findViewById returns the first holder, so this relies on the single-row results above.
        search.movieRecycler.findViewById(R.id.holder).performClick();
        Intent movie = shadowOf(host).getNextStartedActivity();
        assertEquals(MovieDetailsActivity1_.class.getName(), movie.getComponent().getClassName());
        assertEquals(101, movie.getIntExtra("iMovieID", 0));

        search.seriesRecycler.findViewById(R.id.holder).performClick();
        Intent series = shadowOf(host).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity2_.class.getName(), series.getComponent().getClassName());
        assertEquals(301, series.getIntExtra("iSeriesDetailsId", 0));

        searchFor("goal");
        waitForRows(search.liveRecycler, "Goal TV");
        search.liveRecycler.findViewById(R.id.holder).performClick();
        Intent player = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getBooleanExtra("isLive", false));
        assertEquals(204, (int) AppPreferences.prefs.lastChannelId().get());
        assertEquals(2, (int) AppPreferences.prefs.lastCategoryId().get());
        // The stream URL is the portal base plus /live/demo/secret/ and the channel id: 204 gives
        // .../live/demo/secret/204.ts.
        assertEquals(PortalServer.baseUrl() + "/live/demo/secret/204.ts", AppPreferences.prefs.lastStreamUrl().get());
    }
}
