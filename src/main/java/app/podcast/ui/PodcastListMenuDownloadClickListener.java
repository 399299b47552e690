/*
 * Menu action in CommonPodcastListAdapter that saves a podcast to downloads. When the network is
 * available it calls saveToDownloads on the DownloadReceiver instance for the adapter's context;
 * offline it shows a short toast. In both cases the adapter's dialog is then closed if it is
 * showing.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

public class PodcastListMenuDownloadClickListener implements View.OnClickListener {

    public final CommonPodcastListAdapter owner;

    public final PodcastValues podcast;

    public PodcastListMenuDownloadClickListener(final CommonPodcastListAdapter owner,
                               final PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        if (NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(owner))) {
            // This listener calls saveToDownloads, while the download and save-offline listeners
            // call downloadPodcast.
            DownloadReceiver.getInstance(CommonPodcastListAdapter.getContext(owner)).saveToDownloads(podcast);
        } else {
            Toast.makeText(CommonPodcastListAdapter.getContext(owner),
                    "No internet connection!!",
                    Toast.LENGTH_SHORT
            ).show();
        }
        if (CommonPodcastListAdapter.getDialog(owner) != null && CommonPodcastListAdapter.getDialog(owner).isShowing()) {
            CommonPodcastListAdapter.getDialog(owner).dismiss();
        }
    }
}
