/*
 * Click handler for a CommonPodcastListAdapter; it looks up the dialog through the adapter's
 * static getDialog accessor on each click, so it acts on whichever dialog the adapter holds at
 * that moment.
 */
package app.podcast.ui;

import android.view.View;

/**
 * Closes CommonPodcastListAdapter's dialog, if one exists and is showing.
 */
public class CloseMenuClickListener implements View.OnClickListener {
    private final CommonPodcastListAdapter owner;

    public CloseMenuClickListener(CommonPodcastListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (CommonPodcastListAdapter.getDialog(owner) != null && CommonPodcastListAdapter.getDialog(owner).isShowing()) {
            CommonPodcastListAdapter.getDialog(owner).dismiss();
        }
    }
}
