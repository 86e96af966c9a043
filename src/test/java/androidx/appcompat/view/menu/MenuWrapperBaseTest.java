package androidx.appcompat.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the application and the main looper that the menu code runs against.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuWrapperBaseTest {
    @Test
    public void wrapsEachItemOnceAndRemovesByGroupAndById() {
        Context context = RuntimeEnvironment.getApplication();
        MenuBuilder menu = new MenuBuilder(context);
        MenuItem a = menu.add(1, 10, 0, "a");
        MenuItem b = menu.add(1, 11, 0, "b");
        MenuItem c = menu.add(2, 20, 0, "c");
        // The empty anonymous subclass gives an instance whose wrapper cache the test reads
        // directly.
        MenuWrapperBase wrappers = new MenuWrapperBase(context) { };

        MenuItem wrapped = wrappers.getMenuItemWrapper(a);
        assertTrue(wrapped instanceof MenuItemWrapperICS);
        assertNotSame(a, wrapped);
        // A second lookup for the same item must return the cached wrapper, or the size check
        // below would count duplicates.
        assertSame(wrapped, wrappers.getMenuItemWrapper(a));
        wrappers.getMenuItemWrapper(b);
        wrappers.getMenuItemWrapper(c);
        assertEquals(3, wrappers.menuItemWrappers.size());

        // Group 1 holds a and b, so both wrappers go and only c's remains.
        wrappers.removeByGroupId(1);
        assertEquals(1, wrappers.menuItemWrappers.size());
        wrappers.removeByItemId(20);
        assertEquals(0, wrappers.menuItemWrappers.size());
    }
}
