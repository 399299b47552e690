/*
 * Robolectric tests drive another user's profile, opened through a search from the dashboard, and
 * check each UI action against the server's record of the relationship. After each follow, block
 * or notification tap, the helper seen reads the profile again as the viewer sees it, so each step
 * checks both the label on screen and the stored flag. The first test covers the follow
 * confirmation, the followers and following lists opened from the header row, and a cancelled then
 * confirmed unfollow. The second covers the header counts, the podcast rows, the share chooser,
 * and the menu's notification and block toggles.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class FollowProfileTest extends SocialJobTest {

    /**
     * Reads the target's profile as seen by the given viewer, so flags such as following, blocked
     * or muted notifications belong to that viewer and not to the target.
     */
    private static ProfileResponse seen(long viewer, long user) throws IOException {
        return api().getUsersProfileResponse(viewer, user).execute().body().getProfileResponse();
    }

    /**
     * Opens the profile's overflow menu and then taps the item with the given id in the dialog it
     * shows; the menu has to be reopened for every action.
     */
    private static void menuItem(UsersProfileActivity profile, int id) {
        tap(profile.findViewById(R.id.profile_menu));
        tap(dialog(), id);
    }

    @Test
    public void followAndUnfollowAskFirstAndTheListsShowFollowersAndFollowing() throws Exception {
        // The two users follow each other before the viewer exists, so the target starts with one
        // follower and one followed user, and they are the same person.
        long gus = user("gus", "Gus Meadow");
        long hal = user("hal", "Hal");
        api().followUser(hal, gus).execute();
        api().followUser(gus, hal).execute();
        long me = user("fan", "Fan");
        UsersProfileActivity profile = profileFromSearch(dashboardAs(me), "gus meadow");
        View followButton = profile.findViewById(R.id.follow_user_btn);
        assertEquals("Follow", text(profile, R.id.follow_user_btn));

        // The first tap only shows a confirmation; the follow is sent only from the dialog's save
        // button, and then the button label becomes Following.
        tap(followButton);
        assertEquals("Are you sure you want to follow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.save_btn);
        assertTrue(seen(me, gus).isYourFollowing());
        assertEquals("Following", text(profile, R.id.follow_user_btn));

        ListView header = profile.findViewById(R.id.users_profile_list);
        // The followers and following counts sit in the list's first row, the profile header; the
        // followers list then holds the earlier follower and then the viewer, 2 rows in all.
        tap(row(header, 0).findViewById(R.id.followers_count_btn));
        FollowersFollowingActivity followers = follow(profile, FollowersFollowingActivity.class);
        assertEquals("Followers List", text(followers, R.id.comment_header));
        ListView list = followers.findViewById(R.id.users_list);
        assertEquals(2, list.getCount());
        assertEquals("Hal", text(row(list, 0), R.id.name_txt));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.follow_btn).getVisibility()); // my own row
        // Following from the followers list uses the same confirmation, but it changes the
        // viewer's relation to that listed user, not to the profile owner.
        tap(row(list, 0).findViewById(R.id.follow_btn));
        assertEquals("Are you sure you want to follow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.save_btn);
        assertTrue(seen(me, hal).isYourFollowing());

        tap(row(header, 0).findViewById(R.id.following_count_btn));
        FollowersFollowingActivity following = follow(profile, FollowersFollowingActivity.class);
        assertEquals("Following List", text(following, R.id.comment_header));
        assertEquals("Hal", text(row(following.findViewById(R.id.users_list), 0), R.id.name_txt));

        // Once the viewer follows, the same button asks about unfollowing; cancel leaves the
        // server flag set, and only a second tap followed by save clears it and restores the
        // Follow label.
        tap(followButton);
        assertEquals("Are you sure you want to unfollow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.cancel_btn);
        assertTrue(seen(me, gus).isYourFollowing());
        tap(followButton);
        tap(dialog(), R.id.save_btn);
        assertFalse(seen(me, gus).isYourFollowing());
        assertEquals("Follow", text(profile, R.id.follow_user_btn));
    }

    @Test
    public void anotherUsersProfileShowsCountsAndPodcastsSharesBlocksAndMutesPosts() throws Exception {
        // Two uploads and two followers (another user and the viewer) give the header values
        // checked below: 2 followers, 0 following, 2 podcasts.
        long ivy = user("ivy", "Ivy Orchard");
        upload(ivy, "First bloom", 3);
        upload(ivy, "Second bloom", 3);
        api().followUser(user("jon", "Jon"), ivy).execute();
        long me = user("reader", "Reader");
        api().followUser(me, ivy).execute();
        UsersProfileActivity profile = profileFromSearch(dashboardAs(me), "ivy orchard");
        ListView list = profile.findViewById(R.id.users_profile_list);
        View header = row(list, 0);
        assertEquals("Ivy Orchard", text(header, R.id.publisher_name));
        assertEquals("2", text(header, R.id.followers_count));
        assertEquals("0", text(header, R.id.following_count));
        assertEquals("2", text(header, R.id.podcasts_count));
        // The podcast rows come after the header row, with the newer upload first.
        assertEquals("Second bloom", text(row(list, 1), R.id.title_txt));
        assertEquals("First bloom", text(row(list, 2), R.id.title_txt));

        // Sharing from the menu starts a chooser whose inner intent carries text with the profile
        // path built from the owner's id and the username the server reports.
        menuItem(profile, R.id.share_profile);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("/prof/" + ivy + "/" + seen(me, ivy).getUsername()));

        // The notification item's label follows the server flag: it offers turning notifications
        // off while they are on, and each tap flips the viewer's block-notification flag.
        tap(profile.findViewById(R.id.profile_menu));
        assertEquals("Turn Off Post Notifications", text(dialog(), R.id.turn_notification));
        tap(dialog(), R.id.turn_notification);
        assertTrue(seen(me, ivy).isBlockNotification());
        tap(profile.findViewById(R.id.profile_menu));
        assertEquals("Turn On Post Notifications", text(dialog(), R.id.turn_notification));
        tap(dialog(), R.id.turn_notification);
        assertFalse(seen(me, ivy).isBlockNotification());

        // Blocking shows a success toast, sets the blocked flag and also drops the viewer's
        // existing follow; while blocked, the menu offers unblocking and hides the notification
        // item.
        menuItem(profile, R.id.block_profile);
        assertEquals("Action completed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(seen(me, ivy).isBlockedByMe());
        assertFalse(seen(me, ivy).isYourFollowing());
        tap(profile.findViewById(R.id.profile_menu));
        assertEquals("Unblock profile", text(dialog(), R.id.block_profile));
        assertEquals(View.GONE, dialog().findViewById(R.id.turn_notification).getVisibility());
        tap(dialog(), R.id.block_profile);
        assertFalse(seen(me, ivy).isBlockedByMe());
    }
}
