/*
 * Handles the like button on a CommonPodcastListAdapter row. It sets the button's selected state
 * to the opposite of the podcast's isLikeByMe flag, then passes the podcast id to the adapter's
 * podcast listener.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastLikeToggleAltListener implements View.OnClickListener {

	public final CommonPodcastListAdapter adapter;
	public final PodcastValues podcast;
	public final CommonPodcastListAdapter.PodcastViewHolder holder;

	public PodcastLikeToggleAltListener(CommonPodcastListAdapter adapter, PodcastValues podcast, CommonPodcastListAdapter.PodcastViewHolder holder) {
		this.adapter = adapter;
		this.podcast = podcast;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		// isLikeByMe is only read here, so the model keeps its old value and only the button's
		// selection flips.
		if (podcast.isLikeByMe()) {
			holder.likeButton.setSelected(false);
		} else {
			holder.likeButton.setSelected(true);
		}
		CommonPodcastListAdapter.getPodcastListener(adapter).onLikeClicked(podcast.getPodcastId());
	}
}
