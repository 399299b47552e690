/*
 * Closes DownloadListAdapter's dialog if it exists and is showing, then opens the report dialog
 * for the podcast captured when the row was bound.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class DownloadReportClickListener implements View.OnClickListener {
    public final DownloadListAdapter host;
    public final PodcastValues podcast;

    public DownloadReportClickListener(DownloadListAdapter playlistDialog, PodcastValues podcast) {
        this.host = playlistDialog;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (DownloadListAdapter.getDialog(host) != null && DownloadListAdapter.getDialog(host).isShowing()) {
            DownloadListAdapter.getDialog(host).dismiss();
        }

        // Runs whether or not a dialog was open; only the dismissal above is guarded by the null
        // and isShowing checks.
        DownloadListAdapter.showReportPodcastDialog(host, podcast);
    }
}
