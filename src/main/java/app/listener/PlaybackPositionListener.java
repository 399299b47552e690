package app.listener;

/**
 * Reports the playback position in milliseconds, and a separate stop event.
 */
public interface PlaybackPositionListener {
    void onPosition(long ms);

    void onStop();
}
