/*
 * Click handler that opens the podcast options menu dialog on its TrendingPodcastAdapter, for the
 * podcast captured when this listener was created.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastActionListener implements View.OnClickListener {

    public final TrendingPodcastAdapter host;

    public final PodcastValues podcast;

    public PodcastActionListener(final TrendingPodcastAdapter host,
                                 final PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        TrendingPodcastAdapter.openPodcastMenuDialog(host, podcast);
    }
}
