/*
 * Delete entry of a downloaded podcast's options menu. It closes the menu dialog and then asks the
 * adapter for a delete confirmation for the podcast's media url, which is later opened as a local
 * file path.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class DownloadDeleteClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;

    public final PodcastValues podcast;

    public DownloadDeleteClickListener(final DownloadListAdapter adapter,
                                     final PodcastValues podcast) {
        this.adapter = adapter;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (adapter.dialog != null && adapter.dialog.isShowing()) {
            adapter.dialog.dismiss();
        }
        DownloadListAdapter.showDeleteDraftDialog(adapter, podcast.getMediaUrl());
    }
}
