package app.listener;

/**
 * Implemented by the screens that list podcasts: onLikeClicked gets the id of a podcast whose like
 * button was tapped, onRefresh asks for the list to be reloaded (e.g. after a podcast is deleted).
 */
public interface PodcastListListener {
    void onLikeClicked(long podcastId);

    void onRefresh();
}
