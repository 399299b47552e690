package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Saves a podcast to downloads from the feed's dialog when the device is online.
 */
public class PodcastSubscribeListener implements View.OnClickListener {

    public final PodcastFeedFragment host;

    public final PodcastValues podcast;

    public PodcastSubscribeListener(final PodcastFeedFragment host,
                                    final PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtils.isOnline(PodcastFeedFragment.getContext(host))) {
            DownloadReceiver.getInstance(PodcastFeedFragment.getContext(host)).saveToDownloads(podcast);
        } else {
            Toast.makeText(PodcastFeedFragment.getContext(host),
                    "No internet connection!!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        // Runs on both branches, so an offline tap still closes the dialog. The null and isShowing
        // checks skip a dialog that never opened or is already closed.
        if (PodcastFeedFragment.getDialog(host) != null && PodcastFeedFragment.getDialog(host).isShowing()) {
            PodcastFeedFragment.getDialog(host).dismiss();
        }
    }
}
