/*
 * Menu entry that replaces the options dialog with the add-to-playlist dialog for one podcast. The
 * old dialog is dismissed first because showAddToPlaylistDialog overwrites the adapter's single
 * dialog field.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class DownloadAddToPlaylistMenuClickListener implements View.OnClickListener {
    public final DownloadListAdapter host;
    public final PodcastValues podcast;

    public DownloadAddToPlaylistMenuClickListener(DownloadListAdapter downloadListAdapter, PodcastValues podcastValues) {
        this.host = downloadListAdapter;
        this.podcast = podcastValues;
    }

    @Override
    public void onClick(View view) {
        if (DownloadListAdapter.getDialog(host) != null && DownloadListAdapter.getDialog(host).isShowing()) {
            DownloadListAdapter.getDialog(host).dismiss();
        }

        DownloadListAdapter.showAddToPlaylistDialog(host, podcast);
    }
}
