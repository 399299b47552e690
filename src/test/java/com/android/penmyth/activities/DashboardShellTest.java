/*
 * Drives the signed-in dashboard through its four tabs, the profile menu, the record sheet, the
 * promo popup and the search box. Each screen it opens is checked by the next started activity and
 * its extras. The helper next takes one intent off the activity's started queue and asserts its
 * class. The helper tab clicks a section, then asserts the pager page and which single top bar
 * shows. Because the promo popup opens at start, the first test dismisses it so that later calls
 * to ShadowDialog.getLatestDialog return the menus it opens.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.android.penmyth.network.response.UserProfileListData;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class DashboardShellTest extends JobTest {

    /**
     * Consumes one entry from the started-activity queue, so two calls in a row check two separate
     * launches; with nothing queued it returns null and getComponent throws instead of failing the
     * assert.
     */
    private static Intent next(DashboardActivity dash, Class<?> expected) {
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Explore and home both pass dashboardBar, so those two pages share one bar while
     * notifications and profile have their own.
     */
    private static void tab(DashboardActivity dash, View section, int page, View bar) {
        section.performClick();
        assertEquals(page, dash.viewPager.getCurrentItem());
        for (View each : new View[]{dash.dashboardBar, dash.notificationBar, dash.profileBar}) {
            // each == bar is reference identity, so only the passed bar may be VISIBLE and the
            // other two must be GONE or INVISIBLE.
            assertEquals(each == bar, each.getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void tabsProfileMenuAndRecordSheet() throws Exception {
        long ann = user("ann");
        signInAs(ann);
        DashboardActivity dash = (DashboardActivity) startApp();
        ShadowDialog.getLatestDialog().dismiss(); // the promo popup (see below)

        tab(dash, dash.exploreSection, 1, dash.dashboardBar);
        tab(dash, dash.notificationSection, 2, dash.notificationBar);
        tab(dash, dash.profileSection, 3, dash.profileBar);
        tab(dash, dash.homeSection, 0, dash.dashboardBar);

        // The menu is reopened for each item because the latest dialog is always the newest one
        // shown; the edit launch must carry normal_login true, since the false default would fail.
        dash.profileMenuButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_profile).performClick();
        assertTrue(next(dash, EditProfileActivity.class).getBooleanExtra("normal_login", false));
        dash.profileMenuButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.block_users).performClick();
        next(dash, BlockUsersActivity.class);
        dash.profileMenuButton.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The share item must close the held menu itself and start a chooser; the wrapped share
        // text has to contain the signed-in user's id in the /prof/<id>/ path.
        menu.findViewById(R.id.share_text).performClick();
        assertFalse(menu.isShowing());
        Intent chooser = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("/prof/" + ann + "/"));

        // The record sheet is reopened for each choice as the menu is; the template launch must
        // carry template_decision false, because a missing extra would read the default true.
        dash.recordSection.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.original_voice_layout).performClick();
        next(dash, OriginalVoiceRecordActivity.class);
        dash.recordSection.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.template_layout).performClick();
        assertFalse(next(dash, TemplateActivity.class).getBooleanExtra("template_decision", true));
    }

    @Test
    public void promoPopupFromTheServerRunsItsAction() throws Exception {
        signInAs(user("ann"));
        DashboardActivity dash = (DashboardActivity) startApp();
        // The popup shown at start is the one built from the server's promo data; its button reads
        // Record now, and a click must close it and open the recorder.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Record now", ((TextView) popup.findViewById(R.id.btnTxt)).getText().toString());
        popup.findViewById(R.id.btn_layout).performClick(); // action NewPodcast
        assertFalse(popup.isShowing());
        next(dash, OriginalVoiceRecordActivity.class);
    }

    @Test
    public void searchBoxSearchesAsTheSignedInUser() throws Exception {
        // Ann follows bob before signing in, so the isYourFollowing flags in the results reveal
        // which user the search ran as.
        long ann = user("ann"), bob = user("bob");
        api().followUser(ann, bob).execute();
        signInAs(ann);
        DashboardActivity dash = (DashboardActivity) startApp();
        dash.searchText.setText("bob" + bob);
        dash.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // peek leaves the intent queued for follow on the next line, while the kept reference is
        // used to read the parcelable search response.
        Intent results = shadowOf(dash).peekNextStartedActivity();
        follow(dash, SearchActivity.class);
        SearchTearmResponse found = results.getParcelableExtra("search_response");
        List<UserProfileListData> users = found.getSearchTermData().getSearchTermValues().getUserProfileListData();
        assertTrue(users.stream().anyMatch(user -> user.getCustomerId() == bob));
        // Only bob may be flagged as followed; a search run as any other user would report false
        // for him and fail this loop.
        for (UserProfileListData user : users) {
            assertEquals(user.getCustomerId() == bob, user.isYourFollowing()); // seen by ann, not by user 0
        }
    }
}
