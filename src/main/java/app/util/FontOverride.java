/*
 * Swaps the app's default typefaces for fonts from the assets' fonts folder by writing Typeface's
 * static fields through reflection. applyFonts builds a map from family names to typefaces loaded
 * from three font files and passes it to overrideSystemFonts. On Lollipop and later that map is
 * merged into the system font map; below that, the method writes fields named by the map's keys.
 * On every version the five default typeface fields are then replaced. Failures are logged or
 * printed and never thrown to the caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontOverride {

    public String regularFontName = "al_jazeera_arabic_regular.otf";
    public String boldFontName = "al_jazeera_arabic_bold.otf";
    public String lightFontName = "al_jazeera_arabic_light.otf";

    public Context context;

    public FontOverride(Context context) {
        this.context = context;
    }

    /**
     * createFromAsset loads the file from fonts/, and Typeface.create derives a typeface in the
     * given style from it.
     */
    public final Typeface loadTypeface(String fileName, int defaultStyle) {

        return Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName), defaultStyle);

    }

    public void applyFonts() {

        // Keys are Android font family names, so a view asking for sans-serif-bold gets the bold
        // file.
        Map<String, Typeface> newMap = new HashMap<>();

        newMap.put("sans", loadTypeface(regularFontName, 8));
        newMap.put("serif", loadTypeface(regularFontName, 8));
        newMap.put("sans-serif", loadTypeface(regularFontName, 8));
        newMap.put("sans-serif-bold", loadTypeface(boldFontName, Typeface.BOLD));
        newMap.put("sans-serif-italic", loadTypeface(regularFontName, Typeface.ITALIC));
        newMap.put("sans-serif-light", loadTypeface(lightFontName, 4));
        newMap.put("sans-serif-condensed", loadTypeface(regularFontName, 5));
        newMap.put("sans-serif-thin", loadTypeface(lightFontName, 6));
        newMap.put("sans-serif-medium", loadTypeface(boldFontName, 7));
        newMap.put("sans-serif-black", loadTypeface(boldFontName, 7));

        overrideSystemFonts(newMap);
    }

    public final void overrideSystemFonts(Map<String, Typeface> newMap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //Method of replacing the default font above 5.0 found in API
            try {
                final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap"); //This is the field where the system fonts are stored, we will replace it
                staticField.setAccessible(true);
                Map<String, Typeface> oldMap = (Map<String, Typeface>) staticField.get(null); //Get the existing HashMap for any other additional font
                // Matching keys in the existing map are overwritten in place and families not in
                // newMap stay; if the field is null, newMap becomes the whole map.
                if (oldMap != null) {
                    oldMap.putAll(newMap);   //Add the old and new fonts together
                    newMap = oldMap;
                }
                staticField.set(null, newMap);   //Save the updated hashMap
                staticField.setAccessible(false);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Cannot set custom fonts");
            }
        } else { //use this method below Android 5.0

            // Below Lollipop each key of the merged map is taken as a Typeface field name.
            // Hyphenated family names can't be Java field names, so those entries throw
            // NoSuchFieldException and are only printed.
            Map<String, Typeface> replacementFonts = new HashMap<>();
            replacementFonts.put("DEFAULT", loadTypeface(regularFontName, 8));
            replacementFonts.put("MONOSPACE", loadTypeface(regularFontName, 8));
            replacementFonts.put("SERIF", loadTypeface(regularFontName, 8));
            replacementFonts.put("SANS_SERIF", loadTypeface(regularFontName, 8));
            replacementFonts.put("DEFAULT_BOLD", loadTypeface(boldFontName, Typeface.BOLD));
            // putAll writes into the caller's map.
            newMap.putAll(replacementFonts);

            // This is will override the default typeface with our custom font.
            for (Map.Entry<String, Typeface> replacementFont : newMap.entrySet()) {
                try {
                    final Field staticField = Typeface.class.getDeclaredField(replacementFont.getKey()); //Use reflection to access and change the values
                    staticField.setAccessible(true);
                    staticField.set(null, replacementFont.getValue()); //Change the field to the specified font
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        try { //on every version, also replace the static default typefaces
            Field DEFAULT = Typeface.class.getDeclaredField("DEFAULT");
            DEFAULT.setAccessible(true);
            // One try wraps all five fields, so a failure on one skips the fields after it; each
            // field loads its file from assets again.
            DEFAULT.set(null, loadTypeface(regularFontName, 8));

            Field DEFAULT_BOLD = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            DEFAULT_BOLD.setAccessible(true);
            DEFAULT_BOLD.set(null, loadTypeface(boldFontName, Typeface.BOLD));

            Field SANS_SERIF = Typeface.class.getDeclaredField("SANS_SERIF");
            SANS_SERIF.setAccessible(true);
            SANS_SERIF.set(null, loadTypeface(regularFontName, 8));

            Field SERIF = Typeface.class.getDeclaredField("SERIF");
            SERIF.setAccessible(true);
            SERIF.set(null, loadTypeface(regularFontName, 8));

            Field MONOSPACE = Typeface.class.getDeclaredField("MONOSPACE");
            MONOSPACE.setAccessible(true);
            MONOSPACE.set(null, loadTypeface(regularFontName, 8));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
