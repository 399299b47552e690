/*
 * Click handler that dismisses the PodcastAdapter's dialog if it exists and is currently visible.
 */
package app.podcast.ui;

import android.view.View;

public class DismissProfileDialogClickListener implements View.OnClickListener {
    public final PodcastAdapter host;

    public DismissProfileDialogClickListener(PodcastAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // A null dialog or a hidden one leaves the click without effect.
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }
    }
}
