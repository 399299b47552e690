/*
 * Handles a tap on a PodcastAdapter row. When the device is online, it opens CommentActivity with
 * the podcast owner's id as profile_id and the podcast id; when offline, it shows a short toast.
 * Every Context use goes through PodcastAdapter's static getContext accessor.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.network.response.PodcastValues;

public class OpenCommentsClickListener implements View.OnClickListener {

	public final PodcastAdapter adapter;
	public final PodcastValues podcast;

	public OpenCommentsClickListener(PodcastAdapter adapter, PodcastValues podcast) {
		this.adapter = adapter;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {

		// NetworkUtils.isNetworkAvailable tells whether the device is online
		if (common.util.NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(adapter))) {
			Intent intent = new Intent(PodcastAdapter.getContext(adapter), CommentActivity.class);
			// profile_id is the id from the podcast's user data, not the stored customer id.
			intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
			intent.putExtra("podcast_id", podcast.getPodcastId());
			PodcastAdapter.getContext(adapter).startActivity(intent);
		} else {
			Toast.makeText(PodcastAdapter.getContext(adapter), "No internet connection", Toast.LENGTH_SHORT).show();
		}
	}
}
