/*
 * Closes PodcastAdapter's dialog when it exists and is showing, then starts the report flow for
 * the bound podcast through invokeReport.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class HomeShareReportClickListener implements View.OnClickListener {
    public final PodcastAdapter owner;
    public final PodcastValues podcast;

    public HomeShareReportClickListener(final PodcastAdapter owner, final PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        if (PodcastAdapter.getDialog(owner) != null && PodcastAdapter.getDialog(owner).isShowing()) {
            PodcastAdapter.getDialog(owner).dismiss();
        }
        // Called even when no dialog was open.
        PodcastAdapter.invokeReport(owner, podcast);
    }
}
