/*
 * Handles the tap that adds the current podcast to a playlist chosen by name. The typed text is
 * looked up in playlistIds to get a Long id. With a network the add request is queued and its
 * result goes to the NowPlayingView callback; without one a toast reports no connection.
 */
package app.nowplaying.listeners;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;

import java.util.HashMap;

import app.network.ApiClient;
import common.util.NetworkUtils;

public class AddToPlaylistClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    /**
     * Raw map from playlist display name to its id; any value that is not a Long fails the cast in
     * onClick.
     */
    public final HashMap playlistIds;
    public final AutoCompleteTextView playlistField;
    public final PodcastValues podcastValues;

    public AddToPlaylistClickListener(NowPlayingView nowPlayingView, HashMap playlistIds, AutoCompleteTextView playlistField, PodcastValues podcastValues) {
        this.nowPlayingView = nowPlayingView;
        this.playlistIds = playlistIds;
        this.playlistField = playlistField;
        this.podcastValues = podcastValues;
    }
    @Override
    public void onClick(View v) {
        // Text that is not a key in playlistIds names no playlist, so nothing is added.
        Long playlistId = (Long) playlistIds.get(playlistField.getText().toString());
        if (playlistId == null)
            return;
        if (NetworkUtils.isNetworkAvailable(nowPlayingView.context))
            ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, podcastValues.getPodcastId())
                    .enqueue(NowPlayingView.getAddToPlaylistCallback(nowPlayingView));
        else
            Toast.makeText(nowPlayingView.context, "No internet connection", Toast.LENGTH_SHORT).show();
        // Reached on both the online and offline paths, so the dialog closes even when no request
        // was sent; only an unknown name returns earlier and leaves it open.
        if (NowPlayingView.getAddPlaylistDialog(nowPlayingView) != null && NowPlayingView.getAddPlaylistDialog(nowPlayingView).isShowing())
            NowPlayingView.getAddPlaylistDialog(nowPlayingView).dismiss();
    }

}
