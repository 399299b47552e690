/*
 * Drives the podcast player under Robolectric through the screens a signed-in user touches. Before
 * each test a new user is signed in and a created MusicService is bound, so the app's bind calls
 * reach it. Podcasts are uploaded through the server's API, and their lengths are registered with
 * ShadowMediaPlayer, so playback and completion advance with the main looper's clock. Taps on list
 * rows, the mini player, the full player and notification actions then drive the service. The
 * tests check its queue, index and MediaPlayer as well as the screens, notifications, toasts,
 * downloads and the server's records, calling settle() after each step so network callbacks finish
 * first.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.android.penmyth.JobTest;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.PlaylistActivity;
import com.android.penmyth.network.response.PlaylistValues;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;
import com.penmyth.app.R;

import common.util.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The player's jobs, from the signed-in Dashboard against the stand-in server. */
public class PlayerJobsTest extends JobTest {

    /**
     * The bound service; assertions read its player, playlist and currentIndex fields directly
     * rather than through the screens.
     */
    private MusicService service;
    private long me;

    /**
     * JUnit runs JobTest.resetAppState before this, so the user is created on a fresh server.
     * Signing in here lets later startApp calls reach the Dashboard, which myPodcasts casts to.
     */
    @Before
    public void startService() throws IOException {
        me = user("asha", "Asha Rao");
        signInAs(me);
        // The system creates the service on the app's startService; its binder answers the bind.
        service = bindMusicService();
    }

