/*
 * Plays a queue of podcast episodes with a MediaPlayer inside a long-running service. Callers
 * control it through the IPlaybackService binder, notification buttons and system broadcasts. The
 * queue state in playlist, currentIndex, currentPodcast and samePodcast is shared by setPlaylist,
 * playNext, playPrevious and startPlayback, and startPlayback uses it to decide whether to load a
 * new URL or toggle the loaded one. State changes go out as package-local broadcasts for the
 * screens, and a media-style notification mirrors the current episode. Play counts, follow
 * requests and refreshed podcast data go through ApiClient with retrofit callbacks held in fields.
 * onCreate must run first, because it builds the playlist, player, handler thread and receiver
 * that every other method uses.
 */
package com.android.penmyth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.palette.graphics.Palette;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.models.PlayerValues;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.playback.ipc.IPlaybackService;
import app.database.AppPreferences;
import app.player.listeners.AudioFocusHandler;
import app.player.listeners.CommandReceiver;
import app.player.listeners.FollowAuthorCallback;
import app.player.listeners.PlayCountCallback;
import app.player.listeners.PodcastResponseCallback;
import app.player.listeners.ProgressUpdateRunnable;
import app.network.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import common.util.NetworkUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {

    public static final String                                        TAG                 = MusicService.class.getName();
    /**
     * Last bitmap delivered by ArtworkTarget. It stays null until the first load succeeds and is
     * then used as the large icon and as the palette source in buildNotification.
     */
    public               Bitmap                                       artwork             = null;
    /**
     * Holding the target in a field keeps it strongly reachable while Picasso loads it, since
     * Picasso is known to hold targets weakly.
     */
    private              Target                                       artworkTarget;
    public               NotificationManagerCompat                    notificationManager;
    /**
     * Set to this instance's hashCode in updateNotification and reused by onDestroy to cancel the
     * same notification.
     */
    public               int                                          notificationId;
    /**
     * Flipped by the binder's toggleRepeat and read in onCompletion to replay the episode instead
     * of advancing.
     */
    public               boolean                                      repeatEnabled       = false;
    /**
     * When true, startPlayback pauses or resumes the source already loaded instead of preparing a
     * URL. setPlaylist sets it, and playNext and playPrevious clear it.
     */
    public               boolean                                      samePodcast         = false;
    /**
     * Comes from setQueue and is echoed as the screen_name extra in every position broadcast.
     */
    public               String                                       screenName;
    /**
     * Volume stuffs
     */
    public               HandlerThread                                handlerThread;
    /**
     * Runs on handlerThread's looper and handles the volume fade and audio focus messages.
     */
    public               PlaybackHandler playbackHandler;
    /**
     * Player stuffs
     */
    public               MediaPlayerWrapper                           player;
    public               AudioManager                                 audioManager;
    public               ArrayList<PodcastValues>                     playlist;
    /**
     * Registered by requestAudioFocus in startPlayback and abandoned in onDestroy.
     */
    public final         AudioManager.OnAudioFocusChangeListener      audioFocusListener  = new AudioFocusHandler(this);
    public final         IBinder                                      binder              = new PlayerBinder(this);
    public final         BroadcastReceiver                            commandReceiver     = new CommandReceiver(this);
    /**
     * Remains -1 until onStartCommand runs, and onUnbind passes it to stopSelf.
     */
    public               int                                          lastStartId         = -1;
    /**
     * Index of currentPodcast within playlist. It is -1 before any queue is set and again after
     * stopPlayback.
     */
    public               int                                          currentIndex        = -1;

    //Play count, podcast and follow
    public long currentPodcastId       = 0L;
    public retrofit2.Callback<BaseResponse> playCountCallback   = new PlayCountCallback(this);
    public retrofit2.Callback<BaseResponse> followCallback      = new FollowAuthorCallback(this);
    public PodcastValues                    currentPodcast      = null;
    public retrofit2.Callback<PodcastResponse> podcastCallback = new PodcastResponseCallback(this);

    /**
     * Resumes the already prepared player without requesting audio focus or loading a source. The
     * position broadcast goes out before start, and the state broadcast and notification refresh
     * follow it.
     */
    public final void play() {
        broadcastPlayPosition(true);
        player.mediaPlayer.start();
        broadcastPlayerState(true);
        updateNotification();
    }


    /**
     * Stores the loaded bitmap in artwork. When it changed while something is queued, the
     * notification is rebuilt with it.
     */
    class ArtworkTarget implements Target {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom source) {
            // sameAs compares pixels, so a repeat load of the same picture does not rebuild the
            // notification. This matters because every buildNotification starts a new load, and
            // without the check each delivered bitmap would rebuild and trigger another load.
            boolean changed = artwork == null || !artwork.sameAs(bitmap);
            artwork = bitmap;
            // player is null after onDestroy and playlist is empty after stopPlayback, so a late
            // bitmap cannot bring a notification back in either state.
            if (changed && player != null && !playlist.isEmpty()) {
                updateNotification();
            }
        }

        /**
         * Failures and placeholders are ignored, so artwork keeps its previous bitmap and may
         * remain null.
         */
        @Override
        public void onBitmapFailed(Drawable drawable) {

        }

        @Override
        public void onPrepareLoad(Drawable drawable) {

        }
    }

    /**
     * Message codes are 6 for fade down, 7 for fade up and 5 for a focus change carried in arg1.
     * Codes 1, 2 and 4 are ignored, and any other code reapplies the stored volume. Each message
     * is handled while holding the service's monitor, and the weak reference lets queued messages
     * run harmlessly once the service is gone.
     */
    public static final class PlaybackHandler extends Handler {

        public final WeakReference<MusicService> serviceReference;
        public float volume = 1.0f;

        public PlaybackHandler(MusicService service, Looper looper) {
            super(looper);

            this.serviceReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            MusicService service = serviceReference.get();

            if (service != null) {
                synchronized (service) {
                    switch (msg.what) {
                        // Fade down
                        case 6:
                            // Starting from 1.0, the volume drops 0.05 every 10 ms and reaches the
                            // 0.2 floor after about 16 steps, roughly 160 ms. The final step
                            // clamps to 0.2 and stops rescheduling.
                            volume -= .05f;
                            if (volume > .2f) {
                                sendEmptyMessageDelayed(6, 10);
                            } else {
                                volume = .2f;
                            }
                            service.player.setVolume(volume);
                            break;
                        // Fade up
                        case 7:
                            // The volume rises in 0.01 steps, so going from 0.2 back to 1.0 takes
                            // about 80 steps of 10 ms, roughly 0.8 s, before it clamps at 1.0.
                            volume += .01f;
                            if (volume < 1.0f) {
                                sendEmptyMessageDelayed(7, 10);
                            } else {
                                volume = 1.0f;
                            }
                            service.player.setVolume(volume);
                            break;
                        // Audio focus change
                        case 5:
                            Log.d(TAG, "Received audio focus change event " + msg.arg1);
                            // Only the ducking loss acts here. A pending fade up is removed first
                            // so the two fades do not alternate, and then the fade down starts.
                            // Other focus codes are only logged.
                            switch (msg.arg1) {
                                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                                    removeMessages(7);
                                    sendEmptyMessage(6);
                                    break;
                            }
                            break;
                        case 1:
                        case 2:
                        case 4:
                            break;
                        default:
                            // Reapplies whatever volume the fades last left.
                            service.player.setVolume(volume);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Owns the MediaPlayer and receives its prepared, completion and error events. onError can
     * replace mediaPlayer with a new instance, which is why the static accessors read the field on
     * each call.
     */
    public static final class MediaPlayerWrapper implements MediaPlayer.OnErrorListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        /**
         * Starts out as playbackHandler, assigned in onCreate, and is replaced by a new Handler in
         * onPrepared. progressRunnable is posted on it and removed again on completion and on a
         * server error.
         */
        public Handler handler;
        public MediaPlayer mediaPlayer = new MediaPlayer();
        public Runnable progressRunnable;
        public final WeakReference<MusicService> serviceReference;

        public MediaPlayerWrapper(MusicService service) {
            progressRunnable = new ProgressUpdateRunnable(this);
            serviceReference = new WeakReference<>(service);

            // The partial wake lock keeps the CPU running during playback with the screen off. The
            // app must hold the WAKE_LOCK permission for this.
            mediaPlayer.setWakeMode(serviceReference.get(), PowerManager.PARTIAL_WAKE_LOCK);
        }

        public static MediaPlayer getPlayer(MediaPlayerWrapper wrapper) {
            return wrapper.mediaPlayer;
        }

        public static WeakReference getServiceReference(MediaPlayerWrapper wrapper) {
            return wrapper.serviceReference;
        }

        public static Handler getHandler(MediaPlayerWrapper wrapper) {
            return wrapper.handler;
        }

        public long getPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        /**
         * The cast truncates to int milliseconds, and the method returns the requested value
         * rather than the position actually reached.
         */
        public long seekTo(long whereto) {
            mediaPlayer.seekTo((int) whereto);
            return whereto;
        }

        /**
         * An IllegalStateException from a player in a bad state is logged and swallowed, so a fade
         * step on the handler thread does not crash the service.
         */
        public void setVolume(float vol) {
            try {
                mediaPlayer.setVolume(vol, vol);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns true only when a source was set and prepared. An IllegalStateException from the
         * player is turned into false.
         */
        public boolean play(String podcastUrl) {
            try {
                return prepareSource(mediaPlayer, podcastUrl);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
        }

        public final boolean prepareSource(MediaPlayer player, String newValue) {
            // Any string containing jpg or png anywhere, such as a path ending in cover.png, is
            // rejected before the player is touched, so current playback keeps running.
            if (newValue.contains("jpg") || newValue.contains("png"))
                return false;

            try {
                // reset returns the player to the idle state, so setDataSource is accepted
                // whatever state the previous track left it in.
                player.reset();
                player.setOnPreparedListener(null);

                // content URIs need the Context to resolve them, while other strings go straight
                // to the player as a path or URL.
                if (newValue.startsWith("content://")) {
                    player.setDataSource(serviceReference.get(), Uri.parse(newValue));
                } else {
                    player.setDataSource(newValue);
                }

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks the calling thread until the source is ready. The prepared,
                // completion and error listeners are attached only after it returns.
                player.prepare();
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
            } catch (final IOException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            }
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            serviceReference.get().broadcastLoadSong(true);
            serviceReference.get().broadcastPlayerValues("00:00", 0);
            serviceReference.get().broadcastPlayerTime("00:00", 0);
            handler.removeCallbacks(progressRunnable);
            if (serviceReference.get().repeatEnabled) {
                // playNext sends its own play count, so only the repeat branch sends one here.
                if (getCurrentPodcast(serviceReference.get()).getUserPodcastData() != null) {
                    serviceReference.get().sendPlayCount(mediaPlayer.getCurrentPosition());
                }
                startPlaybackOf(serviceReference.get());
            } else {
                serviceReference.get().playNext();
                serviceReference.get().broadcastPlayPosition(false);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "Music Server Error what: " + what + " extra: " + extra);

            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:

                    final MusicService serv = serviceReference.get();

                    handler.removeCallbacks(progressRunnable);
                    mediaPlayer.release();
                    // The new instance has no data source or listeners until the next
                    // prepareSource. Wake mode belongs to the released player, so it is applied
                    // again here.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setWakeMode(serv, PowerManager.PARTIAL_WAKE_LOCK);

                    serviceReference.get().broadcastPlayPosition(false);

                    return true;
                default:
                    break;
            }

            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            mediaPlayer.start();
            serviceReference.get().updateNotification();
            serviceReference.get().broadcastLoadSong(true);
            serviceReference.get().broadcastCurrentPodcast(getCurrentPodcast(serviceReference.get()));

            if (mediaPlayer != null) {
                serviceReference.get().broadcastPlayerValues(String.valueOf(NetworkUtils.formatDuration(mediaPlayer.getDuration())), mediaPlayer.getDuration() / 1000);
                // new Handler() binds to the looper of the thread delivering this callback and
                // replaces the playbackHandler reference. The zero delay makes the first progress
                // tick run at once.
                handler = new Handler();
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 0);
                serviceReference.get().broadcastPlayPosition(true);
            }
        }
    }

    /**
     * The AIDL stub handed out by onBind. Cross-process calls arrive on binder threads. Every
     * method reads the service through the weak reference, which returns null once the service has
     * been collected.
     */
    public static final class PlayerBinder extends IPlaybackService.Stub {

        public final WeakReference<MusicService> serviceRef;

        public PlayerBinder(final MusicService service) {
            serviceRef = new WeakReference<>(service);

        }

        @Override
        public void setVolume(float volume) throws RemoteException {
            Log.d(TAG, String.valueOf(volume));
            MusicService.setVolume(serviceRef.get(), volume);
        }

        @Override
        public void seekTo(long position) throws RemoteException {
            MusicService.seekTo(serviceRef.get(), position);
        }

        @Override
        public void followAuthor(long currentUserId, long podcastAuthorId, long podcastId)
                throws RemoteException {
            // Stores the podcast id so fetchPodcastById can request it later. The follow request
            // runs asynchronously and reports to followCallback.
            setCurrentPodcastId(serviceRef.get(), podcastId);
            ApiClient.getInstance().getApi().followUser(currentUserId, podcastAuthorId)
                    .enqueue(serviceRef.get().followCallback);
        }

        @Override
        public void setQueue(List<PodcastValues> podcasts, PodcastValues startPodcast, int queuePosition, String screenName)
                throws RemoteException {
            // Only replaces the queue, and nothing starts playing until play is called.
            serviceRef.get().setPlaylist(podcasts, startPodcast, queuePosition, screenName);
        }

        public boolean isPlayingRemote() throws RemoteException {
            return serviceRef.get().isPlaying();
        }

        @Override
        public void jumpBackward() throws RemoteException {
            MusicService.jumpBackward(serviceRef.get());
        }

        @Override
        public boolean hasPlaylist() throws RemoteException {
            return serviceRef.get().hasPlaylist();
        }

        @Override
        public void broadcastPlayPosition() throws RemoteException {
            // Re-sends the current index and playing flag on request.
            serviceRef.get().broadcastPlayPosition(serviceRef.get().isPlaying());
        }

        @Override
        public void play() throws RemoteException {
            // Goes through startPlayback, which requests focus and then loads or toggles.
            // togglePlayback instead calls play or pause directly.
            startPlaybackOf(serviceRef.get());
        }

        @Override
        public void jumpForward() throws RemoteException {
            MusicService.jumpForward(serviceRef.get());
        }

        @Override
        public PodcastValues getCurrentPodcast() throws RemoteException {
            return MusicService.getCurrentPodcast(serviceRef.get());
        }

        @Override
        public void toggleRepeat() throws RemoteException {
            // The new value is broadcast under the rewind_state action.
            serviceRef.get().repeatEnabled = !serviceRef.get().repeatEnabled;
            serviceRef.get().broadcastRepeatState();
        }

        @Override
        public void togglePlayback() throws RemoteException {
            MusicService.togglePlayback(serviceRef.get());
        }

        @Override
        public void next() throws RemoteException {
            serviceRef.get().playNext();
        }

        @Override
        public void previous() throws RemoteException {
            serviceRef.get().playPrevious();
        }

        @Override
        public void reset() throws RemoteException {
            // Clears the queue and removes the notification through stopPlayback.
            stopPlayback(serviceRef.get());
        }
    }

    public boolean hasPlaylist() {
        return playlist.size() != 0;
    }

    public void setPlaylist(List<PodcastValues> sourceList, PodcastValues podcast, int index, String screenName) {
        // samePodcast becomes true only when both the index and the podcast id match the current
        // ones. For example, if 3 and id 42 are current, a call with index 3 and id 42 makes
        // startPlayback pause or resume, while index 4 makes it load a new source. currentPodcast
        // is read here before it is replaced.
        samePodcast = !(currentIndex != index || currentPodcast.getPodcastId() != podcast.getPodcastId());
        // The entries are copied into the service-owned list, so later changes to sourceList do
        // not resize the queue.
        playlist.clear();
        playlist.addAll(sourceList);
        currentPodcast = podcast;
        currentIndex = index;
        this.screenName = screenName;
    }

    /**
     * setPackage limits delivery to receivers in this app. podcast_id is left out when no episode
     * is current.
     */
    public void broadcastPlayPosition(boolean playing) {
        Intent settingBroadcast = new Intent("change_podcast_play_pos");
        settingBroadcast.setPackage(this.getPackageName());
        settingBroadcast.putExtra("position", currentIndex);
        settingBroadcast.putExtra("screen_name", screenName);
        settingBroadcast.putExtra("is_playing", playing);
        if (currentPodcast != null)
            settingBroadcast.putExtra("podcast_id", currentPodcast.getPodcastId());

        sendBroadcast(settingBroadcast);
        Log.d(TAG, "Setting player position");
    }

    public void broadcastCurrentPodcast(PodcastValues podcastValues) {
        Intent settingBroadcast = new Intent("current_podcast");
        settingBroadcast.setPackage(this.getPackageName());
        settingBroadcast.putExtra("podcast", podcastValues);
        sendBroadcast(settingBroadcast);
    }

    /**
     * Send Total duration time and duration
     *
     * @param minAudioValue Value in String
     * @param maxDuration   Duration of the song
     */
    public void broadcastPlayerValues(String minAudioValue, int maxDuration) {
        // The total time goes out both as a string and as a number of seconds. onPrepared sends
        // real values and onCompletion sends 00:00 and 0.
        PlayerValues playerValues = new PlayerValues();
        playerValues.setMaxAudioTime(minAudioValue);
        playerValues.setMaxDuration(maxDuration);

        Intent playerValueBroadcast = new Intent("player_values");
        playerValueBroadcast.setPackage(this.getPackageName());
        playerValueBroadcast.putExtra("player_data", playerValues);
        sendBroadcast(playerValueBroadcast);
    }

    /**
     * Send current status of player stuffs
     *
     * @param minAudioValue Values in String
     * @param position      Current position to seek
     */
    public final void broadcastPlayerTime(String minAudioValue, int position) {
        // Carries the elapsed time as a string together with the position, under the
        // player_current_time action.
        PlayerValues playerValues = new PlayerValues();
        playerValues.setMinAudioTime(minAudioValue);
        playerValues.setCurrentPosition(position);

        Intent playerStateBroadcast = new Intent("player_current_time");
        playerStateBroadcast.setPackage(this.getPackageName());
        playerStateBroadcast.putExtra("player_data", playerValues);
        sendBroadcast(playerStateBroadcast);
    }

    public void broadcastLoadSong(boolean loadSong) {
        Intent loadSongBroadcast = new Intent("load_song");
        loadSongBroadcast.setPackage(this.getPackageName());
        loadSongBroadcast.putExtra("state", loadSong);
        sendBroadcast(loadSongBroadcast);
    }

    public void broadcastRepeatState() {
        Intent repeatBroadcast = new Intent("rewind_state");
        repeatBroadcast.setPackage(this.getPackageName());
        repeatBroadcast.putExtra("state", repeatEnabled);
        sendBroadcast(repeatBroadcast);
    }

    public final void broadcastPlayerState(boolean isPlaying) {
        Intent playStateBroadcast = new Intent("player_state");
        playStateBroadcast.setPackage(this.getPackageName());
        playStateBroadcast.putExtra("state", isPlaying);
        sendBroadcast(playStateBroadcast);
    }

    public void updateNotification() {
        // buildNotification needs the author's name and picture, so without an episode or author
        // data every notification is cancelled instead. On O and later, startForeground keeps the
        // service in the foreground with this notification. On older versions the notification is
        // just posted.
        if (currentPodcast == null || currentPodcast.getUserPodcastData() == null) {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } else {
            this.notificationId = hashCode();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(notificationId, buildNotification());
            } else {
                notificationManager.notify(notificationId, buildNotification());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, and every queue method assumes onCreate has already run.
        playlist = new ArrayList<>();
        this.notificationManager = NotificationManagerCompat.from(this);
        String channelId = "penmyth_podcast_channel";
        // The channel id must match the one passed to the builder in buildNotification.
        // IMPORTANCE_LOW keeps the notification silent, and creating a channel that already exists
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Penmyth Podcasts", NotificationManager.IMPORTANCE_LOW);
            notifManager.createNotificationChannel(notificationChannel);
        }
        // This thread, at background priority, runs PlaybackHandler's messages away from the main
        // thread.
        handlerThread = new HandlerThread("MusicPlayerHandler",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        playbackHandler = new PlaybackHandler(this, handlerThread.getLooper());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        player = new MediaPlayerWrapper(this);
        // The wrapper's handler starts as playbackHandler until onPrepared replaces it.
        player.handler = playbackHandler;

        IntentFilter publicFilter;

        publicFilter = new IntentFilter();
        publicFilter.addAction("com.android.penmyth.musicservicecommand");
        publicFilter.addAction("com.android.penmyth.pause");
        publicFilter.addAction("com.android.penmyth.stop");
        publicFilter.addAction("com.android.penmyth.next");
        publicFilter.addAction("com.android.penmyth.previous");
        publicFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        publicFilter.addAction(Intent.ACTION_SCREEN_ON);
        // togglepause is not in this filter. It reaches the service through the PendingIntents
        // from commandIntent and then onStartCommand. The actions listed here go to
        // CommandReceiver.
        registerReceiver(commandReceiver, publicFilter);
    }

    @Override
    public void onDestroy() {
        // The receiver is removed first so no command arrives during teardown. Pending messages
        // are cleared before the thread quits. Setting player to null makes isPlaying return false
        // and stops ArtworkTarget from rebuilding the notification.
        super.onDestroy();

        unregisterReceiver(commandReceiver);
        notificationManager.cancel(this.notificationId);

        playbackHandler.removeCallbacksAndMessages(null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // quitSafely lets messages that are already due finish, while quit drops everything
            // pending.
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }

        player.mediaPlayer.release();
        player = null;

        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, and
        // handleCommandIntent treats null as no action.
        lastStartId = startId;

        handleCommandIntent(intent);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // stopSelf with a start id stops the service only if no newer start request has arrived.
        // Returning true makes later binds go through onRebind.
        stopSelf(lastStartId);
        return true;
    }

    public boolean isPlaying() {
        return player != null && player.mediaPlayer.isPlaying();
    }

    /**
     * The single entry point that both loads and toggles. For a new episode it prepares
     * currentPodcast's URL, and starting is left to onPrepared. For the same episode it pauses if
     * playing and resumes otherwise. Each path then broadcasts state and refreshes the
     * notification.
     */
    public final void startPlayback() {
        int status = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        Log.d(TAG, "Starting playback: audio focus request status = " + status);

        // If focus is denied, nothing changes and nothing is broadcast.
        if (status != AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            return;

        if (!samePodcast) {
            if (playlist.size() != 0 && currentPodcast != null) {
                String podcastUrl = currentPodcast.getMediaUrl();
                // With an empty playlist, no current episode or a null player, nothing is loaded,
                // but the notification and the broadcasts still run.
                if (player != null) {
                    if (!player.play(podcastUrl)) {
                        return;
                    }
                }
            }
            updateNotification();
            broadcastCurrentPodcast(currentPodcast);
        } else {
            // The same episode while playing is paused and the method returns early, so the
            // playing state true sent at the end is skipped.
            if (isPlaying()) {
                player.mediaPlayer.pause();
                broadcastPlayerState(false);
                updateNotification();
                broadcastCurrentPodcast(currentPodcast);
                broadcastPlayPosition(false);
                return;
            } else {
                player.mediaPlayer.start();
                broadcastPlayPosition(true);
            }
        }

        broadcastPlayerState(true);
        updateNotification();
        broadcastCurrentPodcast(currentPodcast);
    }

    public final Notification buildNotification() {
        // Requires currentPodcast and its user data to be non-null, which updateNotification
        // checks before calling.
        String albumName = currentPodcast.getTitle();
        String artistName = currentPodcast.getUserPodcastData().getUsername();
        boolean isPlaying = isPlaying();

        String text = TextUtils.isEmpty(albumName)
                ? artistName
                : artistName + " - " + albumName;

        int playButtonResId = isPlaying
                ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play;

        //Load Image and set it on artwork
        artworkTarget = new ArtworkTarget();
        Picasso.with(this)
                .load(currentPodcast.getUserPodcastData().getProfilePicture())
                .into(artworkTarget);

        boolean isV21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        // The default colour. It is replaced below by the palette colour when artwork exists.
        int pink = Color.rgb(0xD8, 0x1B, 0x60);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "penmyth_podcast_channel");
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setLargeIcon(artwork);
        builder.setColor(pink);
        builder.setContentTitle(currentPodcast.getTitle());
        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis());
        // The actions are added in the order previous, play or pause, next. Each one fires a
        // service intent handled by handleCommandIntent.
        builder.addAction(android.R.drawable.ic_media_previous, "", commandIntent("com.android.penmyth.previous"));
        builder.addAction(playButtonResId, "", commandIntent("com.android.penmyth.togglepause"));
        builder.addAction(android.R.drawable.ic_media_next, "", commandIntent("com.android.penmyth.next"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Hide the timestamp
            builder.setShowWhen(false);
        }

        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("open_player", true);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent for this activity carry the current
        // extras.
        PendingIntent appIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(appIntent);

        if (isV21) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setStyle(new MediaStyle());

            int[] actionsToShow = {0, 1, 2, 3};
            MediaStyle mediaStyle = new MediaStyle();
            mediaStyle.setShowActionsInCompactView(actionsToShow);
            builder.setStyle(mediaStyle);
        }

        if (artwork != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Generate Palette for notification
            int accentColor = getResources().getColor(R.color.colorAccent);
            // The vibrant swatch of the artwork is used when one exists, and otherwise the app's
            // accent colour.
            Palette.Swatch dominantColor = Palette.from(artwork).generate().getVibrantSwatch();
            builder.setColor(dominantColor != null ? dominantColor.getRgb() : accentColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the whole notification background takes the chosen colour.
            builder.setColorized(true);
        }
        return builder.build();
    }

    public final PendingIntent commandIntent(String command) {
        // All three PendingIntents use request code 0, but their intents differ by action, so the
        // system keeps them as separate PendingIntents.
        ComponentName pausePlay = new ComponentName(this, MusicService.class);
        Intent serviceIntent = new Intent(command);
        serviceIntent.setComponent(pausePlay);
        return PendingIntent.getService(this, 0, serviceIntent, 0);
    }

    /**
     * togglepause plays when stopped and otherwise falls through to pause. AUDIO_BECOMING_NOISY
     * pauses only while playing. Any other action, including a null one, is ignored. The "command"
     * extra is only logged.
     */
    public void handleCommandIntent(Intent intent) {
        String action = null;
        String command = null;
        if (intent != null) {
            action = intent.getAction();
            command = intent.getStringExtra("command");
        }

        Log.d(TAG, "handleCommandIntent: action = " + action + ", command = " + command);

        // next and previous are acted on whether or not audio is playing.
        if ("com.android.penmyth.next".equals(action)) {
            playNext();
        } else if ("com.android.penmyth.previous".equals(action)) {
            playPrevious();
        } else {
            if ("com.android.penmyth.togglepause".equals(action)) {
                if (!isPlaying()) {
                    play();
                    return;
                }
            } else if (!AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action) || !isPlaying()) {
                return;
            }
            pause();
        }
    }

    /**
     * Records a play count for the episode being left, at its current position, and then moves
     * forward with wrap-around. For example, in a queue of 3, index 2 goes to 0 and index 0 goes
     * to 1. Nothing happens when no episode is current or the queue is empty.
     */
    public void playNext() {
        if (currentPodcast == null) {
            return;
        }
        broadcastPlayerState(false);
        if (currentPodcast.getUserPodcastData() != null) {
            sendPlayCount(MediaPlayerWrapper.getPlayer(player).getCurrentPosition());
        }

        if (playlist.size() != 0) {
            int newPosition;
            int countPlayerPos = currentIndex;
            // At the last index the queue wraps to the first episode.
            if (countPlayerPos == playlist.size() - 1) {
                currentPodcast = playlist.get(0);
                currentIndex = 0;
            } else {
                if (countPlayerPos < playlist.size() - 1) {
                    currentPodcast = playlist.get(countPlayerPos + 1);
                    newPosition = countPlayerPos + 1;
                    currentIndex = newPosition;
                }
                broadcastLoadSong(false);
            }
            samePodcast = false;
            startPlayback();
            // A load_song false is sent after startPlayback on every path, and the non-wrapping
            // branch sends one beforehand as well.
            broadcastLoadSong(false);
        }
    }


    /**
     * Records a play count and moves back with wrap-around. In a queue of 4, index 0 gives
     * newPosition 4 and then 3 after the shared decrement, index 1 takes the early return at 0,
     * and index 3 picks entry 2 and ends at 3 minus 1, which is 2.
     */
    public void playPrevious() {
        if (currentPodcast == null) {
            return;
        }
        broadcastPlayerState(false);
        if (currentPodcast.getUserPodcastData() != null) {
            sendPlayCount(MediaPlayerWrapper.getPlayer(player).getCurrentPosition());
        }
        if (playlist.size() != 0) {
            int newPosition = 0;
            int countPlayerPos = currentIndex;
            // The first index wraps to the last entry, and the size set here drops by one below.
            if (countPlayerPos == 0) {
                currentPodcast = playlist.get(playlist.size() - 1);
                newPosition = playlist.size();
            } else if (countPlayerPos - 1 == 0) {
                currentPodcast = playlist.get(0);
                newPosition = 0;
                currentIndex = newPosition;
                samePodcast = false;

                startPlayback();
                broadcastLoadSong(false);
                return;
            } else {
                if (countPlayerPos > 0) {
                    currentPodcast = playlist.get(countPlayerPos - 1);
                    newPosition = currentIndex;
                }
                broadcastLoadSong(false);
            }
            // The shared decrement that turns the value chosen above into the final index.
            newPosition = newPosition - 1;
            currentIndex = newPosition;
            samePodcast = false;

            startPlayback();
            broadcastLoadSong(false);
        }
    }

    /*==============================================================================================
    ===================================        Send Play Count  ===================================
    ==============================================================================================*/
   public void sendPlayCount(int currentPlayPosition) {
       // The position is in milliseconds, as returned by getCurrentPosition, and is sent in
       // seconds. The play is recorded for the signed-in customer (the listener).
       Log.d(TAG, "Sending play count >>>> " + "Current duration : " + String.valueOf(currentPlayPosition) + ">>> converted Time on UI " + NetworkUtils.formatDuration(currentPlayPosition));
       // currentPodcast must be non-null, and both playNext and playPrevious check it first. For
       // example, 65432 ms is sent as 65 seconds by integer division.
       ApiClient.getInstance().getApi().addPodcastPlayCount(currentPodcast.getPodcastId(), AppPreferences.getInstance(getApplicationContext()).getCustomerId(),
               currentPlayPosition / 1000).enqueue(playCountCallback);
   }


    public void fetchPodcastById(){
        // Requests the podcast stored in currentPodcastId for the stored customer. The response
        // goes to podcastCallback, and applyPodcastResponse passes a response on to
        // updatePodcastValues.
        ApiClient.getInstance().getApi().getPodcastById(currentPodcastId,
                AppPreferences.getInstance(getApplicationContext()).getCustomerId()).enqueue(podcastCallback);
    }

   public final void updatePodcastValues(PodcastResponse podcastResponse) {
        // Only the first returned value is used, and an empty result does nothing. The broadcast
        // goes out first. In the queue, an entry with the same podcast id is replaced whole, and
        // other entries by the same author get the new author data.
        if (podcastResponse.getPodcastData().getPodcastValues().size() > 0) {
            ArrayList<PodcastValues> callbackValues = podcastResponse.getPodcastData().getPodcastValues();
            PodcastValues updatedValue = callbackValues.get(0);
            //Broadcast updated value to home and other screens
            Intent localPodcastUpdate = new Intent("setting_podcast_value");
            localPodcastUpdate.setPackage(this.getPackageName());
            localPodcastUpdate.putExtra("podcast", updatedValue);
            sendBroadcast(localPodcastUpdate);
            for (int i = 0; i < playlist.size(); i++) {
                PodcastValues podcast = playlist.get(i);
                if (podcast.getPodcastId() == updatedValue.getPodcastId()) {
                    Log.d(TAG, "Setting podcast data");
                    playlist.set(i, updatedValue);
                } else if (podcast.getUserPodcastData() != null
                        && podcast.getUserPodcastData().getId() == updatedValue.getUserPodcastData().getId()) {
                    Log.d(TAG, "user data");
                    podcast.setUserPodcastData(updatedValue.getUserPodcastData());
                    playlist.set(i, podcast);
                }
            }
        }
    }

    /**
     * Returns the id it stored.
     */
    public static long setCurrentPodcastId(MusicService service, long podcastId) {
        service.currentPodcastId = podcastId;
        return podcastId;
    }

    public static void applyPodcastResponse(MusicService service, PodcastResponse response) {
        service.updatePodcastValues(response);
    }

    public static PodcastValues getCurrentPodcast(MusicService service) {
        return service.currentPodcast;
    }

    /**
     * Static entry points that let the binder and the wrapper reach instance methods through a
     * service reference.
     */
    public static void startPlaybackOf(MusicService service) {
        service.startPlayback();
    }

    public static void seekTo(MusicService service, long whereTo) {
        // Goes to the MediaPlayer directly, bypassing the wrapper's seekTo. The cast to int
        // truncates.
        service.player.mediaPlayer.seekTo((int) whereTo);
    }

    public static void setVolume(MusicService service, float volume) {
        service.player.setVolume(volume);
    }

    public static void togglePlayback(MusicService service) {
        // Uses play and pause directly, so no focus is requested and no source is loaded.
        if (service.isPlaying()) {
            service.pause();
        } else {
            service.play();
        }
    }

    public final void pause() {
        // The mirror of play: the position broadcast comes first, then the player pauses, and the
        // state and notification are refreshed.
        broadcastPlayPosition(false);
        player.mediaPlayer.pause();
        broadcastPlayerState(false);
        updateNotification();
    }

    public static void stopPlayback(MusicService service) {
        // reset leaves the player idle with no source. The queue is emptied and the index is set
        // back to -1.
        service.player.mediaPlayer.reset();
        service.playlist.clear();
        service.currentIndex = -1;
        // The lists showing Pause on the stopped row go back to Play.
        service.broadcastPlayPosition(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(false) leaves the notification in place, and cancelAll then removes
            // it.
            service.stopForeground(false);
        }
        service.notificationManager.cancelAll();
    }

    public static void jumpForward(MusicService service) {
        // Moves forward 10000 ms only if that stays within the duration. At 55000 ms of a 60000 ms
        // episode the target would be 65000, so the toast is shown instead.
        if ((service.player.getPosition() + 10000) <= service.player.mediaPlayer.getDuration()) {
            service.player.seekTo(service.player.getPosition() + 10000);
        } else {
            Toast.makeText(service.getApplicationContext(), "Cannot jump forward 10 seconds", Toast.LENGTH_SHORT).show();
        }
    }

    public static void jumpBackward(MusicService service) {
        // The target must be strictly above 0. At 12000 ms the player seeks to 2000, while at
        // exactly 10000 ms the toast is shown.
        if ((service.player.getPosition() - 10000) > 0) {
            service.player.seekTo(service.player.getPosition() - 10000);
        } else {
            Toast.makeText(service.getApplicationContext(), "Cannot jump backward 10 seconds", Toast.LENGTH_SHORT).show();
        }
    }
}
