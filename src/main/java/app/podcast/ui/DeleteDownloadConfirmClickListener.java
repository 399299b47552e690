/*
 * Deletes a downloaded file at the given path after the user confirms. On success it signals the
 * adapter's listener fragment through its handler and closes the confirmation dialog.
 */
package app.podcast.ui;

import android.view.View;

import app.fragments.DownloadPodcastFragment;

import java.io.File;

public class DeleteDownloadConfirmClickListener implements View.OnClickListener {
    public final DownloadListAdapter dialog;
    public final String path;

    public DeleteDownloadConfirmClickListener(final DownloadListAdapter owner, final String path) {
        this.dialog = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        File file = new File(path);
        boolean deleted = file.delete();
        // If File.delete returns false, for instance because no file exists at the path, nothing
        // is signalled and the dialog stays open. On success, the adapter's listener must be a
        // DownloadPodcastFragment or the cast throws.
        if (deleted) {
            // notify the fragment that a download was removed
            ((DownloadPodcastFragment) DownloadListAdapter.getListener(dialog)).handler.sendEmptyMessage(1001);
            if (DownloadListAdapter.getDialog(dialog) != null && DownloadListAdapter.getDialog(dialog).isShowing()) {
                DownloadListAdapter.getDialog(dialog).dismiss();
            }
        }
    }
}
