package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the host dialog, then opens the playlist dialog for this podcast.
 */
public class PodcastDownloadClickListener2 implements View.OnClickListener {
    public final PlaylistDialog host;
    public final PodcastValues podcast;

    public PodcastDownloadClickListener2(PlaylistDialog downloadListAdapter, PodcastValues podcastValues) {
        this.host = downloadListAdapter;
        this.podcast = podcastValues;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so only the playlist dialog stays open.
        if (PlaylistDialog.getDialog(host) != null && PlaylistDialog.getDialog(host).isShowing()) {
            PlaylistDialog.getDialog(host).dismiss();
        }

        PlaylistDialog.showAddToPlaylistDialog(host, podcast);
    }
}
