package app.playback.ipc;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Commands of MusicService.PlayerBinder, called through MusicPlayerController.
 */
interface IPlaybackService {
    void setVolume(float value);
    void seekTo(long position);
    /** Follows the author (customer id, author id) and stores the podcast id for a refetch. */
    void followAuthor(long currentUserId, long podcastAuthorId, long podcastId);
    void setQueue(in List<PodcastValues> podcasts, in PodcastValues startPodcast, int queuePosition, String screenName);
    /** Jumps back 10 s. */
    void jumpBackward();
    /** True while the queue is not empty. */
    boolean hasPlaylist();
    /** Broadcasts the play position again. */
    void broadcastPlayPosition();
    /** Starts the current item, or pauses/resumes it when it is already loaded. */
    void play();
    /** Jumps forward 10 s. */
    void jumpForward();
    PodcastValues getCurrentPodcast();
    /** Toggles repeat-one. */
    void toggleRepeat();
    /** Plays or pauses the loaded item. */
    void togglePlayback();
    void next();
    void previous();
    /** Stops playback and clears the queue. */
    void reset();
}
