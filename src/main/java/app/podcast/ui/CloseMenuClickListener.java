package app.podcast.ui;

import android.view.View;

/**
 * Closes PodcastListAdapter2's dialog, if one exists and is showing.
 */
public class CloseMenuClickListener implements View.OnClickListener {
    private final PodcastListAdapter2 owner;

    public CloseMenuClickListener(PodcastListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PodcastListAdapter2.getDialog(owner) != null && PodcastListAdapter2.getDialog(owner).isShowing()) {
            PodcastListAdapter2.getDialog(owner).dismiss();
        }
    }
}
