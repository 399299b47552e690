package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the menu and hands the podcast to HomeAdapter.invokeReport.
 */
public class OpenPodcastMenuClickListener implements View.OnClickListener {
    private final HomeAdapter host;
    private final PodcastValues podcast;

    public OpenPodcastMenuClickListener(HomeAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before invokeReport runs, so the menu does not stay open behind it.
        if (HomeAdapter.getDialog(host) != null && HomeAdapter.getDialog(host).isShowing()) {
            HomeAdapter.getDialog(host).dismiss();
        }
        HomeAdapter.invokeReport(host, podcast);
    }
}
