/*
 * Create action in CommonPodcastListAdapter's playlist dialog. It reads the name from the text
 * field. An empty name sets one error message and no connection sets another; otherwise it
 * enqueues a createPlaylist request with the podcast id, the name and the stored customer id, and
 * the result goes to the adapter's create-playlist callback.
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

public class PodcastListCreatePlaylistClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final CommonPodcastListAdapter owner;

    public PodcastListCreatePlaylistClickListener(CommonPodcastListAdapter owner, EditText nameText, PodcastValues podcast) {
        this.owner = owner;
        this.nameText = nameText;
        this.podcast = podcast;
    }

    /**
     * Input holding the playlist name, declared after the constructor but assigned there like the
     * other fields.
     */
    public final EditText nameText;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        String errText = null;
        String playlistName = nameText.getText().toString();
        if (TextUtils.isEmpty(playlistName)) {
            errText = "Please enter playlist name to create playlist";
        } else if (NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(owner))) {
            ApiClient.getInstance().getApi().createPlaylist(podcast.getPodcastId(),
                    playlistName, AppPreferences.getInstance
                            (CommonPodcastListAdapter.getContext(owner)).getCustomerId()).
                    enqueue(CommonPodcastListAdapter.getCreatePlaylistCallback(owner));
            // After the request is enqueued, a dialog that is showing is dismissed and the method
            // returns, skipping the toast below.
            if (CommonPodcastListAdapter.getDialog(owner) != null && CommonPodcastListAdapter.getDialog(owner).
                    isShowing()) {
                CommonPodcastListAdapter.getDialog(owner).dismiss();
                return;
            }
        } else {
            errText = "No internet connection";
        }

        // For an empty name or no connection, errText is shown here, and the dialog is then
        // dismissed without checking isShowing.
        Toast.makeText(CommonPodcastListAdapter.getContext(owner), errText, Toast.LENGTH_SHORT).show();
        if (CommonPodcastListAdapter.getDialog(owner) != null) {
            CommonPodcastListAdapter.getDialog(owner).dismiss();
        }
    }
}
