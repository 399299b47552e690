package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;

/**
 * Requests a download of this podcast through DownloadReceiver when a network is available.
 * Otherwise it shows a toast.
 */
public class PodcastPlayClickListener implements View.OnClickListener {

    public final PodcastListAdapter2 fragment;
    public final PodcastValues podcast;

    public PodcastPlayClickListener(PodcastListAdapter2 podcastAdapter, PodcastValues values) {
        this.fragment = podcastAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(PodcastListAdapter2.getContext(fragment))) {
            DownloadReceiver.getInstance(PodcastListAdapter2.getContext(fragment)).downloadPodcast(podcast);
        } else {
            Toast.makeText(PodcastListAdapter2.getContext(fragment), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // The dialog closes in both cases, after the download request or toast, if it exists and
        // is showing.
        if (PodcastListAdapter2.getDialog(fragment) != null && PodcastListAdapter2.getDialog(fragment).isShowing()) {
            PodcastListAdapter2.getDialog(fragment).dismiss();
        }
    }
}
