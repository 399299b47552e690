/*
 * Forwards a tap to CommonPodcastListAdapter.openMenu with the podcast captured when the listener
 * was built. It keeps no state beyond that adapter and podcast.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastMenuClickListener implements View.OnClickListener {

	public final CommonPodcastListAdapter adapter;
	public final PodcastValues podcast;

	public PodcastMenuClickListener(CommonPodcastListAdapter adapter, PodcastValues podcast) {
		this.adapter = adapter;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {
		CommonPodcastListAdapter.openMenu(adapter, podcast);
	}
}
