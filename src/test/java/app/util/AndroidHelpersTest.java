package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    @Test
    @SuppressWarnings("unchecked")
    public void applyFontsPutsAssetFontsInPlaceOfDefaults() throws Exception {
        // sSystemFontMap is a private static field of Typeface. Reading it by reflection shows the
        // test what applyFonts replaced.
        Field field = Typeface.class.getDeclaredField("sSystemFontMap");
        field.setAccessible(true);
        Map<String, Typeface> fonts = (Map<String, Typeface>) field.get(null);
        // The copy is taken before the call because the live map is changed in place.
        Map<String, Typeface> before = new HashMap<>(fonts);

        new FontOverride(RuntimeEnvironment.getApplication()).applyFonts();

        for (String family : new String[] {"sans", "serif", "sans-serif", "sans-serif-bold", "sans-serif-light",
                "sans-serif-thin", "sans-serif-medium", "sans-serif-black"}) {
            assertTrue(family, fonts.containsKey(family));
            assertNotSame(family, before.get(family), fonts.get(family));
        }
        // The bold family must carry the bold style, not only a new typeface.
        assertEquals(Typeface.BOLD, fonts.get("sans-serif-bold").getStyle());
    }

    @Test
    public void initInitialisesFresco() {
        // Shutting down first makes init initialise again, even if an earlier test already did.
        Fresco.shutDown();
        LibraryInitializer.init(RuntimeEnvironment.getApplication());
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(Fresco.getImagePipeline());
    }
}
