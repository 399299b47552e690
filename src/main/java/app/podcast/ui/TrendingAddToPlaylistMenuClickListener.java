/*
 * Menu entry in TrendingPodcastAdapter that switches to the add-to-playlist dialog: it closes the
 * adapter's current dialog if it is showing, then calls openAddToPlaylistDialog for the bound
 * podcast. The class and its constructor are package-private, so only code in this package can
 * create it.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

class TrendingAddToPlaylistMenuClickListener implements View.OnClickListener {
    private final PodcastValues podcast;
    private final TrendingPodcastAdapter host;

    TrendingAddToPlaylistMenuClickListener(TrendingPodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (TrendingPodcastAdapter.getDialog(host) != null && TrendingPodcastAdapter.getDialog(host).isShowing()) {
            TrendingPodcastAdapter.getDialog(host).dismiss();
        }
        TrendingPodcastAdapter.openAddToPlaylistDialog(host, podcast);
    }
}
