/*
 * On click, closes the owning PlaylistAdapter's dialog if it is showing, then asks the adapter to
 * remove the playlist whose id was captured at construction.
 */
package app.podcast.ui;

import android.view.View;

public class PlaylistDeleteListener implements View.OnClickListener {
    public final PlaylistAdapter owner;
    public final long playlistId;

    public PlaylistDeleteListener(final PlaylistAdapter owner, final long playlistId) {
        this.owner = owner;
        this.playlistId = playlistId;
    }

    @Override
    public void onClick(View v) {
        if (PlaylistAdapter.getDialog(owner) != null && PlaylistAdapter.getDialog(owner).isShowing()) {
            PlaylistAdapter.getDialog(owner).dismiss();
        }
        // Removal runs whether or not a dialog was open.
        owner.removePlaylist(playlistId);
    }
}
