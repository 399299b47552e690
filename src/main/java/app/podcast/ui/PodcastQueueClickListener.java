package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.player.MusicPlayerController;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Starts queue playback from the home feed while online. Offline, it shows only a toast.
 */
public class PodcastQueueClickListener implements View.OnClickListener {

	public final PodcastAdapter adapter;
	public final PodcastValues podcast;
	public final int position;

	public PodcastQueueClickListener(PodcastAdapter adapter, PodcastValues podcast, int position) {
		this.adapter = adapter;
		this.podcast = podcast;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// NetworkUtils.isNetworkAvailable tells whether the device is online
		if (common.util.NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(adapter))) {
			// The full posts list and the tapped podcast are passed with the podcast's index in it.
			MusicPlayerController.INSTANCE.playList(PodcastAdapter.getPosts(adapter), podcast, PodcastAdapter.getPosts(adapter).indexOf(podcast), "home_fragment");
			MusicPlayerController.INSTANCE.play();
		} else {
			Toast.makeText(PodcastAdapter.getContext(adapter), "No Internet connection", Toast.LENGTH_SHORT).show();
		}
	}
}
