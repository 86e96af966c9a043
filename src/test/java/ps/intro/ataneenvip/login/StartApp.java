package ps.intro.ataneenvip.login;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import portal.PortalServer;
import ps.intro.ataneenvip.modules.Login.LoginActivity_;

/**
 * The README's start command (not part of the test run; its name matches no test pattern):
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the portal stand-in, launches the app (MainApplication_, LoginActivity_) under Robolectric
 * with no saved login, prints the texts on the screen and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // PortalServer runs for the whole launch and is stopped in finally, even if drawing or
        // saving fails.
        System.out.println("Portal stand-in: " + PortalServer.start());
        try {
            LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class,
                    LoginActivity_.intentBuilder(RuntimeEnvironment.getApplication()).get()).setup().get();
            // Runs posted work so the printed texts and the drawing reflect the first complete
            // layout.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            printTexts(screen);

            // The decor view takes its size from the @Config qualifiers; at mdpi one dp is one
            // pixel. NATIVE graphics mode is what makes draw paint real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        } finally {
            PortalServer.stop();
        }
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped along with their children, so only what is
        // on screen is printed.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A non-empty text prints as is, an empty EditText prints its hint in brackets, and
            // any other empty TextView prints nothing.
            if (text.length() > 0)
                System.out.println("  " + text.getText());
            else if (view instanceof EditText && text.getHint() != null)
                System.out.println("  [" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
