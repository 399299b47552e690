package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Sends a row tap to PlaylistDialog's podcast menu for the podcast captured when the row was
 * bound.
 */
public class PodcastClickListener2 implements View.OnClickListener {

    public final PlaylistDialog adapter;

    public final PodcastValues podcast;

    public PodcastClickListener2(final PlaylistDialog adapter,
                                 final PodcastValues podcast) {
        this.adapter = adapter;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        PlaylistDialog.showPodcastMenu(adapter, podcast);
    }
}
