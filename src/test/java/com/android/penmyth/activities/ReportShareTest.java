/*
 * Robolectric tests cover reporting a podcast and a user, and sharing a podcast, the referral link
 * and the app. Both report paths use one dialog with a reason field and a save button, which
 * report fills and sends; an empty reason is refused with a toast, and the menu is reopened for
 * the second try. Shared content is checked through the text of each started intent, with chooser
 * intents unwrapped by sharedText.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.database.AppPreferences;
import app.fragments.HashtagSearchFragment;
import app.fragments.UserSearchFragment;

public class ReportShareTest extends SocialJobTest {

    /** Types a reason into the open report dialog and sends it. */
    private static void report(String reason) {
        ((EditText) dialog().findViewById(R.id.reason_text)).setText(reason);
        tap(dialog(), R.id.save_btn);
    }

    /**
     * A chooser carries the actual share intent in EXTRA_INTENT, so the text is read from that
     * inner intent; any other intent is read directly.
     */
    private static String sharedText(Intent sent) {
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aPodcastAndAUserAreReportedWithAReasonAndAnEmptyReasonIsRefused() throws Exception {
        long mia = user("mia", "Mist Walker");
        upload(mia, "Mist song", 3);
        long me = user("watcher", "Watcher");
        SearchActivity search = search(dashboardAs(me), "mist");
        tap(search.findViewById(R.id.hashtags_section));
        // The row is kept so its menu button can be tapped again, since each report attempt needs
        // the menu reopened.
        View row = row(page(search, HashtagSearchFragment.class).listView, 0);
        tap(row.findViewById(R.id.menu_btn));
        tap(dialog(), R.id.report_podcast);
        report("");
        assertEquals("Please enter reason to report podcast", ShadowToast.getTextOfLatestToast());
        tap(row.findViewById(R.id.menu_btn));
        tap(dialog(), R.id.report_podcast);
        report("Spam");
        assertEquals("Report Successfully", ShadowToast.getTextOfLatestToast());

        // The users page opens the uploader's profile from its first row; the user report dialog
        // is titled Report User and has its own empty-reason toast.
        tap(search.findViewById(R.id.users_section));
        tap(page(search, UserSearchFragment.class).usersList.getChildAt(0).findViewById(R.id.open_user_profile));
        UsersProfileActivity profile = follow(search, UsersProfileActivity.class);
        tap(profile.findViewById(R.id.profile_menu));
        tap(dialog(), R.id.report_profile);
        assertEquals("Report User", text(dialog(), R.id.heading_txt));
        report("");
        assertEquals("Please enter reason to report User", ShadowToast.getTextOfLatestToast());
        tap(profile.findViewById(R.id.profile_menu));
        tap(dialog(), R.id.report_profile);
        report("Fake account");
        assertEquals("Report Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPodcastAndTheAppAreSharedToTheTargetsAndTheLinkIsCopied() throws Exception {
        long nia = user("nia", "Nia");
        PodcastValues piece = upload(nia, "Nova piece", 3);
        long me = user("sharer", "Sharer");
        DashboardActivity dashboard = dashboardAs(me);
        SearchActivity search = search(dashboard, "nova piece");
        tap(search.findViewById(R.id.hashtags_section));
        ListView podcasts = page(search, HashtagSearchFragment.class).listView;
        // The expected link joins the pid with the title, its space turned into a hyphen: Nova
        // piece becomes Nova-piece.
        String link = "/media/" + piece.getPid() + "/Nova-piece";

        // One share sheet serves every target: the messaging and mail buttons start intents, the
        // third button's share is read through the base class helper, and copy puts a referral
        // link built from the stored user name on the clipboard.
        tap(row(podcasts, 0).findViewById(R.id.share_btn));
        tap(dialog(), R.id.whatsapp_share_btn);
        Intent whatsapp = shadowOf(search).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(sharedText(whatsapp).contains(link));
        tap(dialog(), R.id.gmail_share_btn);
        assertTrue(sharedText(shadowOf(search).getNextStartedActivity()).contains(link));
        tap(dialog(), R.id.fb_share_btn);
        assertTrue(lastFacebookShare().contains(link));
        tap(dialog(), R.id.copy_btn);
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        String user = AppPreferences.getInstance(search).getUserName();
        assertTrue(user.startsWith("sharer"));
        assertEquals("http://www.sample-host.example/ref/" + user, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share item in the podcast menu produces the same podcast link.
        tap(row(podcasts, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.share_podcast);
        assertTrue(sharedText(shadowOf(search).getNextStartedActivity()).contains(link));

        // From the dashboard's profile section, the menu's share item sends an app message holding
        // the viewer's profile path and the getapp path.
        tap(dashboard.findViewById(R.id.profile_section));
        tap(dashboard.findViewById(R.id.profile_menu));
        tap(dialog(), R.id.share_text);
        String app = sharedText(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(app, app.contains("/prof/" + me + "/" + user) && app.contains("/getapp"));
    }
}
