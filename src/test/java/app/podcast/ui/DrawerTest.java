/*
 * Checks the Dashboard's navigation drawer. A signed-in user starts the app, the promo dialog is
 * dismissed and the menu opened, and then drawer rows are tapped by position. A row either starts
 * an app screen, possibly with a "url" extra that OpenUrlActivity loads into its web view, or
 * fires a view intent for an address. Logout must confirm, clear the saved session and restart at
 * the splash in a cleared task.
 */
package app.podcast.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.penmyth.JobTest;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.IntroActivity;
import com.android.penmyth.activities.InviteUsersIntroActivity;
import com.android.penmyth.activities.OpenUrlActivity;
import com.android.penmyth.activities.RequestChannelActivity;
import com.android.penmyth.activities.SettingsActivity;
import com.android.penmyth.activities.SplashActivity;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.database.AppPreferences;

public class DrawerTest extends JobTest {

    /**
     * Signing in before startApp makes the splash open the Dashboard.
     */
    private static DashboardActivity dashboard() throws Exception {
        signInAs(user("ann"));
        DashboardActivity dash = (DashboardActivity) startApp();
        ShadowDialog.getLatestDialog().dismiss(); // the promo popup
        dash.menuButton.performClick();
        return dash;
    }

    /**
     * The row is built through the adapter with no recycled view, so rows outside the visible part
     * of the drawer can be tapped too.
     */
    private static void tap(DashboardActivity dash, int position) {
        builtRow(dash.navigationList, position).findViewById(R.id.layout).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRowOpensItsScreenOrPage() throws Exception {
        DashboardActivity dash = dashboard();
        // screen, or a view intent's address, and the "url" extra for OpenUrlActivity
        Object[][] rows = {
                {InviteUsersIntroActivity.class, null},
                {"market://details?id=com.penmyth.app", null},
                {OpenUrlActivity.class, "http://www.podcastapp.example/feedback"},
                {SettingsActivity.class, null},
                {RequestChannelActivity.class, null},
                {OpenUrlActivity.class, "http://podcastapp.example/how-to-use"},
                {OpenUrlActivity.class, " http://podcastapp.example/help"},
                {OpenUrlActivity.class, "https://www.facebook.com/podcastapp"},
                {OpenUrlActivity.class, "https://www.instagram.com/podcastapp/"},
                {"http://www.youtube.com/channel/YOUR_CHANNEL_ID", null},
                {OpenUrlActivity.class, "https://twitter.com/podcastapp"},
        };
        // Table index i is the drawer position tapped.
        for (int i = 0; i < rows.length; i++) {
            tap(dash, i);
            // Peeking leaves the intent queued for follow(), which takes it.
            Intent started = shadowOf(dash).peekNextStartedActivity();
            if (rows[i][0] instanceof String) {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(rows[i][0], started.getDataString());
                // Consuming the view intent keeps the next iteration's peek on the next row's
                // intent.
                shadowOf(dash).getNextStartedActivity();
            } else {
                Activity opened = follow(dash, (Class<? extends Activity>) rows[i][0]);
                assertEquals(rows[i][1], started.getStringExtra("url"));
                if (opened instanceof OpenUrlActivity) {
                    // The web view must have loaded the same address as the extra.
                    assertEquals(rows[i][1], shadowOf(((OpenUrlActivity) opened).webView).getLastLoadedUrl());
                }
            }
        }
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndReturnsToTheSplash() throws Exception {
        DashboardActivity dash = dashboard();
        // Position 11 follows the eleven rows of the other test.
        tap(dash, 11);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to logout?", ((TextView) ask.findViewById(R.id.description)).getText().toString());
        ask.findViewById(R.id.continue_btn).performClick();
        settle();

        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(prefs.isOtpVerified());
        assertEquals(-1, prefs.getCustomerId());
        assertTrue(dash.isFinishing());
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // CLEAR_TASK needs NEW_TASK
        // Only these two bits are compared, so other flags on the intent don't matter.
        assertEquals(clearTask, shadowOf(dash).peekNextStartedActivity().getFlags() & clearTask);
        SplashActivity splash = follow(dash, SplashActivity.class);
        // The splash waits a second; signed out, it then opens the intro.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(splash, IntroActivity.class);
    }
}
