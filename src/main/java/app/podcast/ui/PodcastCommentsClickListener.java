package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Opens the comments screen for a podcast while online, passing the adapter's ownerId as
 * profile_id.
 */
public class PodcastCommentsClickListener implements View.OnClickListener {

	public final CommonPodcastListAdapter adapter;
	public final PodcastValues podcast;

	public PodcastCommentsClickListener(CommonPodcastListAdapter adapter, PodcastValues podcast) {
		this.adapter = adapter;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {

		// ownerId lives on the adapter, not the row. It is set to this podcast's user id on every
		// click, so profile_id always belongs to the podcast being commented on.
		if (adapter.ownerId != podcast.getUserPodcastData().getId()) {
			adapter.ownerId = podcast.getUserPodcastData().getId();
		}

		if (common.util.NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(adapter))) {
			Intent intent = new Intent(CommonPodcastListAdapter.getContext(adapter), CommentActivity.class);
			intent.putExtra("profile_id", adapter.ownerId);
			intent.putExtra("podcast_id", podcast.getPodcastId());
			CommonPodcastListAdapter.getContext(adapter).startActivity(intent);
		} else {
			Toast.makeText(CommonPodcastListAdapter.getContext(adapter), "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
}
