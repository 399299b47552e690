/*
 * Click handler that closes the CommonPodcastListAdapter's dialog when one exists and is showing,
 * and otherwise does nothing.
 */
package app.podcast.ui;

import android.view.View;

public class DismissPlaylistDialogClickListener implements View.OnClickListener {
    public final CommonPodcastListAdapter host;

    public DismissPlaylistDialogClickListener(CommonPodcastListAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Checking isShowing avoids dismissing a dialog that is already closed.
        if (CommonPodcastListAdapter.getDialog(host) != null && CommonPodcastListAdapter.getDialog(host).isShowing()) {
            CommonPodcastListAdapter.getDialog(host).dismiss();
        }
    }
}
