/*
 * Handles the create button in the add-to-playlist dialog. It checks the typed name, checks
 * connectivity, and then sends a create-playlist request carrying the podcast id, the name and the
 * stored customer id. The response is handled by the adapter's create-playlist callback, not here.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;

import retrofit2.Call;

public class DownloadCreatePlaylistClickListener implements View.OnClickListener {

    public final DownloadListAdapter adapter;
    public final EditText nameInput;
    public final PodcastValues podcast;

    public DownloadCreatePlaylistClickListener(DownloadListAdapter adapter, EditText inputText, PodcastValues podcast) {
        this.adapter = adapter;
        this.nameInput = inputText;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        // The name is sent exactly as typed, with no trimming, so a name made only of spaces
        // passes the empty check.
        String playlistName = nameInput.getText().toString();
        String message = null;
        // An empty name sends no request. The message is set here and shown below before the
        // dialog closes.
        if (TextUtils.isEmpty(playlistName)) {
            message = "Please enter playlist name to create playlist";
        } else {
            if (NetworkUtils.isNetworkAvailable(DownloadListAdapter.getContext(adapter))) {
                Call<BaseResponse> callSusbscribe = ApiClient.getInstance().getApi().
                        createPlaylist(podcast.getPodcastId(),
                                playlistName, AppPreferences.getInstance(DownloadListAdapter.getContext(adapter)).getCustomerId());
                // The request is asynchronous. The dialog closes right away and any success or
                // failure arrives later through the callback.
                callSusbscribe.enqueue(DownloadListAdapter.getCreatePlaylistCallback(adapter));

                if (DownloadListAdapter.getDialog(adapter) != null && DownloadListAdapter.getDialog(adapter).isShowing()) {
                    DownloadListAdapter.getDialog(adapter).dismiss();
                    // This return skips the toast below, so a request that was sent with the
                    // dialog visible shows no message from this method.
                    return;
                }
            } else {
                // Without a connection nothing is sent. The message is toasted below and the
                // dialog is closed.
                message = "No internet connection";
            }
        }
        // Both failure branches reach this point: their message is shown and the dialog is
        // dismissed if one exists.
        Toast.makeText(DownloadListAdapter.getContext(adapter), message, Toast.LENGTH_SHORT).show();
        if (DownloadListAdapter.getDialog(adapter) != null) {
            DownloadListAdapter.getDialog(adapter).dismiss();
        }
    }
}
