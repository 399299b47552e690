/*
 * Each tap re-reads the adapter's dialog through getDialog, so it closes whichever dialog the
 * adapter holds at click time, not one captured at construction.
 */
package app.podcast.ui;

import android.view.View;

/**
 * Closes CommonPodcastListAdapter's dialog if it exists and is showing; no other effect.
 */
public class PodcastListDialogDismissClickListener implements View.OnClickListener {

    public final CommonPodcastListAdapter fragment;

    public PodcastListDialogDismissClickListener(CommonPodcastListAdapter podcastAdapter) {
        this.fragment = podcastAdapter;
    }

    @Override
    public void onClick(View v) {
        if (CommonPodcastListAdapter.getDialog(fragment) != null && CommonPodcastListAdapter.getDialog(fragment).isShowing()) {
            CommonPodcastListAdapter.getDialog(fragment).dismiss();
        }
    }
}
