/*
 * Handles the create-playlist button in a dialog owned by PodcastAdapter. It reads the typed name,
 * and when the name is non-empty and the network is up, it queues a create request for the podcast
 * and closes the dialog.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;

public class CreatePlaylistClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final PodcastValues podcast;
    public final PodcastAdapter owner;

    public CreatePlaylistClickListener(PodcastAdapter owner, EditText nameInput, PodcastValues podcast) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString();
        String message = null;
        // An empty name stops here with a prompt toast and no request.
        if (TextUtils.isEmpty(name)) {
            message = "Please enter playlist name to create playlist";
        } else {
            if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(owner))) {
                // The request carries the podcast id, the typed name and the logged-in customer
                // id; its result goes to the adapter's create-playlist callback.
                ApiClient.getInstance().getApi().createPlaylist(podcast.getPodcastId(), name, AppPreferences.getInstance(PodcastAdapter.getContext(owner)).getCustomerId()).enqueue(PodcastAdapter.getCreatePlaylistCallback(owner));
                if (PodcastAdapter.getDialog(owner)  != null && PodcastAdapter.getDialog(owner) .isShowing()) {
                    PodcastAdapter.getDialog(owner) .dismiss();
                    // Returning here skips the toast below once the request is sent and the dialog
                    // closed.
                    return;
                }
            } else {
                message = "No internet connection";
            }
        }
        Toast.makeText(PodcastAdapter.getContext(owner), message, Toast.LENGTH_SHORT).show();
    }
}
