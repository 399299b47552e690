/*
 * Menu action in PodcastListAdapter that removes a podcast from a playlist: it closes the
 * adapter's menu dialog if it is showing, then calls removeFromPlaylist for the bound podcast,
 * with no connectivity check of its own.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class PlaylistTrackRemoveClickListener implements View.OnClickListener {
    public final PodcastListAdapter host;
    public final PodcastValues podcast;

    public PlaylistTrackRemoveClickListener(PodcastListAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (PodcastListAdapter.getMenuDialog(host) != null && PodcastListAdapter.getMenuDialog(host).isShowing()) {
            PodcastListAdapter.getMenuDialog(host).dismiss();
        }

        PodcastListAdapter.removeFromPlaylist(host, podcast);
    }
}
