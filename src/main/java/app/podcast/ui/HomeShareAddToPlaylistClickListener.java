/*
 * Closes PodcastAdapter's open dialog, if there is one, then passes the bound podcast to
 * invokePlaylist; these are the same steps HomeMenuAddToPlaylistClickListener takes.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class HomeShareAddToPlaylistClickListener implements View.OnClickListener {
    public final PodcastAdapter owner;
    public final PodcastValues podcast;

    public HomeShareAddToPlaylistClickListener(final PodcastAdapter owner, final PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        // Only the dismissal is guarded; invokePlaylist below runs either way.
        if (PodcastAdapter.getDialog(owner) != null && PodcastAdapter.getDialog(owner).isShowing()) {
            PodcastAdapter.getDialog(owner).dismiss();
        }
        PodcastAdapter.invokePlaylist(owner, podcast);
    }
}
