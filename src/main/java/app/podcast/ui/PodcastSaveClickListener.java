/*
 * Binds one podcast and its HomeTrendingSongsAdapter into a click handler. The adapter is used
 * only for its context, which feeds the network check, the DownloadReceiver singleton and the
 * toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Downloads the captured podcast through DownloadReceiver when
 * NetworkUtils.isNetworkAvailable(context) is true. Otherwise it shows a toast and starts no download.
 */
public class PodcastSaveClickListener implements View.OnClickListener {
    public final HomeTrendingSongsAdapter adapter;
    public final PodcastValues podcast;

    public PodcastSaveClickListener(final HomeTrendingSongsAdapter adapter,
                                    final PodcastValues podcast) {
        this.adapter = adapter;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked on each tap, so a row bound while offline can still start a
        // download later.
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            DownloadReceiver.getInstance(adapter.context).downloadPodcast(podcast);
        } else {
            Toast.makeText(adapter.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
