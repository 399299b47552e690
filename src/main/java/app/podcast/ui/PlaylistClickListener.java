/*
 * Opens PlaylistActivity for the tapped playlist and passes its podcast values, title and id as
 * extras. Without a connection it shows a toast and starts nothing.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import common.util.NetworkUtils;
import com.android.penmyth.activities.PlaylistActivity;
import com.android.penmyth.network.response.PlaylistValues;

public class PlaylistClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final PlaylistValues playlist;

    public PlaylistClickListener(PlaylistAdapter adapter, PlaylistValues playlist) {
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(PlaylistAdapter.getContext(adapter))) {
            Intent intent = new Intent(PlaylistAdapter.getContext(adapter), PlaylistActivity.class);
            // These strings are the keys the extras are stored under in the intent, so any reader
            // of the intent must use the same strings.
            intent.putExtra("podcast_values", playlist.getPodcastValues());
            intent.putExtra("playlist_name", playlist.getTitle());
            intent.putExtra("playlist_id", playlist.getId());
            PlaylistAdapter.getContext(adapter).startActivity(intent);

        } else {
            Toast.makeText(PlaylistAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
