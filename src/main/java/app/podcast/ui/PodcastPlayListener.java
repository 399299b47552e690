/*
 * Starts playback from a trending row. With the network available, it hands the adapter's whole
 * podcast list, the tapped podcast and its position to the shared player controller, then starts
 * playback; offline, it only shows a toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.player.MusicPlayerController;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Playback listener delegate for {@link TrendingPodcastAdapter}.
 */
public class PodcastPlayListener implements View.OnClickListener {

    public final TrendingPodcastAdapter host;

    public final PodcastValues podcast;

    public final int position;

    public PodcastPlayListener(final TrendingPodcastAdapter host,
                               final PodcastValues podcast,
                               final int position) {
        this.host = host;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtils.isNetworkAvailable(TrendingPodcastAdapter.getContext(host))) {
            // Order matters here: the list and the starting item are handed over before play is
            // called.
            MusicPlayerController.INSTANCE.playList(
                    TrendingPodcastAdapter.getPodcasts(host),
                    podcast,
                    position,
                    "default"
            );
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(TrendingPodcastAdapter.getContext(host),
                    "No Internet connection",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
