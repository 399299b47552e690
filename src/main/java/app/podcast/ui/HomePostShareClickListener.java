/*
 * Holds the adapter and the podcast captured when the row is bound, and on click forwards both to
 * the adapter's static invokeShare accessor.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Passes the podcast to PodcastAdapter.invokeShare; no menu is built here.
 */
public class HomePostShareClickListener implements View.OnClickListener {
    /**
     * Kept so the static accessor acts on this adapter instance.
     */
    public final PodcastAdapter adapter;
    public final PodcastValues podcast;

    public HomePostShareClickListener(PodcastAdapter adapter, PodcastValues podcastValues) {
        this.adapter = adapter;
        this.podcast = podcastValues;
    }

    @Override
    public void onClick(View v) {
        PodcastAdapter.invokeShare(this.adapter, this.podcast);
    }
}
