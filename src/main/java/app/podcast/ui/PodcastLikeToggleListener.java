/*
 * Handles the like button on a PodcastAdapter row. It sets the button's selected state to the
 * opposite of isLikeByMe without changing the model, then hands the podcast id to the adapter's
 * feed listener.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastLikeToggleListener implements View.OnClickListener {

	public final PodcastAdapter adapter;
	public final PodcastValues podcast;
	public final PodcastAdapter.ViewHolder holder;

	public PodcastLikeToggleListener(PodcastAdapter adapter, PodcastValues podcast, PodcastAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.podcast = podcast;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		if (podcast.isLikeByMe()) {
			holder.likeButton.setSelected(false);
		} else {
			holder.likeButton.setSelected(true);
		}
		PodcastAdapter.getFeedListener(adapter).onLikeClicked(podcast.getPodcastId());
	}
}
