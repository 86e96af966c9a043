package ps.intro.ataneenvip.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.modules.Home.trindeing.trindingActivity_;
import ps.intro.ataneenvip.modules.MoviesDetails.MovieDetailsActivity1_;
import ps.intro.ataneenvip.modules.SeriesDetails.SeriesDetailsActivity2_;

/** The trending screen as home's menu opens it, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrendingActivityTest extends PortalTestCase {


    @Before
    public void setUp() {
        // The trending screen expects a saved login, as home does.
        TestSupport.putSavedLogin();
    }

    @Test
    public void trendsAreListedAndOpenTheirMovieOrSeries() {
        Context ctx = RuntimeEnvironment.getApplication();
        trindingActivity_ activity = Robolectric.buildActivity(trindingActivity_.class, trindingActivity_.intentBuilder(ctx).get()).setup().get();
        // Four trends come back but one has no id, so three rows are expected.
        TestSupport.waitUntil(() -> activity.adapter.getData().size() == 3);
        assertEquals("trends", PortalServer.lastRequest("trends").get("mode").asText());

        // Rows exist only after a layout pass, so the window is measured and laid out at a fixed
        // 1280×800 to make getChildAt return them.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        RecyclerView list = activity.recyclerView.recyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("The Silent Harbor", "Harbor Lights", "Bubble Town"), titles); // the trend without an id is left out

        // Row 1 is a series: it opens SeriesDetailsActivity2_ with the "iSeriesDetailsId" extra.
        list.getChildAt(1).findViewById(R.id.holder).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesDetailsActivity2_.class.getName(), series.getComponent().getClassName());
        assertEquals(301, series.getIntExtra("iSeriesDetailsId", -1));

        // Each started intent is consumed in turn, so the series click is checked before the movie
        // click.
        list.getChildAt(0).findViewById(R.id.holder).performClick();
        Intent movie = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity1_.class.getName(), movie.getComponent().getClassName());
        // Movies go to MovieDetailsActivity1_ under the "iMovieID" key, the extra its builder
        // sets.
        assertEquals(101, movie.getIntExtra("iMovieID", -1));
    }
}
