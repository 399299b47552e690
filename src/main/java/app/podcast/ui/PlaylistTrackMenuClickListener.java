/*
 * Forwards a tap to the host adapter's showMenu with the podcast captured at construction, so each
 * row's listener carries its own podcast.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Opens the adapter's options menu for this podcast.
 */
public class PlaylistTrackMenuClickListener implements View.OnClickListener {
    public final PodcastListAdapter host;
    public final PodcastValues podcast;

    public PlaylistTrackMenuClickListener(PodcastListAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        host.showMenu(podcast);
    }
}
