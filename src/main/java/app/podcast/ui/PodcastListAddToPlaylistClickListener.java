/*
 * Confirm action of CommonPodcastListAdapter's add-to-playlist dialog. The text typed in the input
 * picks a playlist id from the map. With a network connection it enqueues an addPodcastToPlaylist
 * request, and the result goes to the adapter's add-to-playlist callback; offline it shows a
 * toast. In both cases the dialog is then closed.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import java.util.HashMap;

import app.network.ApiClient;
import common.util.NetworkUtils;

public class PodcastListAddToPlaylistClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final AutoCompleteTextView playlistInput;
    /**
     * Raw map from playlist name to id; each value must be a Long, because onClick casts it to
     * Long.
     */
    public final HashMap playlistIds;
    public final CommonPodcastListAdapter host;

    public PodcastListAddToPlaylistClickListener(CommonPodcastListAdapter host, HashMap playlistIds, AutoCompleteTextView playlistInput, PodcastValues podcast) {
        this.host = host;
        this.playlistIds = playlistIds;
        this.playlistInput = playlistInput;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // The input text is looked up in playlistIds before the network check; text that is not a
        // key names no playlist, so nothing is added.
        Long playlistId = (Long) playlistIds.get(playlistInput.getText().toString());
        if (playlistId == null) {
            // The early return skips the dismiss below, so the dialog stays open when the name
            // matches no key.
            return;
        }
        if (NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(host))) {
            ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, podcast.getPodcastId()).enqueue(CommonPodcastListAdapter.getAddToPlaylistCallback(host));
        } else {
            Toast.makeText(CommonPodcastListAdapter.getContext(host), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        if (CommonPodcastListAdapter.getDialog(host) != null && CommonPodcastListAdapter.getDialog(host).isShowing()) {
            CommonPodcastListAdapter.getDialog(host).dismiss();
        }
    }
}
