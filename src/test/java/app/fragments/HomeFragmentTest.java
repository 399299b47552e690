/*
 * Exercises the home feed against a seeded server. The first test checks the five leading section
 * rows, then refreshes, plays, likes, comments, shares, opens the row menu and follows a trending
 * author. The second checks that play and the Pause label still land on the tapped post when the
 * trending-songs section is absent. The third starts offline and shows the no-data view until a
 * refresh online. Feed items are map entries keyed by section name, or by a prefix plus an index
 * for podcast rows; row() and keys() read these entries, so tests find rows by content rather than
 * by fixed position.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragmentTest extends FeedTest {

    /** The list position of the feed entry whose key starts with prefix and holds the podcast. */
    static int row(HomeFragment home, String prefix, long podcastId) {
        // Scans in list order and returns the first match. The value is cast to PodcastValues only
        // when the key has the prefix, so a prefixed entry holding something else throws
        // ClassCastException.
        for (int i = 0; i < home.items.size(); i++) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) home.items.get(i);
            if (((String) e.getKey()).startsWith(prefix) && ((PodcastValues) e.getValue()).getPodcastId() == podcastId) return i;
        }
        // A missing row fails the test here. The first test's last statement uses this throw as
        // its check that the followed author's talk now appears as a post row.
        throw new AssertionError("no " + prefix + " row of podcast " + podcastId);
    }

    static List<String> keys(HomeFragment home) {
        List<String> keys = new ArrayList<>();
        // The casts assume every item is a Map.Entry with a String key.
        for (Object e : home.items) keys.add((String) ((Map.Entry<?, ?>) e).getKey());
        return keys;
    }

    /** What a pull on the list does: the listener the fragment registered on its SwipeRefresh runs. */
    static void pullToRefresh(HomeFragment home) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.swipeLayout, "mListener")).onRefresh();
        // Callers read items straight after, so the reload must have finished before this returns.
        settle();
    }

    @Test
    public void homeFeedLoadsSectionsAndPostRowsAct() throws Exception {
        long me = user("Me"), alice = user("Alice"), bob = user("Bob");
        PodcastValues song = upload(alice, "Rain song #monsoon", 4);
        PodcastValues talk = upload(bob, "Night talk #monsoon", 3);
        api().followUser(me, alice).execute();
        // Alice plays Bob's talk, and later the talk is found in a trend_posts_data_ row. Alice's
        // song, from a user Me follows, appears as a post_data_ row.
        api().addPodcastPlayCount(talk.getPodcastId(), alice, 2).execute();
        signInAs(me);
        MusicService service = bindMusicService(600_000);

        DashboardActivity dashboard = (DashboardActivity) startApp();
        HomeFragment home = dashboard.homeFragmentRef;
        // The five sections lead the feed in this order; subList(0, 5) lets any number of post
        // rows follow.
        assertEquals(List.of("top_podcasters", "channels_list", "trending_songs", "top_listener", "followed_podcasters"),
                keys(home).subList(0, 5));
        // GONE confirms the first load had ended by the time startApp returned.
        assertEquals(View.GONE, home.shimmerView.getVisibility());
        // Entry i is the list id inside section row i, in the same order as the keys asserted
        // above.
        int[] lists = {R.id.podcaster_follow, R.id.trending_channels, R.id.trending_songs, R.id.top_listeners, R.id.podcaster_followw};
        for (int i = 0; i < lists.length; i++) {
            assertTrue(((AdapterView<?>) builtRow(home.listView, i).findViewById(lists[i])).getAdapter().getCount() > 0);
        }

        // pull to refresh: a post uploaded meanwhile shows
        PodcastValues later = upload(alice, "Later song", 4);
        // The upload went to the server after the feed loaded, so the later post can only appear
        // through this refresh.
        pullToRefresh(home);
        // The position is looked up after the refresh, because the new post may shift every row.
        View post = builtRow(home.listView, row(home, "post_data_", later.getPodcastId()));
        assertEquals("Later song", ((TextView) post.findViewById(R.id.title_txt)).getText().toString());

        // play: the tapped post is queued with the feed's posts and played from the server's URL
        post = builtRow(home.listView, row(home, "post_data_", song.getPodcastId()));
        play(post.findViewById(R.id.play_btn));
        assertEquals(song.getPodcastId(), service.currentPodcast.getPodcastId());
        // currentPodcast and the playlist entry at currentIndex must agree. The player's data
        // source must be the media URL the server gave the upload.
        assertEquals(song.getPodcastId(), service.playlist.get(service.currentIndex).getPodcastId());
        assertEquals(DataSource.toDataSource(song.getMediaUrl()), shadowOf(service.player.mediaPlayer).getDataSource());

        // like: the server counts it and the feed reloads with it
        post.findViewById(R.id.like_btn).performClick();
        // play() left the Choreographer paused, so settlePlaying() takes over from settle() from
        // here on.
        settlePlaying();
        assertEquals(1, podcast(song.getPodcastId(), me).getLikes());
        // The row is looked up and built again after the reload, so its selection reflects the
        // reloaded feed even if the post moved.
        post = builtRow(home.listView, row(home, "post_data_", song.getPodcastId()));
        assertTrue(post.findViewById(R.id.like_btn).isSelected());

        post.findViewById(R.id.comment_btn).performClick();
        Intent comments = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        // The podcast id travels as a long extra; getLongExtra gives 0 when it is absent.
        assertEquals(song.getPodcastId(), comments.getLongExtra("podcast_id", 0));
        post.findViewById(R.id.like_cmt_count_txt).performClick();
        assertEquals(LikesActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        post.findViewById(R.id.share_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.fb_share_btn).performClick();
        // The shared link carries getPid() in its /media/ path, which is a different getter from
        // getPodcastId().
        assertTrue(lastFacebookShare().contains("/media/" + song.getPid() + "/"));
        post.findViewById(R.id.menu_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Only the report entry's presence is checked; the menu is not acted on.
        assertNotNull(menu.findViewById(R.id.report_podcast));

        // follow the author of a trending post: asked first, then followed on the server
        View trending = builtRow(home.listView, row(home, "trend_posts_data_", talk.getPodcastId()));
        View follow = trending.findViewById(R.id.follow_btn);
        // Me follows Alice but not Bob, and the follow button is visible on Bob's trending talk.
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The header text is matched exactly, including the space before the question mark.
        assertEquals("Are you sure you want to follow ?", ((TextView) ask.findViewById(R.id.header_txt)).getText().toString());
        ask.findViewById(R.id.save_btn).performClick();
        settlePlaying();
        // Reading the talk as Me from the server confirms the follow was stored there.
        assertTrue(podcast(talk.getPodcastId(), me).getUserPodcastData().isYourFollowing());
        row(home, "post_data_", talk.getPodcastId());
    }

    /** Without a trending-songs section the posts start a row earlier; play and the playing mark must still hit the tapped post. */
    @Test
    public void postPlaysAndShowsPauseWhenASectionIsMissing() throws Exception {
        long me = user("Me"), carol = user("Carol");
        PodcastValues talk = upload(carol, "Morning talk", 1);
        // the listener blocks every song author, so no trending songs reach the feed
        for (PodcastValues s : api().getTrendingSongs(me).execute().body().getTrendingSongData().getPodcastValues()) {
            // Each trending song's author is blocked, as Me, before sign-in.
            api().blockUser(me, s.getUserPodcastData().getId(), true).execute();
        }
        signInAs(me);
        MusicService service = bindMusicService(600_000);
        HomeFragment home = ((DashboardActivity) startApp()).homeFragmentRef;
        // This precondition means the rows after the sections sit one position earlier than when
        // the trending_songs section is present.
        assertTrue(!keys(home).contains("trending_songs"));

        // The same position is used to rebuild the row after prepare, so a Pause label on a
        // neighbouring row would fail the check.
        int position = row(home, "trend_posts_data_", talk.getPodcastId());
        play(builtRow(home.listView, position).findViewById(R.id.play_btn));
        assertEquals(talk.getPodcastId(), service.playlist.get(service.currentIndex).getPodcastId());
        // Fires the shadow MediaPlayer's prepared listener, and the row is then built again to
        // read its label.
        prepared(service);
        assertEquals("Pause", ((TextView) builtRow(home.listView, position).findViewById(R.id.play_btn)).getText().toString());
    }

    /** Offline the feed asks for nothing and shows its no-data view; a pull to refresh once online brings the list back. */
    @Test
    public void offlineHomeShowsNoDataUntilRefreshedOnline() throws Exception {
        signInAs(user("Me"));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network is saved before it is cleared, so the same object can be restored
        // later. A null active network is how the device reads as offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeFragment home = ((DashboardActivity) startApp()).homeFragmentRef;
        assertEquals(View.VISIBLE, home.noDataLayout.getVisibility());
        assertEquals(View.GONE, home.listView.getVisibility());
        // An empty items list confirms nothing was loaded while offline.
        assertTrue(home.items.isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        pullToRefresh(home);
        assertEquals(View.GONE, home.noDataLayout.getVisibility());
        assertEquals(View.VISIBLE, home.listView.getVisibility());
        // After the refresh online, the first section heads the feed, as in the first test.
        assertEquals("top_podcasters", keys(home).get(0));
    }
}
