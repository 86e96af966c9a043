package ps.intro.ataneenvip.modules.MoviesDetails;

import static org.junit.Assert.assertSame;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RowCastItemTest {
    @Test
    public void rowPutsBackThePlainNotifierThatWasCurrent() {
        OnViewChangedNotifier plain = new OnViewChangedNotifier();
        // replaceNotifier returns the notifier it replaces; building the row must leave "plain"
        // current, and this second call restores the original.
        OnViewChangedNotifier before = OnViewChangedNotifier.replaceNotifier(plain);
        new RowCastItem_(RuntimeEnvironment.getApplication(), null);
        assertSame(plain, OnViewChangedNotifier.replaceNotifier(before));
    }
}
