/*
 * Robolectric tests of the settings screen and the blocked users list for a signed-in user. Each
 * test first puts state on the server through api(), then walks from the dashboard to the screen
 * under test. Helpers sign in, tap views with real touch events, and read the eight setting flags
 * from the server and from the switches in one fixed order. Because the order is shared, the two
 * arrays can be compared index by index.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.SettingData;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsAndBlockedUsersTest extends JobTest {

    /**
     * Signs in and starts the app. The cast assumes that a signed-in start lands on the dashboard.
     * The dialog shown at the start is closed before the dashboard is handed back.
     */
    private static DashboardActivity dashboard(long user) {
        signInAs(user);
        DashboardActivity dash = (DashboardActivity) startApp();
        ShadowDialog.getLatestDialog().dismiss(); // the promo popup
        return dash;
    }

    /** A finger's tap (down, up), as the switches send only changes made while pressed. */
    private static void touch(View view) {
        // Both events share this downTime. The up comes 50 ms later, well short of a long press,
        // so the pair reads as a tap at the view's centre.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main thread, such as the switch's change listener,
        // before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the user's settings with a blocking call. Index i here must name the same setting as
     * index i in the test's switches array, or the comparisons would pair unrelated flags.
     */
    private static boolean[] onServer(long user) throws Exception {
        SettingData s = api().getSettingResponse(user).execute().body().getSettingData();
        return new boolean[]{s.isDownloadUsingMobileData(), s.isSaveMyAudioInPhoneStorage(), s.isShowOnlySubscribedPodcasts(),
                s.isLetOthersTagMeInPodcasts(), s.isOnlyFollowersCanComment(), s.isNotificationsOnlyFromSubscribed(),
                s.isShowTopListenersList(), s.isShowFollowedPodcastersList()};
    }

    /**
     * Snapshots the checked state of each switch in input order. An empty input gives an empty
     * array.
     */
    private static boolean[] onScreen(SwitchCompat[] switches) {
        boolean[] checked = new boolean[switches.length];
        for (int i = 0; i < switches.length; i++) {
            checked[i] = switches[i].isChecked();
        }
        return checked;
    }

    @Test
    public void eightSwitchesLoadFromTheServerAndEachTapIsSavedAndReadBack() throws Exception {
        long ann = user("ann");
        // Two flags are set true before the screen opens, so loading is checked against a mix of
        // values rather than all defaults.
        api().setSettingValues(ann, true, "OnlyFollowersCanComment").execute();
        api().setSettingValues(ann, true, "ShowTopListenersList").execute();
        DashboardActivity dash = dashboard(ann);
        // Navigation row index 3 is the one expected to lead to SettingsActivity.
        builtRow(dash.navigationList, 3).findViewById(R.id.layout).performClick();
        SettingsActivity settings = follow(dash, SettingsActivity.class);
        SwitchCompat[] switches = {settings.downloadMobileSwitch, settings.saveAudioSwitch, settings.showSubscribedSwitch,
                settings.tagMeSwitch, settings.commentSwitch, settings.notificationsSwitch, settings.showTopListenersSwitch,
                settings.showFollowedSwitch};
        // Indices 4 and 6 are commentSwitch and showTopListenersSwitch, the two flags set true
        // above.
        boolean[] expected = {false, false, false, false, true, false, true, false};
        assertArrayEquals(expected, onScreen(switches));
        assertArrayEquals(expected, onServer(ann)); // loading sent nothing back

        // Each pass flips one switch and expects only that index to change, on the server and on
        // screen. For example, pass 0 makes index 0 true while 4 and 6 stay true. After all eight
        // passes every value is the inverse of where it started.
        for (int i = 0; i < switches.length; i++) {
            touch(switches[i]);
            // Lets the save request finish before onServer reads the settings back.
            settle();
            expected[i] = !expected[i];
            assertArrayEquals(expected, onServer(ann));
            assertArrayEquals(expected, onScreen(switches));
        }
    }

    @Test
    public void blockedUsersListAndUnblockAfterAsking() throws Exception {
        long ann = user("ann"), bob = user("bob"), cy = user("cy");
        // Ann blocks bob and then cy, and the list is expected in that order, with bob in row 0.
        api().blockUser(ann, bob, true).execute();
        api().blockUser(ann, cy, true).execute();
        DashboardActivity dash = dashboard(ann);
        dash.profileMenuButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.block_users).performClick();
        BlockUsersActivity blocked = follow(dash, BlockUsersActivity.class);
        assertEquals(2, blocked.podcastList.getAdapter().getCount());
        View bobRow = builtRow(blocked.podcastList, 0);
        assertEquals("bob", ((TextView) bobRow.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Unblock", ((TextView) bobRow.findViewById(R.id.follow_btn_txt)).getText().toString());

        // The unblock button asks first. Cancelling must leave both rows in the list.
        bobRow.findViewById(R.id.follow_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Unblock ?", ((TextView) ask.findViewById(R.id.header_txt)).getText().toString());
        ask.findViewById(R.id.cancel_btn).performClick();
        settle();
        assertEquals(2, blocked.podcastList.getAdapter().getCount());

        bobRow.findViewById(R.id.follow_btn).performClick();
        // Confirming removes bob from the list on screen, which leaves cy at index 0. The server's
        // blocked list for ann drops to one.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals(1, blocked.podcastList.getAdapter().getCount());
        assertEquals(cy, blocked.profiles.get(0).getId());
        assertEquals(1, api().getBlockedUsers(ann).execute().body().getFollowingListData().getProfileResponses().size());
    }
}
