/*
 * Works the same way as HomeShareAddToPlaylistClickListener: the dismissal is guarded by null and
 * isShowing checks, and invokePlaylist is then called every time.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Dialog action in PodcastAdapter: closes the open dialog, then passes this podcast to
 * invokePlaylist.
 */
public class HomeMenuAddToPlaylistClickListener implements View.OnClickListener {

    public final PodcastAdapter fragment;
    public final PodcastValues podcast;

    public HomeMenuAddToPlaylistClickListener(PodcastAdapter homeAdapter, PodcastValues values) {
        this.fragment = homeAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        // The null check keeps isShowing and dismiss from being called when there is no dialog.
        if (PodcastAdapter.getDialog(fragment) != null && PodcastAdapter.getDialog(fragment).isShowing()) {
            PodcastAdapter.getDialog(fragment).dismiss();
        }
        // Runs even when no dialog was showing.
        PodcastAdapter.invokePlaylist(fragment, podcast);
    }
}
