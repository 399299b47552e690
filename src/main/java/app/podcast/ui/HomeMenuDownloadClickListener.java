/*
 * When a network is available, asks the DownloadReceiver instance for the adapter's context to
 * saveToDownloads the podcast; otherwise it toasts "No internet connection!!". Either way, it then
 * closes PodcastAdapter's dialog if the dialog exists and is showing.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import com.android.penmyth.network.response.PodcastValues;
import common.util.NetworkUtils;

public class HomeMenuDownloadClickListener implements View.OnClickListener {
    private final PodcastAdapter host;
    private final PodcastValues podcast;

    public HomeMenuDownloadClickListener(PodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(host))) {
            DownloadReceiver.getInstance(PodcastAdapter.getContext(host)).saveToDownloads(podcast);
        } else {
            Toast.makeText(PodcastAdapter.getContext(host), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // The dismissal comes after the download request or the toast, so the menu closes whether
        // or not a network was found.
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }
    }
}
