/*
 * Creates a new playlist from the typed name, containing the current podcast and tied to the
 * customer id from AppPreferences. A blank name or a missing network sets a message that ends up
 * in a toast. Otherwise the create request is queued with the NowPlayingView callback and the
 * add-playlist dialog is closed.
 */
package app.nowplaying.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;

public class CreatePlaylistClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final EditText playlistName;
    public final PodcastValues podcastValues;

    public CreatePlaylistClickListener(NowPlayingView nowPlayingView, EditText playlistName, PodcastValues podcastValues) {
        this.nowPlayingView = nowPlayingView;
        this.playlistName = playlistName;
        this.podcastValues = podcastValues;
    }
    @Override
    public void onClick(View v) {
        // Only the blank-name and offline cases set this; on the online path it stays null.
        String message = null;
        final String playlist = playlistName.getText().toString();
        if (TextUtils.isEmpty(playlist))
            message = "Please enter playlist name to create playlist";
        else {
            if (NetworkUtils.isNetworkAvailable(nowPlayingView.context)) {
                ApiClient.getInstance().getApi().createPlaylist(podcastValues.getPodcastId(), playlist, AppPreferences.getInstance(nowPlayingView.context).getCustomerId())
                        .enqueue(NowPlayingView.getCreatePlaylistCallback(nowPlayingView));
                if (NowPlayingView.getAddPlaylistDialog(nowPlayingView) != null && NowPlayingView.getAddPlaylistDialog(nowPlayingView).isShowing()) {
                    NowPlayingView.getAddPlaylistDialog(nowPlayingView).dismiss();
                    // Returning here skips the toast at the end, since no message was set on this
                    // path.
                    return;
                }

            } else
                message = "No internet connection";

        }
        Toast.makeText(nowPlayingView.context, message, Toast.LENGTH_SHORT).show();
    }
}
