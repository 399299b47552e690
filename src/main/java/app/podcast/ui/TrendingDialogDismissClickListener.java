/*
 * Shared by buttons that close the adapter's dialog. The null and showing checks make a second
 * tap, or a tap before any dialog exists, do nothing.
 */
package app.podcast.ui;

import android.view.View;

/**
 * Dismisses the adapter's dialog if it is showing.
 */
public class TrendingDialogDismissClickListener implements View.OnClickListener {
    public final TrendingPodcastAdapter dialogHolder;

    public TrendingDialogDismissClickListener(TrendingPodcastAdapter dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        if (TrendingPodcastAdapter.getDialog(dialogHolder) != null && TrendingPodcastAdapter.getDialog(dialogHolder).isShowing()) {
            TrendingPodcastAdapter.getDialog(dialogHolder).dismiss();
        }
    }
}
