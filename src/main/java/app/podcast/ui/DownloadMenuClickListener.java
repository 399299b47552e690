package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Sends a row tap to DownloadListAdapter's podcast menu for the podcast captured when the row was
 * bound.
 */
public class DownloadMenuClickListener implements View.OnClickListener {

    public final DownloadListAdapter adapter;

    public final PodcastValues podcast;

    public DownloadMenuClickListener(final DownloadListAdapter adapter,
                                 final PodcastValues podcast) {
        this.adapter = adapter;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        DownloadListAdapter.showPodcastMenu(adapter, podcast);
    }
}
