package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Passes the podcast to HomeAdapter.invokeShare; no menu is built here.
 */
public class ShowMenuClickListener implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final PodcastValues podcast;

    public ShowMenuClickListener(HomeAdapter adapter, PodcastValues podcastValues) {
        this.adapter = adapter;
        this.podcast = podcastValues;
    }

    @Override
    public void onClick(View v) {
        HomeAdapter.invokeShare(this.adapter, this.podcast);
    }
}
