/*
 * Click listener that closes the PlaylistAdapter's dialog when it exists and is showing; otherwise
 * the click has no effect.
 */
package app.podcast.ui;

import android.view.View;

public class DismissPlaylistDialogListener implements View.OnClickListener {
    public final PlaylistAdapter owner;

    public DismissPlaylistDialogListener(final PlaylistAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PlaylistAdapter.getDialog(owner) != null && PlaylistAdapter.getDialog(owner).isShowing()) {
            PlaylistAdapter.getDialog(owner).dismiss();
        }
    }
}
