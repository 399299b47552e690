/*
 * Click handler that dismisses the PodcastAdapter's dialog, but only when it exists and is
 * showing.
 */
package app.podcast.ui;

import android.view.View;

public class ProfileDismissClickListener implements View.OnClickListener {
    public final PodcastAdapter host;

    public ProfileDismissClickListener(PodcastAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Both checks must pass, so a click with no dialog, or with a hidden one, does nothing.
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }
    }
}
