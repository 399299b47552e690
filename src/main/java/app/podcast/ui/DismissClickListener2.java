package app.podcast.ui;

import android.view.View;

/**
 * Closes PodcastListAdapter2's dialog if it exists and is showing; no other effect.
 */
public class DismissClickListener2 implements View.OnClickListener {

    public final PodcastListAdapter2 fragment;

    public DismissClickListener2(PodcastListAdapter2 podcastAdapter) {
        this.fragment = podcastAdapter;
    }

    @Override
    public void onClick(View v) {
        if (PodcastListAdapter2.getDialog(fragment) != null && PodcastListAdapter2.getDialog(fragment).isShowing()) {
            PodcastListAdapter2.getDialog(fragment).dismiss();
        }
    }
}
