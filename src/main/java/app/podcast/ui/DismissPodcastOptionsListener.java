package app.podcast.ui;

import android.view.View;

/**
 * Closes the DownloadListAdapter's dialog. Does nothing when it is null or already hidden.
 */
public class DismissPodcastOptionsListener implements View.OnClickListener {
    public final DownloadListAdapter dialog;

    public DismissPodcastOptionsListener(final DownloadListAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (DownloadListAdapter.getDialog(dialog) != null && DownloadListAdapter.getDialog(dialog).isShowing()) {
            DownloadListAdapter.getDialog(dialog).dismiss();
        }
    }
}
