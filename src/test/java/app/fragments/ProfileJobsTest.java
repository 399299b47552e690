/*
 * Each test starts from a fresh application and a music service bound before it runs. Most tests
 * sign in through openProfile and work through the profile tab's pages (my podcasts, listen later,
 * playlists, downloads) by tapping rows and dialogs. Results are read back from the server through
 * api(), from the player's data source and screen name, from the shadow DownloadManager's query,
 * from files in external storage and from the app database's podcast table. AudioStore answers
 * MediaStore queries with rows a test puts in its static list.
 */
package app.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.database.AppPreferences;
import app.database.DatabaseClient;
import app.database.dao.PodcastDao;
import app.download.DownloadReceiver;

import com.android.penmyth.JobTest;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.FollowersFollowingActivity;
import com.android.penmyth.activities.PlaylistActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PlaylistValues;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;
import com.penmyth.app.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The own profile tab with its four pages, playlists and downloads, from the app's start. */
public class ProfileJobsTest extends JobTest {
    /**
     * Both fields are set again in bindPlayer before each test, so nothing carries over between
     * tests through them.
     */
    private Application app;
    private MusicService service;

    @Before
    public void bindPlayer() {
        app = RuntimeEnvironment.getApplication();
        service = bindMusicService(5000);
    }

    /** Signs in, starts the app and opens the profile tab. */
    static DashboardActivity openProfile(long me) {
        signInAs(me);
        DashboardActivity dashboard = (DashboardActivity) startApp();
        tap(dashboard.findViewById(R.id.profile_section));
        return dashboard;
    }

    private void assertPlaying(String source, String screen) {
        // The expected string is wrapped with DataSource.toDataSource because the shadow records
        // the player's source in that form. A URL and a file path therefore compare the same way.
        assertEquals(DataSource.toDataSource(source), shadowOf(service.player.mediaPlayer).getDataSource());
        // screenName names the screen that started playback, such as "podcast_screen".
        assertEquals(screen, service.screenName);
    }

    private void onWifi() {
        // Reports an active, connected Wi-Fi network. The mobile-data test shows downloads are
        // refused without it unless the setting allows mobile data.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static List<PlaylistValues> playlists(long me) throws Exception {
        // Reads the playlists back from the server, so assertions see what was stored rather than
        // what the screen shows.
        return api().getPlaylistByUserId(me, me).execute().body().getPlaylistData().getPlaylistValues();
    }

