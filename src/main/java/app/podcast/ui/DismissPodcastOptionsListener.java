package app.podcast.ui;

import android.view.View;

/**
 * Closes the PlaylistDialog's dialog. Does nothing when it is null or already hidden.
 */
public class DismissPodcastOptionsListener implements View.OnClickListener {
    public final PlaylistDialog dialog;

    public DismissPodcastOptionsListener(final PlaylistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PlaylistDialog.getDialog(dialog) != null && PlaylistDialog.getDialog(dialog).isShowing()) {
            PlaylistDialog.getDialog(dialog).dismiss();
        }
    }
}
