/*
 * Starts playback from a podcast row when online. The adapter's whole list, the tapped item, its
 * position and the adapter's tag go to the shared player controller as the queue, and then play is
 * called. Offline taps only show a toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.player.MusicPlayerController;
import common.util.NetworkUtils;

public class PodcastActionClickListener implements View.OnClickListener {
    public final int position;
    public final PodcastValues podcastValues;
    public final CommonPodcastListAdapter owner;

    public PodcastActionClickListener(CommonPodcastListAdapter owner, PodcastValues podcastValues, int position) {
        this.owner = owner;
        this.podcastValues = podcastValues;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(owner))) {
            MusicPlayerController.INSTANCE.playList(CommonPodcastListAdapter.getPodcasts(owner),podcastValues,position, CommonPodcastListAdapter.getTag(owner));
            // Called after playList so that playback starts on the queue just set.
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(CommonPodcastListAdapter.getContext(owner), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
