/*
 * Robolectric tests of refusals and empty cases behind the social screens. They cover a comment
 * refused by a setting, an empty reply, following a user who blocked you, that user's likes and
 * followers, your own profile, short search refining and a duplicate channel name. open() builds
 * each screen from the intent extras it expects, after server state has been set through api().
 * Results are checked on screen, in toasts and in what the API returns afterwards.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.fragments.HashtagSearchFragment;

/** The rules the social jobs rest on; the screens open with their intents, as their job tests reach them. */
public class SocialRulesTest extends SocialJobTest {

    /**
     * Puts one long extra under key and a "type" extra (null in most calls), then runs the
     * activity through setup. settle lets its first loads finish before anything is checked.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, long id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, id).putExtra("type", type);
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }

    @Test
    public void aRefusedCommentAndAnEmptyReplyLeaveTheListsAsTheyAre() throws Exception {
        long author = user("closed", "Closed");
        PodcastValues p = upload(author, "Members only", 3);
        // The author allows only followers to comment and posts one comment, so the list starts
        // with one entry.
        api().setSettingValues(author, true, "OnlyFollowersCanComment").execute();
        api().postComment(author, p.getPodcastId(), "Welcome").execute();
        // The stranger follows no one, so their comment must be refused.
        signInAs(user("stranger", "Stranger"));
        CommentActivity comments = open(CommentActivity.class, "podcast_id", p.getPodcastId(), null);
        ((EditText) comments.findViewById(R.id.comment_box)).setText("Let me in");
        tap(comments.findViewById(R.id.send_comment_btn));
        // The refusal shows a toast, and both the server's count and the adapter's group count
        // stay at 1.
        assertEquals("Try again later!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, api().getCommentResponse(author, p.getPodcastId()).execute().body().getCommentsData().getCommentsValues().size());
        assertEquals(1, comments.commentsAdapter.getGroupCount());

        // The existing comment's id opens its reply screen.
        long first = comments.comments.get(0).getCommentId();
        ReplyCommentActivity replies = open(ReplyCommentActivity.class, "comment_id", first, null);
        // Sending with an empty box gives a toast. The reply list is still shown but holds
        // nothing, and the server has no replies.
        tap(replies.findViewById(R.id.send_comment_btn));
        assertEquals("Please enter comment", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, replies.findViewById(R.id.reply_comments).getVisibility());
        assertEquals(0, ((ListView) replies.findViewById(R.id.reply_comments)).getCount());
        assertEquals(0, api().getCommentReply(first).execute().body().getReplyCommentsData().getCommentsValues().size());
    }

    @Test
    public void aUserWhoBlockedMeCantBeFollowedNorItsLikesListedAndEmptyListsShowNoData() throws Exception {
        long wall = user("wall", "Wall");
        PodcastValues p = upload(wall, "Walled garden", 3);
        long me = user("outsider", "Outsider");
        api().blockUser(wall, me, true).execute();
        signInAs(me);
        UsersProfileActivity profile = open(UsersProfileActivity.class, "profile_id", wall, null);
        // Even after the follow is confirmed, the server does not count me as following, and the
        // button still reads Follow.
        tap(profile.findViewById(R.id.follow_user_btn));
        tap(dialog(), R.id.save_btn);
        assertFalse(api().getUsersProfileResponse(me, wall).execute().body().getProfileResponse().isYourFollowing());
        assertEquals("Follow", text(profile, R.id.follow_user_btn));

        // The likes of the blocking user's podcast cannot be fetched, and a toast says so.
        open(LikesActivity.class, "podcast_id", p.getPodcastId(), null);
        assertEquals("Unable to fetch likes of this podcasts", ShadowToast.getTextOfLatestToast());

        // The "follower" type shows wall's followers. The empty result shows the no-data layout
        // and hides the list.
        FollowersFollowingActivity followers = open(FollowersFollowingActivity.class, "profile_id", wall, "follower");
        assertEquals(View.VISIBLE, followers.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, followers.findViewById(R.id.users_list).getVisibility());

        // On my own profile the follow button is hidden.
        UsersProfileActivity own = open(UsersProfileActivity.class, "profile_id", me, null);
        assertEquals(View.GONE, own.findViewById(R.id.follow_user_btn).getVisibility());
    }

    @Test
    public void refiningNeedsThreeCharactersAndARefusedChannelRequestStaysOpen() throws Exception {
        long me = user("tuner", "Tuner");
        upload(me, "Tuning fork", 3);
        SearchActivity search = search(dashboardAs(me), "tuning");
        ListView podcasts = page(search, HashtagSearchFragment.class).listView;
        ((EditText) search.findViewById(R.id.search_section_txt)).setText("zq");
        settle();
        assertEquals(1, podcasts.getCount());

        // A channel with this name already exists. The request screen needs no extra, so it is
        // given an empty key and 0.
        channel(me, "Taken name");
        RequestChannelActivity request = open(RequestChannelActivity.class, "", 0, null);
        ((EditText) request.findViewById(R.id.channel_name_txt)).setText("Taken name");
        tap(request.findViewById(R.id.send_channel_btn));
        // The duplicate is refused, the screen stays open, and its category spinner still holds
        // entries.
        assertEquals("Try again later!!", ShadowToast.getTextOfLatestToast());
        assertFalse(request.isFinishing());
        assertTrue(((Spinner) request.findViewById(R.id.category_spinner)).getCount() > 0);
    }
}
