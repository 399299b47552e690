/*
 * Handles the create-playlist button in a trending podcast's dialog. It reads the typed name, and
 * when the name is non-empty and a network is available it sends the create request with the
 * podcast id and the stored customer id. The reply goes to the adapter's create-playlist callback.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.database.AppPreferences;
import app.network.ApiClient;

import com.android.penmyth.network.response.PodcastValues;

public class TrendingCreatePlaylistClickListener implements View.OnClickListener {

	public final TrendingPodcastAdapter host;
	public final EditText nameInput;
	public final PodcastValues podcast;

	public TrendingCreatePlaylistClickListener(TrendingPodcastAdapter host, EditText nameInput, PodcastValues podcast) {
		this.host = host;
		this.nameInput = nameInput;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {

		String name = nameInput.getText().toString();
		String message = null;
		if (TextUtils.isEmpty(name)) {
			message = "Please enter playlist name to create playlist";
		} else if (common.util.NetworkUtils.isNetworkAvailable(TrendingPodcastAdapter.getContext(host))) {
			ApiClient.getInstance().getApi().createPlaylist(podcast.getPodcastId(), name, AppPreferences.getInstance(TrendingPodcastAdapter.getContext(host)).getCustomerId()).enqueue(TrendingPodcastAdapter.getCreatePlaylistCallback(host));
			if (TrendingPodcastAdapter.getDialog(host) != null && TrendingPodcastAdapter.getDialog(host).isShowing()) {
				TrendingPodcastAdapter.getDialog(host).dismiss();
				return;
			}
		} else {
			message = "No internet connection";
		}
		// Reached on an empty name or no network. After a sent request, the return above skips it
		// once the dialog has been dismissed.
		Toast.makeText(TrendingPodcastAdapter.getContext(host), message, Toast.LENGTH_SHORT).show();
	}
}
