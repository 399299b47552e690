package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the menu dialog if it is showing, then opens the playlist dialog for the captured
 * podcast.
 */
public class PodcastPlaylistClickListener implements View.OnClickListener {
    public final PodcastListAdapter2 menu;
    public final PodcastValues podcast;

    public PodcastPlaylistClickListener(final PodcastListAdapter2 menu,
                                        final PodcastValues podcast) {
        this.menu = menu;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (menu.dialog != null && menu.dialog.isShowing()) {
            menu.dialog.dismiss();
        }
        PodcastListAdapter2.openPlaylistDialog(menu, podcast);
    }
}
