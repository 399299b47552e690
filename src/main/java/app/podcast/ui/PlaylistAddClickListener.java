/*
 * Adds a podcast to an existing playlist chosen by name in an autocomplete field. The typed name
 * is looked up in the id map. A known name triggers an add request when online or a toast when
 * offline, and in both cases the owner's dialog is then closed if it is showing.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import java.util.HashMap;

import app.network.ApiClient;
import common.util.NetworkUtils;

public class PlaylistAddClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final AutoCompleteTextView playlistInput;
    /**
     * Raw map from playlist name to playlist id; its values must be Long, because onClick casts
     * them.
     */
    public final HashMap playlistIds;
    public final PodcastAdapter playlistDialogOwner;

    public PlaylistAddClickListener(PodcastAdapter playlistDialogOwner, HashMap playlistIds, AutoCompleteTextView playlistInput, PodcastValues podcast) {
        this.playlistDialogOwner = playlistDialogOwner;
        this.playlistIds = playlistIds;
        this.playlistInput = playlistInput;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // The typed text must be one of the playlistIds keys. A name not in the map sends no
        // request and leaves the dialog open.
        Long playlistId = (Long) playlistIds.get(playlistInput.getText().toString());
        if (playlistId == null) return;
        if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(playlistDialogOwner))) {
            // The result is handled by the adapter's add-to-playlist callback, not here.
            ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, podcast.getPodcastId()).enqueue(PodcastAdapter.getAddToPlaylistCallback(playlistDialogOwner));
        } else {
            Toast.makeText(PodcastAdapter.getContext(playlistDialogOwner), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // This runs after both the send and the offline toast, so once a known name was entered
        // the dialog closes either way.
        if (PodcastAdapter.getDialog(playlistDialogOwner) != null  && PodcastAdapter.getDialog(playlistDialogOwner).isShowing())
            PodcastAdapter.getDialog(playlistDialogOwner).dismiss();
    }
}
