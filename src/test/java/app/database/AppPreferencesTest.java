package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallDefaults() {
        assertEquals(0, prefs.getCustomerId());
        assertEquals(1, prefs.getRecordingCount());
        assertFalse(prefs.isOtpVerified());
        assertFalse(prefs.isFbConnected());
        assertEquals("", prefs.getPlaylistList());
        assertEquals("", prefs.getPenmythFcmToken());
        assertEquals("", prefs.getUserName());
    }

    @Test
    public void keysMatchTheScreensThatUseTheRawPreferences() {
        // SplashActivity and EditProfileActivity read these flags by key.
        prefs.setProfileSaved(true);
        prefs.setInstaConnected(true);
        assertTrue(prefs.preferences.getBoolean("is_profile_saved", false));
        assertTrue(prefs.preferences.getBoolean("insta_connected", false));
        // PlaylistCallback, RecordingVoiceService and the logout listener write through the editor.
        prefs.editor.putString("playlist_list", "Mix-4,Road-9").commit();
        prefs.editor.putInt("recording_count", 3).commit();
        prefs.setName("Ann");
        prefs.editor.putString("name", "").commit();
        assertEquals("Mix-4,Road-9", prefs.getPlaylistList());
        assertEquals(3, prefs.getRecordingCount());
        assertEquals("", prefs.getName());
        // Logout stores -1, which no longer matches the old account's id, not the default 0.
        prefs.setCustomerId(-1);
        assertEquals(-1, AppPreferences.getInstance(null).getCustomerId());
    }

    @Test
    public void tooltipOneHasItsOwnFlagAndEveryOtherNumberSharesTheSecond() {
        prefs.setTooltipShown(true, 1);
        assertTrue(prefs.isTooltipShown(1));
        assertFalse(prefs.isTooltipShown(2));
        prefs.setTooltipShown(true, 0);
        assertTrue(prefs.isTooltipShown(2));
    }
}
