/*
 * Robolectric tests open the See all screens from the home feed and check which users and songs
 * they list and what their buttons do. seeAll finds a home section by the key of its entry in the
 * fragment's items and clicks that section's button; names and rowOf pick rows by user id because
 * the server also holds users from other tests. The first test checks order and follow buttons
 * across three user lists, and the second checks that tapping a trending song plays that song's
 * media.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.android.penmyth.network.response.TopListenersValues;
import com.android.penmyth.service.MusicService;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Map;

import app.fragments.HomeFragment;
import app.player.MusicPlayerController;

public class SeeAllListsTest extends JobTest {

    /** Taps "See all" ({@code button}) in the home feed's section {@code key}. */
    private static <T extends android.app.Activity> T seeAll(DashboardActivity dash, String key, int button, Class<T> type) {
        HomeFragment home = dash.homeFragmentRef;
        // Home items are map entries keyed by section, so the index found here is also the row to
        // build; an unknown key fails the test.
        for (int i = 0; i < home.items.size(); i++) {
            if (((Map.Entry<?, ?>) home.items.get(i)).getKey().equals(key)) {
                builtRow(home.listView, i).findViewById(button).performClick();
                return follow(dash, type);
            }
        }
        throw new AssertionError("no home section " + key);
    }

    private static long userAt(SeeAllActivity list, int position) {
        Object item = list.podcastList.getAdapter().getItem(position);
        // Adapter items are either top-listener values wrapping a profile or plain profiles, so
        // the id is read from whichever type the row holds.
        return (item instanceof TopListenersValues ? ((TopListenersValues) item).getProfileResponse() : (ProfileResponse) item).getId();
    }

    /** The rows of the given users (the server holds other tests' users too), "+" where a follow button shows. */
    private static String names(SeeAllActivity list, long... users) {
        // Rows of users not named in users are skipped, and each kept name gets a trailing + when
        // its follow button is visible; a followed bob and an unfollowed cy give "bob cy+" once
        // the last space is trimmed.
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.podcastList.getAdapter().getCount(); i++) {
            long id = userAt(list, i);
            if (Arrays.stream(users).anyMatch(u -> u == id)) {
                View row = builtRow(list.podcastList, i);
                s.append(((TextView) row.findViewById(R.id.name_txt)).getText())
                        .append(row.findViewById(R.id.follow_btn).getVisibility() == View.VISIBLE ? "+ " : " ");
            }
        }
        return s.toString().trim();
    }

    private static View rowOf(SeeAllActivity list, long user) {
        // Scans from the first row until the id matches, so the user has to be in the list.
        int i = 0;
        while (userAt(list, i) != user) {
            i++;
        }
        return builtRow(list.podcastList, i);
    }

    @Test
    public void trendingUsersTopListenersAndFollowedPodcastersWithFollowButtons() throws Exception {
        // The signed-in ann follows bob, and cy gets 40 plays on bob's song, so bob is the most
        // followed, only cy counts as a top listener, and ann follows only bob.
        long ann = user("ann"), bob = user("bob"), cy = user("cy");
        upload(cy, "Talk", 3);
        PodcastValues tale = upload(bob, "Tale", 2);
        api().followUser(ann, bob).execute();
        api().addPodcastPlayCount(tale.getPodcastId(), cy, 40).execute();
        signInAs(ann);
        DashboardActivity dash = (DashboardActivity) startApp();

        SeeAllActivity trending = seeAll(dash, "top_podcasters", R.id.see_all_trend, SeeAllActivity.class);
        assertEquals("Trending Users", trending.header.getText().toString());
        assertEquals("bob cy+", names(trending, bob, cy)); // most followed first; a follow button where not followed
        // Following cy from this list goes through the confirmation dialog, after which neither
        // row shows a follow button.
        rowOf(trending, cy).findViewById(R.id.follow_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to follow ?", ((TextView) confirm.findViewById(R.id.header_txt)).getText().toString());
        confirm.findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals("bob cy", names(trending, bob, cy)); // re-read from the server

        SeeAllActivity listeners = seeAll(dash, "top_listener", R.id.see_all_top, SeeAllActivity.class);
        assertEquals("Top Listeners", listeners.header.getText().toString());
        assertEquals("cy", names(listeners, bob, cy));

        SeeAllActivity followed = seeAll(dash, "followed_podcasters", R.id.see_all_podcaster_follow, SeeAllActivity.class);
        assertEquals("Podcasters you followed", followed.header.getText().toString());
        assertEquals("bob cy", names(followed, bob, cy));
    }

    @Test
    public void trendingSongsSeeAllPlaysTheTappedSong() throws Exception {
        long ann = user("ann"), bob = user("bob");
        PodcastValues song = upload(bob, "Evening song", 4);
        MusicService player = bindMusicService(5000);
        signInAs(ann);
        DashboardActivity dash = (DashboardActivity) startApp();

        TrendingSongsSeeAllActivity songs = seeAll(dash, "trending_songs", R.id.see_all_trend_song, TrendingSongsSeeAllActivity.class);
        // The trending list may also hold other tests' songs, so the row is found by podcast id;
        // the last match wins, and at stays -1 when none matches.
        int at = -1;
        for (int i = 0; i < songs.podcasts.size(); i++) {
            at = songs.podcasts.get(i).getPodcastId() == song.getPodcastId() ? i : at;
        }
        View row = builtRow(songs.podcastList, at);
        assertEquals("Evening song", ((TextView) row.findViewById(R.id.podcast_title)).getText().toString());
        // Play makes the song current in the player controller and points the service's media
        // player at the song's media URL.
        row.findViewById(R.id.play_podcast).performClick();
        settle();
        assertEquals(song.getPodcastId(), MusicPlayerController.INSTANCE.getCurrentPodcast().getPodcastId());
        assertEquals(DataSource.toDataSource(song.getMediaUrl()), shadowOf(player.player.mediaPlayer).getDataSource());
    }
}
