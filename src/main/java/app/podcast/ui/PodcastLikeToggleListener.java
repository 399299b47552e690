package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastLikeToggleListener implements View.OnClickListener {

	public final HomeAdapter adapter;
	public final PodcastValues podcast;
	public final HomeAdapter.ViewHolder holder;

	public PodcastLikeToggleListener(HomeAdapter adapter, PodcastValues podcast, HomeAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.podcast = podcast;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {

		// isLikeByMe is not changed here, so the button shows the opposite of the stored flag
		// until the data is reloaded.
		if (podcast.isLikeByMe()) {
			holder.likeButton.setSelected(false);
		} else {
			holder.likeButton.setSelected(true);
		}
		HomeAdapter.getFeedListener(adapter).onLikeClicked(podcast.getPodcastId());
	}
}
