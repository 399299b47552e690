/*
 * Handles one tap on a podcast action in TrendingPodcastAdapter's dialog, reaching the adapter's
 * context and dialog only through its static getContext and getDialog accessors.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * When online, starts downloading the podcast; offline, shows a toast instead. The host's dialog
 * is dismissed in both cases.
 */
class TrendingSaveOfflineClickListener implements View.OnClickListener {
    private final PodcastValues podcast;
    private final TrendingPodcastAdapter host;

    TrendingSaveOfflineClickListener(TrendingPodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {

        if (NetworkUtils.isNetworkAvailable(TrendingPodcastAdapter.getContext(host))) {
            // DownloadReceiver is looked up with the adapter's context on every tap. The podcast
            // queued is always the one bound at construction.
            DownloadReceiver.getInstance(TrendingPodcastAdapter.getContext(host)).downloadPodcast(podcast);
        } else {
            Toast.makeText(TrendingPodcastAdapter.getContext(host), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // Expects the host's dialog to be set whenever this listener can fire, since nothing here
        // checks it for null.
        TrendingPodcastAdapter.getDialog(host).dismiss();
    }
}
