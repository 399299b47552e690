package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes PodcastListAdapter2's open dialog, then opens the playlist dialog for this podcast.
 */
public class PodcastShareClickListener implements View.OnClickListener {

    public final PodcastListAdapter2 fragment;
    public final PodcastValues podcast;

    public PodcastShareClickListener(PodcastListAdapter2 podcastAdapter, PodcastValues values) {
        this.fragment = podcastAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        // A null or already closed dialog is skipped.
        if (PodcastListAdapter2.getDialog(fragment) != null && PodcastListAdapter2.getDialog(fragment).isShowing()) {
            PodcastListAdapter2.getDialog(fragment).dismiss();
        }

        PodcastListAdapter2.openPlaylistDialog(fragment, podcast);
    }
}
