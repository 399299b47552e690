/*
 * Share button handler that hands its bound podcast to the adapter's showShareDialog and keeps no
 * state beyond the adapter and the podcast.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastListShareButtonListener implements View.OnClickListener {

	public final CommonPodcastListAdapter adapter;
	public final PodcastValues podcast;

	public PodcastListShareButtonListener(CommonPodcastListAdapter adapter, PodcastValues podcast) {
		this.adapter = adapter;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {
		adapter.showShareDialog(podcast);
	}
}
