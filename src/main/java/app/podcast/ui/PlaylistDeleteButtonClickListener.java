/*
 * Delete button handler for a playlist row in PlaylistAdapter. With a network connection it asks
 * the adapter to show its delete dialog for the playlist's id and title; offline it only shows a
 * short toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PlaylistValues;
import common.util.NetworkUtils;

public class PlaylistDeleteButtonClickListener implements View.OnClickListener {
    public final PlaylistAdapter owner;
    public final PlaylistValues playlist;

    public PlaylistDeleteButtonClickListener(final PlaylistAdapter owner, final PlaylistValues playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every click, so showDeleteDialog is not called while offline.
        if (NetworkUtils.isNetworkAvailable(PlaylistAdapter.getContext(owner))) {
            owner.showDeleteDialog(playlist.getId(), playlist.getTitle());
        } else {
            Toast.makeText(PlaylistAdapter.getContext(owner), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
