/*
 * Opens profile, referral and media links the way the system would and checks where each one ends.
 * The open helper grants permissions, asserts the link resolves to BrowseActions, starts it with
 * the link as its intent and settles, and its result goes to follow. Signed in, a link leads to
 * the dashboard, which then opens another user's profile, selects the profile tab or plays the
 * linked podcast in the bound music service. With the OTP flag cleared, a link leads to the splash
 * screen instead.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.database.AppPreferences;
import app.player.MusicPlayerController;

public class DeepLinksTest extends JobTest {

    /**
     * Opens a link as the system would: the app's activity for it, launched with the link. The
     * storage and microphone permissions the profile tab asks for were granted at sign-in.
     */
    private static BrowseActions open(String link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolution goes through the manifest's intent filters, so a host or path no filter
        // declares gives no match here.
        assertEquals(BrowseActions.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup() takes BrowseActions through create, start and resume, so it reads the link
        // before settle runs any queued work.
        BrowseActions browse = Robolectric.buildActivity(BrowseActions.class, view).setup().get();
        settle();
        return browse;
    }

    @Test
    public void profileAndReferralLinksOpenTheProfile() throws Exception {
        long ann = user("ann"), bob = user("bob");
        signInAs(ann);
        // Another user's profile link passes through the dashboard to UsersProfileActivity with
        // that user's id as profile_id; 0 is the default, so a missing extra fails.
        DashboardActivity dash = follow(open("http://wavelore.example/prof/" + bob + "/bob" + bob), DashboardActivity.class);
        assertEquals(bob, follow(dash, UsersProfileActivity.class).getIntent().getLongExtra("profile_id", 0));

        // A referral link carrying the signed-in user's own id stays on the dashboard and selects
        // page 3.
        DashboardActivity own = follow(open("http://www.tunevale.example/ref/" + ann + "/ann" + ann), DashboardActivity.class);
        assertEquals(3, own.viewPager.getCurrentItem()); // the profile tab
    }

    @Test
    public void mediaLinkFetchesAndPlaysThePodcast() throws Exception {
        long ann = user("ann"), bob = user("bob");
        PodcastValues song = upload(bob, "My preferred tune", 2);
        MusicService player = bindMusicService(5000);
        signInAs(ann);
        // the title's slug holds "ref", as a referral link does
        follow(open("http://tunora.example/media/" + song.getPid() + "/My-preferred-tune"), DashboardActivity.class);
        // Moves the main looper's clock 1500 ms ahead so delayed posts due in that window run,
        // then settle lets the work they start finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settle();
        // Checking both the controller's current podcast and the player's data source means the
        // link must fetch the right podcast and also hand its media URL to the service bound
        // above.
        assertEquals(song.getPodcastId(), MusicPlayerController.INSTANCE.getCurrentPodcast().getPodcastId());
        assertEquals(DataSource.toDataSource(song.getMediaUrl()), shadowOf(player.player.mediaPlayer).getDataSource());
    }

    @Test
    public void signedOutALinkOpensTheSplash() throws Exception {
        // No user is created here: clearing the OTP-verified flag alone routes the link to
        // SplashActivity.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setOtpVerified(false);
        follow(open("http://wavelore.example/prof/1/someone"), SplashActivity.class);
    }
}
