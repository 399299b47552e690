/*
 * Switches from an open menu dialog to the playlist dialog. Any dialog the
 * CommonPodcastListAdapter is showing is dismissed first, then openPlaylistDialog runs for the
 * podcast captured at construction.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PodcastPlaylistClickListener implements View.OnClickListener {
    public final CommonPodcastListAdapter menu;
    public final PodcastValues podcast;

    public PodcastPlaylistClickListener(final CommonPodcastListAdapter menu,
                                        final PodcastValues podcast) {
        this.menu = menu;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (menu.dialog != null && menu.dialog.isShowing()) {
            menu.dialog.dismiss();
        }
        CommonPodcastListAdapter.openPlaylistDialog(menu, podcast);
    }
}
