/*
 * Robolectric tests drive the search screen and the like and comment screens reached from its
 * result rows, checking each UI change against the server. Results are split over three pages read
 * from their fragments: users in a RecyclerView, channels, and podcasts on the hashtag page;
 * tapping a section switches between them. Likes, comments and replies are created through the API
 * beforehand so counts and lists start non-empty, and after each tap the server is queried again
 * to confirm what was stored.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.PostedCommentsData;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.fragments.HashtagSearchFragment;
import app.fragments.SearchResultFragment;
import app.fragments.UserSearchFragment;
import app.player.MusicPlayerController;

public class LikesCommentsSearchTest extends SocialJobTest {

    @Test
    public void searchFromTheDashboardShowsThreeTabsRefinesAndOpensResults() throws Exception {
        // The query matches one user, one channel and one podcast, all owned by the same user; the
        // viewer follows that owner, so the user row shows Following.
        long ann = user("ann", "Ann Harbor");
        PodcastValues talk = upload(ann, "Harbor talk", 3);
        ChannelIdsValue channel = channel(ann, "Harbor channel");
        long me = user("seeker", "Seeker");
        api().followUser(me, ann).execute();
        // Bound before searching so that the play tap below can be checked through the player
        // controller's current podcast.
        bindMusicService(60000);

        SearchActivity search = search(dashboardAs(me), "harbor");
        RecyclerView users = page(search, UserSearchFragment.class).usersList;
        ListView channels = page(search, SearchResultFragment.class).channelList;
        ListView podcasts = page(search, HashtagSearchFragment.class).listView;
        assertEquals(1, users.getAdapter().getItemCount());
        assertEquals("Ann Harbor", text(users.getChildAt(0), R.id.name_txt));
        assertEquals("Following", text(users.getChildAt(0), R.id.follow_btn_txt)); // searched as the signed-in user
        assertEquals(1, channels.getCount());
        assertEquals(1, podcasts.getCount());
        assertEquals("Harbor talk", text(row(podcasts, 0), R.id.title_txt));

        // The user row starts the profile screen with the user's id in profile_id, and the channel
        // banner starts the channel profile with the id in channel_id.
        tap(users.getChildAt(0).findViewById(R.id.open_user_profile));
        assertEquals(ann, shadowOf(search).getNextStartedActivity().getLongExtra("profile_id", 0));
        tap(search.findViewById(R.id.posts_section));
        tap(row(channels, 0).findViewById(R.id.banner));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ChannelProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(channel.getChannelId(), opened.getLongExtra("channel_id", 0));
        tap(search.findViewById(R.id.hashtags_section));
        tap(row(podcasts, 0).findViewById(R.id.play_btn));
        assertEquals(talk.getPodcastId(), MusicPlayerController.INSTANCE.getCurrentPodcast().getPodcastId());

        // Refining re-searches: only the podcast matches "harbor ta".
        ((EditText) search.findViewById(R.id.search_section_txt)).setText("harbor ta");
        settle();
        // With the narrower text the user and channel lists are hidden rather than emptied, and
        // the podcast list keeps its one match.
        assertEquals(View.GONE, users.getVisibility());
        assertEquals(View.GONE, channels.getVisibility());
        assertEquals(1, podcasts.getCount());
    }

    @Test
    public void likeTogglesOnTheServerAndInTheRowAndTheLikersListFollows() throws Exception {
        // Another user likes the song before the viewer does, so after the viewer's like the count
        // text starts with 2 Likes, and after the unlike only that other user remains.
        long cat = user("cat", "Cat");
        PodcastValues song = upload(cat, "Lantern song", 3);
        long dan = user("dan", "Dan");
        api().doLike(dan, song.getPodcastId()).execute();
        long me = user("liker", "Liker");
        SearchActivity search = search(dashboardAs(me), "lantern song");
        tap(search.findViewById(R.id.hashtags_section));
        ListView podcasts = page(search, HashtagSearchFragment.class).listView;

        // Each tap toggles both the server's like flag and the button's selected state.
        tap(row(podcasts, 0).findViewById(R.id.like_btn));
        assertTrue(podcast(song.getPodcastId(), me).isLikeByMe());
        assertTrue(row(podcasts, 0).findViewById(R.id.like_btn).isSelected());
        assertTrue(text(row(podcasts, 0), R.id.like_cmt_count_txt).startsWith("2 Likes"));
        tap(row(podcasts, 0).findViewById(R.id.like_btn));
        assertFalse(podcast(song.getPodcastId(), me).isLikeByMe());
        assertFalse(row(podcasts, 0).findViewById(R.id.like_btn).isSelected());

        // Tapping the count opens the likers list, which after the unlike holds only the earlier
        // liker; after a confirmed follow from that row its follow button is hidden.
        tap(row(podcasts, 0).findViewById(R.id.like_cmt_count_txt));
        LikesActivity likes = follow(search, LikesActivity.class);
        ListView likers = likes.findViewById(R.id.podcast_list);
        assertEquals(1, likers.getCount());
        assertEquals("Dan", text(row(likers, 0), R.id.name_txt));
        tap(row(likers, 0).findViewById(R.id.follow_btn));
        assertEquals("Are you sure you want to follow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.save_btn);
        assertTrue(api().getUsersProfileResponse(me, dan).execute().body().getProfileResponse().isYourFollowing());
        assertEquals(View.GONE, row(likers, 0).findViewById(R.id.follow_btn).getVisibility());
    }

    @Test
    public void commentsAndRepliesListPostAndAnEmptyCommentIsNotSent() throws Exception {
        long eve = user("eve", "Eve");
        PodcastValues p = upload(eve, "Quiet harbour", 3);
        long fay = user("fay", "Fay");
        api().postComment(fay, p.getPodcastId(), "Lovely").execute();
        // The comment id to reply to is taken from the first entry of the podcast's comment list,
        // which holds only the comment just posted.
        long first = api().getCommentResponse(fay, p.getPodcastId()).execute().body().getCommentsData().getCommentsValues().get(0).getCommentId();
        api().postCommentReply(eve, first, "Thanks").execute();
        long me = user("talker", "Talker");
        SearchActivity search = search(dashboardAs(me), "quiet harbour");
        tap(search.findViewById(R.id.hashtags_section));
        tap(row(page(search, HashtagSearchFragment.class).listView, 0).findViewById(R.id.comment_btn));

        CommentActivity comments = follow(search, CommentActivity.class);
        ExpandableListView list = comments.findViewById(R.id.comments_list);
        // The expandable list shows the comment as row 0 and its reply as row 1, so a newly sent
        // comment appears at row 2.
        assertEquals("Lovely", text(row(list, 0), R.id.comment_txt));
        assertEquals("Thanks", text(row(list, 1), R.id.comment_txt));
        // Sending with an empty box only shows a toast; the server holds one comment until text is
        // entered and sent, then two.
        tap(comments.findViewById(R.id.send_comment_btn));
        assertEquals("Please enter comment message", ShadowToast.getTextOfLatestToast());
        ((EditText) comments.findViewById(R.id.comment_box)).setText("Nice one");
        tap(comments.findViewById(R.id.send_comment_btn));
        List<PostedCommentsData> stored = api().getCommentResponse(me, p.getPodcastId()).execute().body().getCommentsData().getCommentsValues();
        assertEquals(2, stored.size());
        assertEquals("Nice one", text(row(list, 2), R.id.comment_txt));

        // The reply screen lists the existing reply first and appends the new one; the server then
        // holds two replies for that comment.
        tap(row(list, 0).findViewById(R.id.reply_btn));
        ReplyCommentActivity replies = follow(comments, ReplyCommentActivity.class);
        ListView replyList = replies.findViewById(R.id.reply_comments);
        assertEquals("Thanks", text(row(replyList, 0), R.id.comment_txt));
        ((EditText) replies.findViewById(R.id.comment_box)).setText("Agreed");
        tap(replies.findViewById(R.id.send_comment_btn));
        assertEquals("Agreed", text(row(replyList, 1), R.id.comment_txt));
        assertEquals(2, api().getCommentReply(first).execute().body().getReplyCommentsData().getCommentsValues().size());
    }
}
