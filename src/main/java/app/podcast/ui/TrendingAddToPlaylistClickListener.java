/*
 * Confirm action of TrendingPodcastAdapter's add-to-playlist dialog. It looks up the typed
 * playlist name, and an unknown name returns before the dialog is closed. For a known name with a
 * network connection, it enqueues addPodcastToPlaylist with the adapter's playlist callback;
 * offline it shows a toast. The dialog is closed afterwards in both of these cases.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import app.network.ApiClient;

import com.android.penmyth.network.response.PodcastValues;

import java.util.HashMap;

public class TrendingAddToPlaylistClickListener implements View.OnClickListener {

	public final TrendingPodcastAdapter host;
	/**
	 * Raw map from playlist name to id; each value must be a Long, because onClick unboxes it with
	 * a long cast.
	 */
	public final HashMap playlistsByName;
	public final AutoCompleteTextView playlistInput;
	public final PodcastValues podcast;

	public TrendingAddToPlaylistClickListener(TrendingPodcastAdapter host, HashMap playlistsByName, AutoCompleteTextView playlistInput, PodcastValues podcast) {
		this.host = host;
		this.playlistsByName = playlistsByName;
		this.playlistInput = playlistInput;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {

		// The typed text must exactly match a key in playlistsByName. A missing key gives null,
		// and then a "Playlist not found" toast shows and nothing is added.
		Object playlistValue = playlistsByName.get(playlistInput.getText().toString());
		if (playlistValue == null) {
			Toast.makeText(TrendingPodcastAdapter.getContext(host), "Playlist not found", Toast.LENGTH_SHORT).show();
			return;
		}
		// The cast unboxes a Long; a value of another type, such as Integer, throws
		// ClassCastException here.
		long playlistId = (long) playlistValue;
		if (common.util.NetworkUtils.isNetworkAvailable(TrendingPodcastAdapter.getContext(host))) {
			ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, podcast.getPodcastId()).enqueue(TrendingPodcastAdapter.getPlaylistCallback(host));
		} else {
			Toast.makeText(TrendingPodcastAdapter.getContext(host), "No internet connection", Toast.LENGTH_SHORT).show();
		}
		if (TrendingPodcastAdapter.getDialog(host) != null && TrendingPodcastAdapter.getDialog(host).isShowing()) {
			TrendingPodcastAdapter.getDialog(host).dismiss();
		}
	}
}
