package app.podcast.ui;

import android.view.View;

/**
 * Closes the host dialog when it exists and is showing.
 */
public class DismissPlaylistDialogClickListener implements View.OnClickListener {
    public final PodcastListAdapter2 host;

    public DismissPlaylistDialogClickListener(PodcastListAdapter2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (PodcastListAdapter2.getDialog(host) != null && PodcastListAdapter2.getDialog(host).isShowing()) {
            PodcastListAdapter2.getDialog(host).dismiss();
        }
    }
}
