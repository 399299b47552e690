/*
 * When a network is available, asks the DownloadReceiver instance for the adapter's context to
 * downloadPodcast the podcast; otherwise it shows a short "No internet connection!!" toast. It
 * then dismisses PodcastAdapter's dialog.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import com.android.penmyth.network.response.PodcastValues;
import common.util.NetworkUtils;

public class HomeMenuSaveOfflineClickListener implements View.OnClickListener {
    private final PodcastAdapter host;
    private final PodcastValues podcast;

    public HomeMenuSaveOfflineClickListener(PodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(host))) {
            // This calls downloadPodcast, not the saveToDownloads call that
            // HomeMenuDownloadClickListener and HomeShareDownloadClickListener make.
            DownloadReceiver.getInstance(PodcastAdapter.getContext(host)).downloadPodcast(podcast);
        } else {
            Toast.makeText(PodcastAdapter.getContext(host), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        PodcastAdapter.getDialog(host).dismiss();
    }
}
