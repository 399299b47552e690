package app.listener;

/**
 * Implemented by the screens that list podcasts: onPosition gets the id of a podcast whose like
 * button was tapped, onRefresh asks for the list to be reloaded (e.g. after a podcast is deleted).
 */
public interface PlaybackPositionListener {
    void onPosition(long podcastId);

    void onRefresh();
}
