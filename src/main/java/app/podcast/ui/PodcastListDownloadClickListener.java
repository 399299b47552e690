/*
 * Download action in CommonPodcastListAdapter's dialog. With a network connection it hands the
 * podcast to downloadPodcast on the DownloadReceiver instance for the adapter's context; offline
 * it shows a toast instead.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;

public class PodcastListDownloadClickListener implements View.OnClickListener {

    public final CommonPodcastListAdapter fragment;
    public final PodcastValues podcast;

    public PodcastListDownloadClickListener(CommonPodcastListAdapter podcastAdapter, PodcastValues values) {
        this.fragment = podcastAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(CommonPodcastListAdapter.getContext(fragment))) {
            DownloadReceiver.getInstance(CommonPodcastListAdapter.getContext(fragment)).downloadPodcast(podcast);
        } else {
            Toast.makeText(CommonPodcastListAdapter.getContext(fragment), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // This dismissal comes after both branches, so the dialog closes even when no download was
        // started.
        if (CommonPodcastListAdapter.getDialog(fragment) != null && CommonPodcastListAdapter.getDialog(fragment).isShowing()) {
            CommonPodcastListAdapter.getDialog(fragment).dismiss();
        }
    }
}
