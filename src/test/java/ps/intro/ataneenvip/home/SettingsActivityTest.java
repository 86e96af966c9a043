package ps.intro.ataneenvip.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import prefs.AppPreferences;
import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.PortalTestCase;
import ps.intro.ataneenvip.TestSupport;
import ps.intro.ataneenvip.modules.Player.VideoActivity_;
import ps.intro.ataneenvip.modules.Settings.SettingsActivity_;

/** The settings screen as home's settings button opens it; the player reads what it stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends PortalTestCase {


    @Before
    public void setUp() {
        // The settings screen is reached from home, so a saved login is put in place first.
        TestSupport.putSavedLogin();
    }

    @Test
    public void settingsShowTheStoredValuesAndStoreChanges() {
        // The values are stored before the screen is built, so it must show them from the start.
        AppPreferences.prefs.showProgress().put(false);
        AppPreferences.prefs.lockPassword().put("1234");
        Context ctx = RuntimeEnvironment.getApplication();
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, SettingsActivity_.intentBuilder(ctx).get()).setup().get();

        CompoundButton vlc = settings.findViewById(R.id.switch_vlc_player);
        EditText password = settings.findViewById(R.id.edt_lock_password);
        assertFalse(vlc.isChecked());
        // Buffering is not set here, yet its switch is expected on.
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_show_buffering)).isChecked());
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_show_progress)).isChecked());
        assertEquals("1234", password.getText().toString());

        vlc.performClick();
        ((CompoundButton) settings.findViewById(R.id.switch_show_buffering)).performClick();
        password.setText("9876");
        // The password is stored by its save button; the checks follow that click.
        settings.findViewById(R.id.btn_save_password).performClick();
        assertTrue(AppPreferences.prefs.useVlcPlayer().get());
        assertFalse(AppPreferences.prefs.showBuffering().get());
        assertEquals("9876", AppPreferences.prefs.lockPassword().get());

        // the player now plays through the VLC stand-in
        String url = PortalServer.baseUrl() + "/streams/m101-720p.mp4";
        // A player built after the change must pick up the VLC setting when it starts.
        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class,
                VideoActivity_.newBuilder(ctx).setVideoURL(url).setMoviesName("The Silent Harbor").get()).setup().get();
        assertTrue(player.useVlc);
        assertNotNull(player.libVLC);
    }
}
