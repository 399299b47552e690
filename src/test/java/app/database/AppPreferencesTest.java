/*
 * Robolectric test of the AppPreferences tooltip flags. Tooltip number 1 has a flag of its own,
 * while numbers 0 and 2 read and write one shared flag.
 */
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
        // Clearing the singleton makes each test build preferences for the current Robolectric
        // application.
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tooltipOneHasItsOwnFlagAndEveryOtherNumberSharesTheSecond() {
        prefs.setTooltipShown(true, 1);
        assertTrue(prefs.isTooltipShown(1));
        assertFalse(prefs.isTooltipShown(2));
        prefs.setTooltipShown(true, 0);
        // Setting number 0 showed number 2, so they share the second flag.
        assertTrue(prefs.isTooltipShown(2));
    }
}