    /**
     * Playing the middle of three rows queues all three podcasts with currentIndex 1, not just the
     * tapped one.
     */
    @Test
    public void playOnARowQueuesTheListFromThatRowAndShowsItInThePlayers() throws IOException {
        List<PodcastValues> talks = upload(me, 60, "Dawn talk", "Noon talk", "Dusk talk");
        DashboardActivity dashboard = myPodcasts();
        ListView list = dashboard.findViewById(R.id.podcast_list);
        row(list, 1).findViewById(R.id.play_btn).performClick();
        settle();

        assertTrue(service.isPlaying());
        // Comparing data sources proves the MediaPlayer was loaded with the tapped podcast's
        // audio, not another row's.
        assertEquals(DataSource.toDataSource(talks.get(1).getMediaUrl()), shadowOf(service.player.mediaPlayer).getDataSource());
        assertEquals(3, service.playlist.size());
        assertEquals(1, service.currentIndex);
        assertEquals("Pause", text(row(list, 1), R.id.play_btn));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.player_btn).getVisibility());
        assertEquals(talks.get(1).getTitle(), shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // Five seconds of looper time let playback advance before the full player opens, so
        // min_time is checked against the service's own position rather than a fixed string.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The mini player opens the full player: title, author and times.
        dashboard.findViewById(R.id.player_btn).performClick();
        View player = dashboard.findViewById(R.id.now_playing_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(talks.get(1).getTitle(), text(player, R.id.title_txt));
        assertEquals("Asha Rao", text(player, R.id.publisher_name));
        // The 60 seconds registered by upload become 60000 ms of media, shown as 01:00.
        assertEquals("01:00", text(player, R.id.max_time));
        assertEquals(NetworkUtils.formatDuration(service.player.getPosition()), text(player, R.id.min_time));
    }

    @Test
    public void controlsDoWhatTheirButtonsSay() throws IOException {
        List<PodcastValues> talks = upload(me, 60, "Dawn talk", "Noon talk", "Dusk talk");
        View player = openPlayer(myPodcasts(), 1);
        MediaPlayer media = service.player.mediaPlayer;

        // One button both pauses and resumes; the icon shows what the next tap will do.
        tap(player, R.id.play_pause_btn);
        assertFalse(media.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) player.findViewById(R.id.play_pause_icon)).getDrawable()).getCreatedFromResId());
        tap(player, R.id.play_pause_btn);
        assertTrue(media.isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) player.findViewById(R.id.play_pause_icon)).getDrawable()).getCreatedFromResId());

        // Forward and then back by 10000 ms each lands on the starting position again.
        int at = media.getCurrentPosition();
        tap(player, R.id.play_next_seconds);
        assertEquals(at + 10000, media.getCurrentPosition());
        tap(player, R.id.play_previous_seconds);
        assertEquals(at, media.getCurrentPosition());
        // The seek bar counts seconds: dragging to 30 puts the player at 30000 ms and the label at
        // 00:30.
        seek(player, 30);
        assertEquals(30000, media.getCurrentPosition());
        assertEquals("00:30", text(player, R.id.min_time));

        tap(player, R.id.volume_btn);
        SeekBar volume = player.findViewById(R.id.volume_progress);
        assertEquals(View.VISIBLE, volume.getVisibility());
        // Progress 5 gives a left volume of 0.5 and the label 50%, so 5 is half of the bar's
        // range.
        volume.setProgress(5);
        assertEquals(0.5f, shadowOf(media).getLeftVolume(), 0.001f);
        assertEquals("50%", text(player, R.id.volume_progress_txt));

        // Repeat-one: at the end the same podcast starts again.
        tap(player, R.id.reshuffle_btn);
        assertEquals(R.drawable.ic_repeated, shadowOf(((ImageView) player.findViewById(R.id.reshuffle_btn)).getDrawable()).getCreatedFromResId());
        // The podcast is at 30 s of 60, so 31 seconds of looper time take it past its end. In
        // repeat-one, completion keeps index 1 and restarts the podcast, hence a position under
        // 30000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        settle();
        assertEquals(1, service.currentIndex);
        assertTrue(media.isPlaying());
        assertTrue(media.getCurrentPosition() < 30000);
        // A second tap leaves repeat-one before the queue is walked below.
        tap(player, R.id.reshuffle_btn);

        // Next and previous wrap around the queue.
        tap(player, R.id.play_next);
        // In the three-item queue, starting from index 1, next gives 2, next again wraps to 0, and
        // previous wraps back to 2.
        assertEquals(talks.get(2).getTitle(), text(player, R.id.title_txt));
        tap(player, R.id.play_next);
        assertEquals(talks.get(0).getTitle(), text(player, R.id.title_txt));
        tap(player, R.id.play_previous);
        assertEquals(talks.get(2).getTitle(), text(player, R.id.title_txt));
        assertEquals(DataSource.toDataSource(talks.get(2).getMediaUrl()), shadowOf(media).getDataSource());

        // The media notification's previous, play/pause and next reach the service.
        Notification.Action[] actions = shadowOf(service).getLastForegroundNotification().actions;
        // The actions are read once and replayed. Index 1 toggles play/pause twice; then, from
        // queue index 2, previous goes to 1 and next returns to 2.
        deliver(actions[1]);
        assertFalse(media.isPlaying());
        deliver(actions[1]);
        assertTrue(media.isPlaying());
        deliver(actions[0]);
        assertEquals(talks.get(1).getTitle(), text(player, R.id.title_txt));
        deliver(actions[2]);
        assertEquals(talks.get(2).getTitle(), text(player, R.id.title_txt));

        // Headphones unplugged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Settling lets the broadcast reach the app's receiver before the paused state is checked.
        settle();
        assertFalse(media.isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(((ImageView) player.findViewById(R.id.play_pause_icon)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Podcasts are 20 s here, so 21 seconds of looper time finish the first one. The server counts
     * one play for it and the player moves on. Skipping the second with next also counts a play
     * for it, while the third, only just started, stays at "0".
     */
    @Test
    public void finishingOrSkippingAPodcastRecordsAPlay() throws IOException {
        List<PodcastValues> talks = upload(me, 20, "Dawn talk", "Noon talk", "Dusk talk");
        View player = openPlayer(myPodcasts(), 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        settle();
        assertEquals("1", podcast(talks.get(0).getPodcastId(), me).getPlay());
        assertEquals(talks.get(1).getTitle(), text(player, R.id.title_txt));
        tap(player, R.id.play_next);
        assertEquals("1", podcast(talks.get(1).getPodcastId(), me).getPlay());
        assertEquals("0", podcast(talks.get(2).getPodcastId(), me).getPlay());
    }

    /**
     * The close button sits inside the mini player view. It stops playback, empties the service's
     * queue, removes every notification, hides the mini player and resets the row label.
     */
    @Test
    public void closingThePlayerStopsPlaybackAndClearsTheQueue() throws IOException {
        upload(me, 60, "Dawn talk", "Noon talk");
        DashboardActivity dashboard = myPodcasts();
        ListView list = dashboard.findViewById(R.id.podcast_list);
        row(list, 0).findViewById(R.id.play_btn).performClick();
        settle();

        tap(dashboard.findViewById(R.id.player_btn), R.id.close_player_btn);
        assertFalse(service.player.mediaPlayer.isPlaying());
        assertTrue(service.playlist.isEmpty());
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        assertEquals(View.GONE, dashboard.findViewById(R.id.player_btn).getVisibility());
        assertEquals("Play", text(row(list, 0), R.id.play_btn));
    }

    @Test
    public void nowPlayingActionsReachTheServerForThePlayingPodcast() throws IOException {
        // A second user owns the podcast, so follow acts on an author other than the signed-in
        // user.
        long author = user("sam", "Sam");
        PodcastValues story = upload(author, 60, "Sea story").get(0);
        // Putting the story in the signed-in user's playlist gives the profile's Playlists list a
        // row leading to PlaylistActivity.
        api().createPlaylist(story.getPodcastId(), "Drive-time", me).execute();
        DashboardActivity dashboard = myPodcasts();
        // Profile tab, Playlists, the playlist, Play; back to the Dashboard and its player.
        tap(dashboard.findViewById(R.id.appbar), R.id.record_section);
        row(dashboard.findViewById(R.id.users_list), 0).findViewById(R.id.song_layout).performClick();
        Activity playlist = follow(dashboard, PlaylistActivity.class);
        row(playlist.findViewById(R.id.podcast_list), 0).findViewById(R.id.play_btn).performClick();
        settle();
        playlist.finish();
        // Passing player_btn with its own id taps the mini player itself, since findViewById on a
        // view matches that view; the click must be handled.
        tap(dashboard.findViewById(R.id.player_btn), R.id.player_btn);
        View player = dashboard.findViewById(R.id.now_playing_view);
        assertEquals("Sea story", text(player, R.id.title_txt));
        long id = story.getPodcastId();

        tap(player, R.id.like_btn);
        assertTrue(podcast(id, me).isLikeByMe());
        ((EditText) player.findViewById(R.id.comment_box)).setText("Lovely voice");
        tap(player, R.id.send_comment_btn);
        // The comment is read back from the server as the first entry of the podcast's comments.
        assertEquals("Lovely voice", api().getCommentResponse(me, id).execute().body().getCommentsData().getCommentsValues().get(0).getCommentMsg());

        tap(player, R.id.follow_btn);
        View ask = dialog();
        assertEquals("Are you sure you want to follow ?", text(ask, R.id.header_txt));
        tap(ask, R.id.save_btn);
        assertTrue(podcast(id, me).getUserPodcastData().isYourFollowing());
        assertEquals("Following", text(player, R.id.follow_btn_txt));

        tap(player, R.id.add_playlist);
        View add = dialog();
        tap(add, R.id.save_btn); // no playlist chosen: nothing is added and the dialog stays
        // assertSame on the decor view shows the latest dialog is still this one and still
        // showing.
        assertSame(add, dialog());
        ((EditText) add.findViewById(R.id.playlist_name_text)).setText("Evening");
        tap(add, R.id.save_playlist_btn);
        // get() fails the test if the user has no playlist titled Evening.
        PlaylistValues evening = api().getPlaylistByUserId(me, me).execute().body().getPlaylistData().getPlaylistValues()
                .stream().filter(p -> p.getTitle().equals("Evening")).findFirst().get();
        assertEquals(id, evening.getPodcastValues().get(0).getPodcastId());

        tap(player, R.id.playing_menu_btn);
        tap(dialog(), R.id.report_abuse);
        View report = dialog();
        ((EditText) report.findViewById(R.id.reason_text)).setText("Spam");
        tap(report, R.id.save_btn);
        assertEquals("Report Successfully", ShadowToast.getTextOfLatestToast());
        // The last report line the server kept must start with "podcast", the id and a space.
        assertTrue(server().reports().get(server().reports().size() - 1).startsWith("podcast " + id + " "));

        tap(player, R.id.share_btn);
        View sheet = dialog();
        tap(sheet, R.id.whatsapp_share_btn);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text holds a media path with the podcast's pid and its title, the space
        // replaced by a hyphen.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("/media/" + story.getPid() + "/Sea-story"));
        // On Wi-Fi, download from the share sheet and save offline from the menu both hand the podcast's audio to the
        // DownloadManager.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tap(sheet, R.id.download_layout);
        tap(player, R.id.playing_menu_btn);
        tap(dialog(), R.id.save_offline_podcast);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Polls for up to 5 seconds until two download requests are recorded; the count assert
        // below fails if either is missing.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(downloads).getRequestCount() < 2 && System.currentTimeMillis() < end; ) {
            settle();
        }
        Cursor queued = downloads.query(new DownloadManager.Query());
        assertEquals(2, queued.getCount());
        // Both downloads, from the share sheet and from save offline, carry the podcast's media
        // URL.
        while (queued.moveToNext()) {
            assertEquals(story.getMediaUrl(), queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
    }

    /**
     * After 20 s of playback, Play on the playing row pauses it and a second tap resumes it, with
     * the label flipping each time.
     */
    @Test
    public void playOnThePlayingRowPausesAndResumesIt() throws IOException {
        upload(me, 60, "Dawn talk", "Noon talk");
        ListView list = myPodcasts().findViewById(R.id.podcast_list);
        row(list, 1).findViewById(R.id.play_btn).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        tap(row(list, 1), R.id.play_btn);
        assertFalse(service.isPlaying());
        assertEquals("Play", text(row(list, 1), R.id.play_btn));
        int at = service.player.mediaPlayer.getCurrentPosition();
        tap(row(list, 1), R.id.play_btn);
        assertTrue(service.isPlaying());
        assertEquals("Pause", text(row(list, 1), R.id.play_btn));
        // Resumed where it was, not loaded again.
        assertTrue(service.player.mediaPlayer.getCurrentPosition() >= at);
    }

    /**
     * Against a 60 s podcast: at 10 s a backward jump is refused with a toast and the position
     * stays 10000, while at 11 s it goes to 1000. At 51 s a forward jump, which would pass 60 s,
     * is refused and the position stays 51000.
     */
    @Test
    public void jumpsPastEitherEndAreRefused() throws IOException {
        upload(me, 60, "Dawn talk");
        View player = openPlayer(myPodcasts(), 0);
        MediaPlayer media = service.player.mediaPlayer;

        seek(player, 10);
        tap(player, R.id.play_previous_seconds);
        assertEquals("Cannot jump backward 10 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, media.getCurrentPosition());
        seek(player, 11);
        tap(player, R.id.play_previous_seconds);
        assertEquals(1000, media.getCurrentPosition());
        seek(player, 51);
        tap(player, R.id.play_next_seconds);
        assertEquals("Cannot jump forward 10 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(51000, media.getCurrentPosition());
    }

    @Test
    public void aFileOnThePhonePlaysWithTheSocialControlsHidden() {
        DashboardActivity dashboard = (DashboardActivity) startApp();
        PodcastValues song = new PodcastValues();
        song.setTitle("Rain song");
        song.setMediaUrl("/sdcard/Music/rain.mp3");
        // No upload is used here, so 60000 ms of media info is registered for the file path by
        // hand.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getMediaUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // As a Listen later row queues it.
        MusicPlayerController.INSTANCE.playList(new ArrayList<>(List.of(song)), song, 0, "listen_late_podcast_screen");
        // Queueing and starting are separate controller calls.
        MusicPlayerController.INSTANCE.play();
        settle();

        assertTrue(service.isPlaying());
        tap(dashboard.findViewById(R.id.player_btn), R.id.player_btn);
        View player = dashboard.findViewById(R.id.now_playing_view);
        assertEquals("Rain song", text(player, R.id.title_txt));
        assertEquals(View.GONE, player.findViewById(R.id.bottom_controls_layout).getVisibility());
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Uploads podcasts of the given length in seconds; returns them as the server lists them, newest first. */
    private static List<PodcastValues> upload(long author, int seconds, String... titles) throws IOException {
        for (String title : titles) {
            upload(author, title, 1);
        }
        // The author's whole list is fetched once after all uploads, so every podcast of the
        // author gets media info, earlier ones included.
        List<PodcastValues> podcasts = api().getUserPodcasts(author, author).execute().body().getPodcastData().getPodcastValues();
        for (PodcastValues p : podcasts) {
            // Lengths are registered in milliseconds: 60 seconds become 60000.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.getMediaUrl()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        }
        return podcasts;
    }

    /** The app from its start to the Dashboard's profile tab, where the user's own podcasts are listed. */
    private static DashboardActivity myPodcasts() {
        DashboardActivity dashboard = (DashboardActivity) startApp();
        dashboard.findViewById(R.id.profile_section).performClick();
        settle();
        return dashboard;
    }

    /** Taps Play on a row of the list and opens the full player from the mini player. */
    private View openPlayer(DashboardActivity dashboard, int position) {
        row(dashboard.findViewById(R.id.podcast_list), position).findViewById(R.id.play_btn).performClick();
        settle();
        dashboard.findViewById(R.id.player_btn).performClick();
        return dashboard.findViewById(R.id.now_playing_view);
    }

    /** The user drags the player's seek bar to a second. */
    private static void seek(View player, int second) {
        SeekBar progress = player.findViewById(R.id.progress);
        // The listener is called with fromUser true, as a drag reports it; a programmatic
        // setProgress would pass false. Progress is in seconds.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, second, true);
        settle();
    }

    /** The system hands a notification action's intent to the service. */
    private void deliver(Notification.Action action) {
        // The PendingIntent's saved intent is passed to onStartCommand with no flags and start id
        // 2, as the system would start the service again.
        service.onStartCommand(shadowOf(action.actionIntent).getSavedIntent(), 0, 2);
        settle();
    }
}
