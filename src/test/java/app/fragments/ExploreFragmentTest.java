/*
 * Drives the explore tab against a server seeded by the test. Dave uploads two podcasts that share
 * one hashtag, and Me signs in and opens explore. The test then checks the section rows, the last
 * banner tile, a hashtag category row and the hashtag screen that row opens, then likes a podcast
 * there and plays from both that screen and a category tile. Plays go through FeedTest.play(), so
 * every step after the first play waits on a paused Choreographer.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.HashTagsPodcastsActivity;
import com.android.penmyth.activities.SeeMoreCategoryActivity;
import com.android.penmyth.network.response.HashTagsValues;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;
import com.penmyth.app.R;

import org.junit.Test;

import java.util.Map;

public class ExploreFragmentTest extends FeedTest {

    /**
     * Returns the adapter of the list with the given id inside an adapter-built row. A row with no
     * such view makes findViewById return null and getAdapter() throw NullPointerException, and a
     * view of another type throws ClassCastException.
     */
    static ListAdapter list(View row, int id) {
        return ((AdapterView<ListAdapter>) row.findViewById(id)).getAdapter();
    }

    @Test
    public void exploreShowsUsersBannersAndHashtagCategories() throws Exception {
        long me = user("Me"), dave = user("Dave");
        PodcastValues first = upload(dave, "First light #dawnchorus", 1);
        PodcastValues second = upload(dave, "Second light #dawnchorus", 2);
        signInAs(me);
        MusicService service = bindMusicService(600_000);
        DashboardActivity dashboard = (DashboardActivity) startApp();
        dashboard.findViewById(R.id.explore_section).performClick();
        settle();
        ExploreFragment explore = dashboard.exploreFragment;

        // Stays -1 when no row's hashtag is exactly "#dawnchorus"; when several match, the last
        // index is kept.
        int category = -1;
        for (int i = 0; i < explore.items.size(); i++) {
            // Each feed item is a Map.Entry whose key names the section (index 0 is checked below
            // as "top_podcasters") and whose value is that section's data.
            Object value = ((Map.Entry<?, ?>) explore.items.get(i)).getValue();
            if (value instanceof HashTagsValues && ((HashTagsValues) value).getHashTagNames().equals("#dawnchorus")) category = i;
        }
        assertEquals("top_podcasters", ((Map.Entry<?, ?>) explore.items.get(0)).getKey());
        // The row is built with a null convertView, so the count comes from the adapter's data and
        // not from a recycled view.
        assertTrue(list(explore.adapter.getView(0, null, explore.listView), R.id.trending_podcasts).getCount() > 0);

        // the last banner tile opens the categories
        AdapterView<?> banners = explore.adapter.getView(1, null, explore.listView).findViewById(R.id.trending_channels);
        // getCount() - 1 reaches the see-more tile however many banners the server returns.
        View last = banners.getAdapter().getView(banners.getAdapter().getCount() - 1, null, banners);
        last.findViewById(R.id.see_more_btn).performClick();
        assertEquals(SeeMoreCategoryActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // a hashtag category with its podcasts; its count opens them all
        View row = explore.adapter.getView(category, null, explore.listView);
        // Both uploads carry #dawnchorus, so the count reads "2" and the inline list holds both
        // podcasts.
        assertEquals("2", ((TextView) row.findViewById(R.id.category_count)).getText().toString());
        assertEquals(2, list(row, R.id.category_list).getCount());
        row.findViewById(R.id.category_count).performClick();
        // Clicking the count starts the hashtag screen, and the test goes on inside that activity.
        HashTagsPodcastsActivity tagged = follow(dashboard, HashTagsPodcastsActivity.class);
        assertEquals("#dawnchorus", ((TextView) tagged.findViewById(R.id.hashtags_category_header)).getText().toString());
        assertEquals(2, tagged.adapter.getCount());

        // like: the server counts it and the list comes back from the server with it
        tagged.adapter.getView(1, null, tagged.podcastList).findViewById(R.id.like_btn).performClick();
        settle();
        // Clicking position 1 liked first, so the hashtag screen lists second at position 0 and
        // first at 1. The play at position 0 below relies on the same order.
        assertEquals(1, podcast(first.getPodcastId(), me).getLikes());
        // The row is built again after settle(), so its selected state comes from the list
        // reloaded from the server.
        assertTrue(tagged.adapter.getView(1, null, tagged.podcastList).findViewById(R.id.like_btn).isSelected());

        play(tagged.adapter.getView(0, null, tagged.podcastList).findViewById(R.id.play_btn));
        // The service records the screen that started playback in screenName.
        assertEquals(second.getPodcastId(), service.currentPodcast.getPodcastId());
        assertEquals("hashtag_podcast_screen", service.screenName);

        // a tile of the category plays the category from that tile
        View tile = list(row, R.id.category_list).getView(1, null, row.findViewById(R.id.category_list));
        play(tile.findViewById(R.id.track_icon));
        // The whole category is queued, and currentIndex points at the tapped tile's podcast
        // instead of the start of the playlist.
        assertEquals(first.getPodcastId(), service.playlist.get(service.currentIndex).getPodcastId());
        assertEquals("hashtag_category_screen", service.screenName);
    }
}
