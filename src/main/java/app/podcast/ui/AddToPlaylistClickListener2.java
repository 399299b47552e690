package app.podcast.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import app.network.ApiClient;

import com.android.penmyth.network.response.PodcastValues;

import java.util.HashMap;

public class AddToPlaylistClickListener2 implements View.OnClickListener {

	public final PodcastFragment2 host;
	public final HashMap playlistsByName;
	public final AutoCompleteTextView playlistInput;
	public final PodcastValues podcast;

	public AddToPlaylistClickListener2(PodcastFragment2 host, HashMap playlistsByName, AutoCompleteTextView playlistInput, PodcastValues podcast) {
		this.host = host;
		this.playlistsByName = playlistsByName;
		this.playlistInput = playlistInput;
		this.podcast = podcast;
	}

	@Override
	public void onClick(View view) {

		// The typed text must exactly match a key in playlistsByName. A missing key gives null,
		// and unboxing it to long throws.
		long playlistId = (long) playlistsByName.get(playlistInput.getText().toString());
		// b.y.Q.b tells whether the device is online
		if (b.y.Q.b(PodcastFragment2.getContext(host))) {
			ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, podcast.getPodcastId()).enqueue(PodcastFragment2.getRequestCallback(host));
		} else {
			Toast.makeText(PodcastFragment2.getContext(host), "No internet connection", Toast.LENGTH_SHORT).show();
		}
		// The dialog is dismissed whether or not a request was sent.
		if (PodcastFragment2.getDialog(host) != null && PodcastFragment2.getDialog(host).isShowing()) {
			PodcastFragment2.getDialog(host).dismiss();
		}
	}
}
