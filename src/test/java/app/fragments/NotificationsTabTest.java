/*
 * Checks ann's notifications tab after bob likes her song, comments on it and follows her. The
 * three entries show newest first, all in the unread colour. Opening the comment entry starts the
 * comment screen with the podcast and owner ids, and after a refresh that entry turns white while
 * the follow entry stays unread. The follow entry then opens bob's profile, and the like entry
 * plays the song through the player.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.android.penmyth.JobTest;
import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import org.junit.Test;

import app.player.MusicPlayerController;
import com.android.penmyth.service.MusicService;
import org.robolectric.shadows.util.DataSource;

public class NotificationsTabTest extends JobTest {

    /**
     * Reads the row's background colour. A main_layout background that is not a ColorDrawable
     * throws ClassCastException.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.main_layout).getBackground()).getColor();
    }

    @Test
    public void listsLikeCommentAndFollowAndOpensEach() throws Exception {
        long ann = user("ann"), bob = user("bob");
        PodcastValues song = upload(ann, "Morning", 1);
        api().doLike(bob, song.getPodcastId()).execute();
        api().postComment(bob, song.getPodcastId(), "lovely").execute();
        api().followUser(bob, ann).execute();
        MusicService player = bindMusicService(5000);
        signInAs(ann);

        DashboardActivity dash = (DashboardActivity) startApp();
        dash.notificationSection.performClick(); // the bottom bar's (the profile tab has one too)
        // The click selects page 2 of the view pager, the notifications page.
        assertEquals(2, dash.viewPager.getCurrentItem());
        NotificationsFragment tab = dash.notificationFragment;
        // newest first: follow, comment, like; all unread
        assertEquals(3, tab.listView.getAdapter().getCount());
        // Unread entries use colorNotification; read ones are compared with colorWhite further
        // down.
        int unread = dash.getColor(R.color.colorNotification);
        for (int i = 0; i < 3; i++) {
            assertEquals(unread, background(builtRow(tab.listView, i)));
        }

        // Entry 1 is the comment, between the follow at 0 and the like at 2.
        builtRow(tab.listView, 1).findViewById(R.id.main_layout).performClick();
        settle();
        Intent comments = shadowOf(dash).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(song.getPodcastId(), comments.getLongExtra("podcast_id", 0));
        // profile_id carries ann, the podcast's owner, not bob the commenter.
        assertEquals(ann, comments.getLongExtra("profile_id", 0));
        new RefreshListener(tab).onRefresh(); // pull to refresh
        settle();
        // The colour is checked on a row built after the reload, so it comes from the reloaded
        // data, not from the clicked view.
        assertEquals(dash.getColor(R.color.colorWhite), background(builtRow(tab.listView, 1)));
        // The follow entry has not been opened yet, so it keeps the unread colour.
        assertEquals(unread, background(builtRow(tab.listView, 0)));

        builtRow(tab.listView, 0).findViewById(R.id.main_layout).performClick();
        Intent profile = shadowOf(dash).getNextStartedActivity();
        assertEquals(UsersProfileActivity.class.getName(), profile.getComponent().getClassName());
        // profile_id carries bob, so the profile opened is the follower's.
        assertEquals(bob, profile.getLongExtra("profile_id", 0));

        builtRow(tab.listView, 2).findViewById(R.id.main_layout).performClick();
        settle();
        // The like entry plays the liked song. Both the shared controller and the bound service's
        // player show it.
        assertEquals(song.getPodcastId(), MusicPlayerController.INSTANCE.getCurrentPodcast().getPodcastId());
        assertEquals(DataSource.toDataSource(song.getMediaUrl()), shadowOf(player.player.mediaPlayer).getDataSource());
    }
}
