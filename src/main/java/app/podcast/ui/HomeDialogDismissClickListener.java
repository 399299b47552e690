package app.podcast.ui;

import android.view.View;

/**
 * Closes PodcastAdapter's dialog if it exists and is showing; nothing else.
 */
public class HomeDialogDismissClickListener implements View.OnClickListener{

    public final PodcastAdapter fragment;

    public HomeDialogDismissClickListener(PodcastAdapter homeAdapter) {
        this.fragment = homeAdapter;
    }

    @Override
    public void onClick(View v) {
        if (PodcastAdapter.getDialog(fragment) != null && PodcastAdapter.getDialog(fragment).isShowing()) {
            PodcastAdapter.getDialog(fragment).dismiss();
        }
    }
}
