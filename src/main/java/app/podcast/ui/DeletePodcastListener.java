package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import app.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * When online, starts downloading the podcast; offline, shows a toast instead. The host's dialog
 * is dismissed in both cases.
 */
class DeletePodcastListener implements View.OnClickListener {
    private final PodcastValues podcast;
    private final TrendingPodcastAdapter host;

    DeletePodcastListener(TrendingPodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {

        if (NetworkUtils.isOnline(host.getContext())) {
            DownloadReceiver.getInstance(host.getContext()).downloadPodcast(podcast);
        } else {
            Toast.makeText(host.getContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        host.getDialog().dismiss();
    }
}