    /** The one download DownloadManager was asked for, as its query answers: id, source and destination. */
    private String[] onlyDownload() {
        // The query has no filter, so it returns every download asked for so far; the count check
        // then makes "the one download" hold.
        Cursor cursor = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Index 0 is the id as text, 1 the source URI and 2 the destination path taken from the
        // local URI.
        return new String[]{String.valueOf(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))),
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)),
                Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()};
    }

    /** Runs DownloadReceiver's download thread until it is idle. */
    private static void downloadThreadIdle() {
        // Downloads are handled on the looper of DownloadReceiver's own handler, so that looper is
        // idled before settle().
        shadowOf(DownloadReceiver.instance.handler.getLooper()).idle();
        settle();
    }

    @Test
    public void profileTabShowsCountsListsAndMyPodcasts() throws Exception {
        long me = user("anna"), fan = user("ben"), idol = user("cleo");
        // fan follows me, and me follows idol and fan, which gives the one follower and two
        // followings checked below.
        api().followUser(fan, me).execute();
        api().followUser(me, idol).execute();
        api().followUser(me, fan).execute();
        upload(me, "First talk", 1);
        DashboardActivity dashboard = openProfile(me);
        ProfileFragment profile = dashboard.profileFragment;
        assertEquals("1", profile.followersCount.getText().toString());
        assertEquals("2", profile.followingCount.getText().toString());
        assertEquals("1", profile.podcastsCount.getText().toString());

        tap(profile.followerLayoutBtn);
        FollowersFollowingActivity followers = follow(dashboard, FollowersFollowingActivity.class);
        assertEquals(1, followers.profiles.size());
        // The followers screen lists only fan.
        assertEquals(fan, followers.profiles.get(0).getId());
        tap(profile.followingLayoutBtn);
        assertEquals(2, follow(dashboard, FollowersFollowingActivity.class).profiles.size());

        ListView podcasts = profile.podcastFragment.podcastList;
        assertEquals("First talk", text(row(podcasts, 0), R.id.title_txt));
        tap(row(podcasts, 0).findViewById(R.id.play_btn));
        // The expected URL comes from the fragment's own list, not from the upload's result.
        assertPlaying(profile.podcastFragment.podcasts.get(0).getMediaUrl(), "podcast_screen");
        // The row is built again after the tap, so the Pause label reflects the adapter's state
        // after play started.
        assertEquals("Pause", text(row(podcasts, 0), R.id.play_btn));

        tap(row(podcasts, 0).findViewById(R.id.like_btn));
        // The server reports the like for me.
        assertTrue(api().getUserPodcasts(me, me).execute().body().getPodcastData().getPodcastValues().get(0).isLikeByMe());
        assertTrue(row(podcasts, 0).findViewById(R.id.like_btn).isSelected());
        // startsWith is used because the text goes on after the like count.
        assertTrue(text(row(podcasts, 0), R.id.like_cmt_count_txt).startsWith("1 Likes"));

        tap(row(podcasts, 0).findViewById(R.id.menu_btn));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.add_to_playlist).getVisibility());
    }

    /** The device's audio files, as MediaStore answers for them. */
    public static class AudioStore extends ContentProvider {
        /**
         * Static, so a test can fill it before Robolectric creates the provider; each test clears
         * it first. Every query returns all rows, whatever the selection or order.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are DATA, TITLE and DURATION, in that order, matching the Object[] rows
            // tests add: file path, title and duration in milliseconds.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION});
            rows.forEach(cursor::addRow);
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as loaded. The write methods do nothing
         * because the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The system pauses the screen while its permission dialog shows and resumes it once answered. */
    private void answerPermissions(Activity screen, String... granted) {
        // Pause, grant, then resume follows the screen's life around a permission dialog, so the
        // app sees the grant when it resumes. performResume is hidden, so it is called by
        // reflection with its boolean and reason-string parameters.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        shadowOf(app).grantPermissions(granted);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permission dialog closed"));
        settle();
    }

    @Test
    public void listenLaterAsksForStorageThenListsAndPlaysDeviceAudio() throws Exception {
        // rows is static, so entries from another test would otherwise show up here.
        AudioStore.rows.clear();
        AudioStore.rows.add(new Object[]{"/storage/emulated/0/Music/song.mp3", "Song", 125000L});
        // Registers AudioStore under MediaStore.AUTHORITY, so queries the app sends to MediaStore
        // reach it.
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
        DashboardActivity dashboard = openProfile(user("dora"));
        // The profile's listen-later page is held in the field named exploreFragment.
        ListenLaterFragment listenLater = dashboard.profileFragment.exploreFragment;
        // Opening the profile already asked for storage permission, and the list stays empty until
        // that request is answered.
        assertTrue(Arrays.asList(shadowOf(dashboard).getLastRequestedPermission().requestedPermissions).contains(READ_EXTERNAL_STORAGE));
        assertEquals(0, listenLater.podcasts.size());

        tap(dashboard.profileFragment.exploreSection);
        answerPermissions(dashboard, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO);
        View song = row(listenLater.listView, 0);
        assertEquals("Song", text(song, R.id.song_title));
        // 125000 ms is 125 s, that is 2 minutes and 5 seconds, shown as "02:05 Minutes".
        assertEquals("02:05 Minutes", text(song, R.id.time_txt));
        tap(song);
        assertPlaying("/storage/emulated/0/Music/song.mp3", "listen_late_podcast_screen");
    }

    @Test
    public void playlistsAreCreatedFilledOpenedPlayedTrimmedAndDeleted() throws Exception {
        long me = user("eve");
        upload(me, "Talk one", 1);
        upload(me, "Talk two", 1);
        DashboardActivity dashboard = openProfile(me);
        ProfileFragment profile = dashboard.profileFragment;
        ListView mine = profile.podcastFragment.podcastList;
        // second is the podcast at index 1 of my podcasts. Track 1 of the playlist is later
        // expected to play its URL.
        PodcastValues second = profile.podcastFragment.podcasts.get(1);

        tap(row(mine, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.add_to_playlist);
        tap(dialog(), R.id.save_playlist_btn);
        // An empty name only brings a toast, and the next assertion confirms the server holds no
        // playlist.
        assertEquals("Please enter playlist name to create playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, playlists(me).size());

        tap(row(mine, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.add_to_playlist);
        ((EditText) dialog().findViewById(R.id.playlist_name_text)).setText("Lo-fi road");
        tap(dialog(), R.id.save_playlist_btn);
        PlaylistValues road = playlists(me).get(0);
        assertEquals("Lo-fi road", road.getTitle());
        // Preferences store the playlist as its name, a dash and its server id; for id 7 that
        // would be "Lo-fi road-7".
        assertEquals("Lo-fi road-" + road.getId(), AppPreferences.getInstance(app).getPlaylistList());

        tap(row(mine, 1).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.add_to_playlist);
        tap(dialog(), R.id.save_btn); // no playlist chosen: nothing is added and the dialog stays
        ((AutoCompleteTextView) dialog().findViewById(R.id.select_playlist)).setText("Lo-fi road", false);
        tap(dialog(), R.id.save_btn);
        // Creating the playlist from row 0 put the first talk in it, and this step added the
        // second, giving two.
        assertEquals(2, playlists(me).get(0).getPodcastValues().size());

        // Tapping recordSection shows the page whose list is playlistFragment.listView.
        tap(profile.recordSection);
        ListView saved = profile.playlistFragment.listView;
        assertEquals("Lo-fi road", text(row(saved, 0), R.id.song_title));
        tap(row(saved, 0).findViewById(R.id.song_layout));
        PlaylistActivity playlist = follow(dashboard, PlaylistActivity.class);
        ListView tracks = playlist.findViewById(R.id.podcast_list);
        assertEquals(2, tracks.getAdapter().getCount());
        tap(row(tracks, 1).findViewById(R.id.play_btn));
        // Track 1 is second, so the playlist keeps the order in which talks were added.
        assertPlaying(second.getMediaUrl(), "playlist_podcast_screen");

        tap(row(tracks, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.delete_podcast);
        // Removing track 0 drops the first talk; the server check below confirms only second is
        // left.
        assertEquals(1, tracks.getAdapter().getCount());
        List<PodcastValues> left = playlists(me).get(0).getPodcastValues();
        assertEquals(1, left.size());
        assertEquals(second.getPodcastId(), left.get(0).getPodcastId());

        tap(row(saved, 0).findViewById(R.id.delete_btn));
        // The confirmation text names the playlist it would delete.
        assertEquals("Are you sure you want to delete Lo-fi road playlist?", text(dialog(), R.id.description));
        tap(dialog(), R.id.continue_btn);
        assertEquals(0, playlists(me).size());
        assertEquals(View.VISIBLE, profile.playlistFragment.noDataLayout.getVisibility());
    }

    @Test
    public void saveOfflineStoresListsPlaysAndDeletesTheDownload() throws Exception {
        long me = user("finn");
        upload(me, "Offline talk", 1);
        onWifi();
        // Permissions are granted before start, so no permission dialog interrupts the save.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        DashboardActivity dashboard = openProfile(me);
        ProfileFragment profile = dashboard.profileFragment;
        PodcastValues podcast = profile.podcastFragment.podcasts.get(0);
        tap(row(profile.podcastFragment.podcastList, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.save_offline_podcast);
        downloadThreadIdle();

        String[] download = onlyDownload();
        assertEquals(podcast.getMediaUrl(), download[1]);
        File temp = new File(download[2]);
        // The shadow DownloadManager fetches nothing, so the test writes a few bytes at the
        // destination itself. It then sends the completion broadcast with the id read from the
        // query.
        Files.write(temp.toPath(), new byte[]{1, 2, 3});
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(download[0])));
        settle();
        // The finished file ends up in DownloadPodcastFolder under the app's external data
        // directory, named by title, a dash, the author's username and ".amr". For a username finn
        // that gives "Offline talk-finn.amr". The temporary file is gone afterwards.
        File saved = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName()
                + "/DownloadPodcastFolder/Offline talk-" + podcast.getUserPodcastData().getUsername() + ".amr");
        assertTrue(saved.exists());
        assertFalse(temp.exists());
        PodcastDao rows = DatabaseClient.getInstance(app).appDatabase.podcastDao();
        // The saved podcast is also recorded as one row in the app database.
        assertEquals(1, rows.getAllPodcasts().size());

        // Tapping notificationSection shows the downloads page held in downloadFragment.
        tap(profile.notificationSection);
        DownloadPodcastFragment downloads = profile.downloadFragment;
        assertEquals("Offline talk", text(row(downloads.listView, 0), R.id.podcast_title));
        tap(row(downloads.listView, 0).findViewById(R.id.play_podcast));
        // Playback uses the local file path, not the media URL.
        assertPlaying(saved.getPath(), "download_podcast_screen");

        tap(row(downloads.listView, 0).findViewById(R.id.menu_btn));
        tap(dialog(), R.id.delete_podcast);
        // Choosing delete only opens a confirmation, and the file stays until continue is tapped.
        assertTrue(saved.exists());
        tap(dialog(), R.id.continue_btn);
        assertFalse(saved.exists());
        assertEquals(0, rows.getAllPodcasts().size());
        // Deleting clears the file, the database row and the list together.
        assertEquals(0, downloads.listView.getAdapter().getCount());
    }

    @Test
    public void shareSheetDownloadsToThePhoneStorage() throws Exception {
        long me = user("gil"), other = user("hana");
        upload(other, "Shared talk", 1);
        onWifi();
        signInAs(me);
        HomeFragment home = ((DashboardActivity) startApp()).homeFragmentRef;
        int position = 0;
        // Walks past section entries to the first entry whose value is a podcast. If none exists,
        // get() throws IndexOutOfBoundsException.
        while (!(((Map.Entry<?, ?>) home.items.get(position)).getValue() instanceof PodcastValues)) {
            position++;
        }
        PodcastValues podcast = (PodcastValues) ((Map.Entry<?, ?>) home.items.get(position)).getValue();
        tap(row(home.listView, position).findViewById(R.id.share_btn));
        tap(dialog(), R.id.download_layout);
        downloadThreadIdle();
        String[] download = onlyDownload();
        // The share sheet's download asks DownloadManager for the same media URL as save offline
        // does, but the destination differs.
        assertEquals(podcast.getMediaUrl(), download[1]);
        // The folder the player's "share audio" also saves into, and the app's FileProvider opens.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tunecast/DownloadedPodcast/Shared talk-"
                + podcast.getUserPodcastData().getUsername() + ".amr").getPath(), download[2]);
    }

    /** The row menu of the podcast with the given title in my podcasts list. */
    private static void openMenuOf(PodcastFragment mine, String title) {
        // The index found in the fragment's podcasts list is tapped in the list view, which relies
        // on both sharing one order. A title that is not present runs off the end and throws.
        int item = 0;
        while (!mine.podcasts.get(item).getTitle().equals(title)) {
            item++;
        }
        tap(row(mine.podcastList, item).findViewById(R.id.menu_btn));
    }

    private int downloadsAsked() {
        // Counts every download requested so far, whatever its state.
        return app.getSystemService(DownloadManager.class).query(new DownloadManager.Query()).getCount();
    }

    @Test
    public void downloadsWaitForWifiOrTheMobileDataSettingAndStayInTheirFolder() throws Exception {
        long me = user("lea");
        upload(me, "Mobile talk", 1);
        upload(me, "../../escape", 1);
        PodcastFragment mine = openProfile(me).profileFragment.podcastFragment;
        openMenuOf(mine, "Mobile talk");
        tap(dialog(), R.id.save_offline_podcast);
        // Without onWifi() and with the mobile-data setting off, save offline and download each
        // refuse with their own toast.
        assertEquals("Please change settings to save over mobile network!!", ShadowToast.getTextOfLatestToast());
        openMenuOf(mine, "Mobile talk");
        tap(dialog(), R.id.download_podcast);
        assertEquals("Please change settings to download over mobile network!!", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached DownloadManager.
        assertEquals(0, downloadsAsked());

        // The setting is stored on the server, so the app is started again to read it.
        api().setSettingValues(me, true, "DownloadUsingMobileData").execute();
        mine = ((DashboardActivity) startApp()).profileFragment.podcastFragment;
        openMenuOf(mine, "../../escape");
        tap(dialog(), R.id.save_offline_podcast);
        downloadThreadIdle();
        // A title made of parent-directory segments would name a file outside the download folder,
        // and no download is requested for it.
        assertEquals(0, downloadsAsked());
        openMenuOf(mine, "Mobile talk");
        tap(dialog(), R.id.save_offline_podcast);
        downloadThreadIdle();
        // The ordinary title, with the setting now on, gets its one download.
        assertEquals(1, downloadsAsked());
    }

    @Test
    public void deleteMyPodcastRemovesItFromTheServerAndTheList() throws Exception {
        long me = user("ivo");
        upload(me, "Old talk", 1);
        DashboardActivity dashboard = openProfile(me);
        PodcastFragment mine = dashboard.profileFragment.podcastFragment;
        tap(row(mine.podcastList, 0).findViewById(R.id.menu_btn));
        // On my own podcast, the menu shows the delete entry.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.delete_podcast).getVisibility());
        tap(dialog(), R.id.delete_podcast);
        assertEquals("Podcast deleted successfully", ShadowToast.getTextOfLatestToast());
        // The server no longer lists the podcast, and the list below is empty as well.
        assertEquals(0, api().getUserPodcasts(me, me).execute().body().getPodcastData().getPodcastValues().size());
        assertEquals(0, mine.podcastList.getAdapter().getCount());
    }

    @Test
    public void optionsMenuOffersDeleteOnlyOnOwnPodcasts() throws Exception {
        long me = user("jon"), other = user("kim");
        upload(other, "Their talk", 1);
        signInAs(me);
        UsersProfileActivity profile = Robolectric.buildActivity(UsersProfileActivity.class,
                new Intent(app, UsersProfileActivity.class).putExtra("profile_id", other)).setup().get();
        settle();
        tap(row(profile.podcastListView, 1).findViewById(R.id.menu_btn)); // after the header
        // On another user's podcast the delete entry is GONE, unlike the VISIBLE entry on one's
        // own podcast.
        assertEquals(View.GONE, dialog().findViewById(R.id.delete_podcast).getVisibility());
    }
}
