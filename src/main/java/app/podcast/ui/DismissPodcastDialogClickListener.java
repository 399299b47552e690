/*
 * Click handler that closes the DownloadListAdapter's dialog, doing nothing when no dialog exists
 * or it is already hidden.
 */
package app.podcast.ui;

import android.view.View;

public class DismissPodcastDialogClickListener implements View.OnClickListener {
    public final DownloadListAdapter host;

    public DismissPodcastDialogClickListener(DownloadListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Both the null check and isShowing must pass before dismiss is called.
        if (DownloadListAdapter.getDialog(host) != null && DownloadListAdapter.getDialog(host).isShowing()) {
            DownloadListAdapter.getDialog(host).dismiss();
        }
    }
}
