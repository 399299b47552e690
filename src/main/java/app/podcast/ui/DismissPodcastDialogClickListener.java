package app.podcast.ui;

import android.view.View;

/**
 * Closes the host dialog when it exists and is showing.
 */
public class DismissPodcastDialogClickListener implements View.OnClickListener {
    public final PlaylistDialog host;

    public DismissPodcastDialogClickListener(PlaylistDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (PlaylistDialog.getDialog(host) != null && PlaylistDialog.getDialog(host).isShowing()) {
            PlaylistDialog.getDialog(host).dismiss();
        }
    }
}
