/*
 * Click handler that starts playback of a tapped podcast within the adapter's full list, or shows
 * a toast when no network is available.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.player.MusicPlayerController;
import common.util.NetworkUtils;

public class PlaylistPodcastClickListener implements View.OnClickListener {

    public final PodcastListAdapter host;
    public final PodcastValues podcast;
    /**
     * Index of the tapped item in the adapter's list, passed to the player together with the
     * podcast.
     */
    public final int position;

    public PlaylistPodcastClickListener(PodcastListAdapter host, PodcastValues podcast, int position) {
        this.host = host;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Without a connection the player is never touched and only the toast appears.
        if (NetworkUtils.isNetworkAvailable(PodcastListAdapter.getContext(host))) {
            // Start playing podcast
            MusicPlayerController.INSTANCE.playList(PodcastListAdapter.getPodcasts(host), podcast, position, "playlist_podcast_screen");
            // playList receives the whole list, the chosen podcast, its position and a source
            // label; play is called afterwards to start playback.
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(PodcastListAdapter.getContext(host), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
