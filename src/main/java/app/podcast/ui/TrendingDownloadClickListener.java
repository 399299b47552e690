/*
 * Handles the download button in a trending podcast's dialog. With a network it hands the podcast
 * to the download receiver's saveToDownloads; without one it shows a toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

public class TrendingDownloadClickListener implements View.OnClickListener {

    public final TrendingPodcastAdapter host;

    public final PodcastValues podcast;

    public TrendingDownloadClickListener(final TrendingPodcastAdapter host,
                                    final PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtils.isNetworkAvailable(TrendingPodcastAdapter.getContext(host))) {
            DownloadReceiver.getInstance(TrendingPodcastAdapter.getContext(host)).saveToDownloads(podcast);
        } else {
            Toast.makeText(TrendingPodcastAdapter.getContext(host),
                    "No internet connection!!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        // The dialog closes in both branches, so it is gone whether or not the download was handed
        // off.
        if (TrendingPodcastAdapter.getDialog(host) != null && TrendingPodcastAdapter.getDialog(host).isShowing()) {
            TrendingPodcastAdapter.getDialog(host).dismiss();
        }
    }
}
