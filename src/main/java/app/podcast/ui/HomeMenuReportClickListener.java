/*
 * Follows the same steps as HomeShareReportClickListener: a guarded dismissal of PodcastAdapter's
 * dialog, then a call to invokeReport that always runs.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the menu and hands the podcast to PodcastAdapter.invokeReport.
 */
public class HomeMenuReportClickListener implements View.OnClickListener {
    private final PodcastAdapter host;
    private final PodcastValues podcast;

    public HomeMenuReportClickListener(PodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is gone before the report flow starts; the null check
        // keeps isShowing from being called on a missing dialog.
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }
        PodcastAdapter.invokeReport(host, podcast);
    }
}
