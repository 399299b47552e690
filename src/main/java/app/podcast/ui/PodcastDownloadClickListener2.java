package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the host dialog, then opens the playlist dialog for this podcast.
 */
public class PodcastDownloadClickListener2 implements View.OnClickListener {
    public final DownloadListAdapter host;
    public final PodcastValues podcast;

    public PodcastDownloadClickListener2(DownloadListAdapter downloadListAdapter, PodcastValues podcastValues) {
        this.host = downloadListAdapter;
        this.podcast = podcastValues;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so only the playlist dialog stays open.
        if (DownloadListAdapter.getDialog(host) != null && DownloadListAdapter.getDialog(host).isShowing()) {
            DownloadListAdapter.getDialog(host).dismiss();
        }

        DownloadListAdapter.showPlaylistDialog(host, podcast);
    }
}
