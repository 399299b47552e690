/*
 * Drives the app's channel screens under Robolectric by taps, as a user would, and checks each
 * step twice: in the views the screen shows, and in the server's own record read back through
 * api(). One test reaches a channel page through search, follows the channel, then opens its host
 * and follower lists. The other sends a channel request from the dashboard drawer and follows the
 * new channel from its category's card on the See more screen. Each test creates its own users, so
 * counts such as followers start from what that test set up.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;

import com.android.penmyth.network.response.ChannelIdsValue;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.fragments.SearchResultFragment;

public class ChannelsTest extends SocialJobTest {

    /**
     * Reads the channel back from the server as the given viewer and returns its first value.
     * Tests use it to check isFollowedByMe against what was stored rather than what the screen
     * shows.
     */
    private static ChannelIdsValue seen(long channelId, long viewer) throws IOException {
        return api().getChannelById(channelId, viewer).execute().body().getChannelIdsData().getChannelIdsValues().get(0);
    }

    /** The channel cards of the category Stories. */
    private static AdapterView<?> storiesCards(ListView categories) {
        // Scans every category row and returns the card list of the first row titled Stories. If
        // no row matches, it fails the test with an AssertionError instead of returning null.
        for (int i = 0; i < categories.getCount(); i++) {
            if (text(row(categories, i), R.id.category_txt).equals("Stories")) return row(categories, i).findViewById(R.id.trending_channels);
        }
        throw new AssertionError("no category Stories");
    }

    @Test
    public void aChannelsPageShowsItsPodcastsFollowsAndListsItsHostsAndFollowers() throws Exception {
        // Kim hosts one channel holding one upload, and Leo follows it before the viewer arrives,
        // so the page should open with one follower and one podcast.
        long kim = user("kim", "Kim Kite");
        upload(kim, "Kite tales", 3);
        ChannelIdsValue kites = channel(kim, "Kite channel");
        api().followChannel(kites.channelId, user("leo", "Leo")).execute();
        long me = user("flyer", "Flyer");
        SearchActivity search = search(dashboardAs(me), "kite channel");
        // Switches search to the posts section, then taps the first channel result's banner, which
        // opens the channel page.
        tap(search.findViewById(R.id.posts_section));
        tap(row(page(search, SearchResultFragment.class).channelList, 0).findViewById(R.id.banner));

        ChannelProfileActivity channel = follow(search, ChannelProfileActivity.class);
        ListView list = channel.findViewById(R.id.channel_profile_list);
        assertEquals("Kite channel", text(channel, R.id.channel_name));
        // Row 0 of the list is the channel's header, with host and counts; the podcasts start at
        // row 1.
        assertEquals("Host :Kim Kite", text(row(list, 0), R.id.host_name));
        assertEquals("1", text(row(list, 0), R.id.followers_count));
        assertEquals("1", text(row(list, 0), R.id.podcast_count));
        assertEquals("Kite tales", text(row(list, 1), R.id.title_txt));

        assertEquals("Follow", text(channel, R.id.follow_button));
        // A follow goes through a confirm dialog and is sent only after save. Only then do the
        // button and the follower count change, from Follow and 1 to Following and 2.
        tap(channel.findViewById(R.id.follow_button));
        assertEquals("Are you sure you want to follow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.save_btn);
        assertTrue(seen(kites.channelId, me).isFollowedByMe());
        assertEquals("Following", text(channel, R.id.follow_button));
        assertEquals("2", text(row(list, 0), R.id.followers_count));

        // The header row opens two lists: show_more_users lists the hosts and followers_list the
        // followers, each in a FollowersFollowingActivity with its own heading.
        tap(row(list, 0).findViewById(R.id.show_more_users));
        FollowersFollowingActivity hosts = follow(channel, FollowersFollowingActivity.class);
        assertEquals("Users List", text(hosts, R.id.comment_header));
        assertEquals("Kim Kite", text(row(hosts.findViewById(R.id.users_list), 0), R.id.name_txt));
        tap(row(list, 0).findViewById(R.id.followers_list));
        FollowersFollowingActivity followers = follow(channel, FollowersFollowingActivity.class);
        assertEquals("Followers List", text(followers, R.id.comment_header));
        ListView followerList = followers.findViewById(R.id.users_list);
        // Two followers, Leo and the viewer; Leo, who followed first, is on the first row.
        assertEquals(2, followerList.getCount());
        assertEquals("Leo", text(row(followerList, 0), R.id.name_txt));
    }

    @Test
    public void aChannelRequestFromTheDrawerIsSentAndItsCategoryListsItWithAFollowButton() throws Exception {
        long me = user("host", "Host");
        DashboardActivity dashboard = dashboardAs(me);
        tap(dashboard.findViewById(R.id.menu_btn));
        dashboard.drawerLayout.openDrawer(GravityCompat.START, false); // its slide is not drawn here
        // Row 4 of the navigation list opens the channel request form.
        tap(row(dashboard.findViewById(R.id.navigation_list), 4).findViewById(R.id.layout));
        RequestChannelActivity request = follow(dashboard, RequestChannelActivity.class);
        // Sending with an empty name is refused with a toast, and the form stays open.
        tap(request.findViewById(R.id.send_channel_btn));
        assertEquals("Please enter channel name", ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.channel_name_txt)).setText("Night stories");
        ((Spinner) request.findViewById(R.id.category_spinner)).setSelection(1); // Stories
        ((Spinner) request.findViewById(R.id.language_spinner)).setSelection(1); // Hindi
        tap(request.findViewById(R.id.send_channel_btn));
        // A full request closes the form. The search below then finds the channel on the server
        // with the chosen category and language, and with the sender as its host.
        assertTrue(request.isFinishing());
        ChannelIdsValue sent = api().getSearchTerm(me, "Night stories").execute().body().getSearchTermData().getSearchTermValues().getChannelData().get(0);
        assertEquals("Stories", sent.categoriesText);
        assertEquals("Hindi", sent.language);
        assertEquals(me, sent.hostedCustomers.get(0).getId());

        tap(dashboard.findViewById(R.id.explore_section));
        ListView explore = dashboard.exploreFragment.listView;
        View seeMore = null;
        // Takes the first explore row whose card list is visible; the last card of that list
        // carries the See more button, which opens the category screen.
        for (int i = 0; seeMore == null && i < explore.getCount(); i++) {
            AdapterView<?> tiles = row(explore, i).findViewById(R.id.trending_channels);
            if (tiles.getVisibility() == View.VISIBLE) {
                seeMore = tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.see_more_btn);
            }
        }
        tap(seeMore);
        SeeMoreCategoryActivity categories = follow(dashboard, SeeMoreCategoryActivity.class);
        ListView list = categories.findViewById(R.id.see_more_category_list);
        AdapterView<?> cards = storiesCards(list);
        // The Stories category holds only the channel just requested, shown with a Follow button.
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("Follow", text(cards.getChildAt(0), R.id.followBtnTxt));
        tap(cards.getChildAt(0).findViewById(R.id.follow_btn));
        assertEquals("Are you sure you want to follow ?", text(dialog(), R.id.header_txt));
        tap(dialog(), R.id.save_btn);
        assertTrue(seen(sent.channelId, me).isFollowedByMe());
        // The card list is looked up again from the category list, and its first card must now
        // read Following.
        assertEquals("Following", text(storiesCards(list).getChildAt(0), R.id.followBtnTxt));
    }
}
