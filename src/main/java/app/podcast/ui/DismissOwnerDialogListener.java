/*
 * Click listener that closes the dialog held by the given PodcastAdapter, doing nothing when that
 * dialog is null or not showing.
 */
package app.podcast.ui;

import android.view.View;

public class DismissOwnerDialogListener implements View.OnClickListener {
    public final PodcastAdapter owner;

    public DismissOwnerDialogListener(PodcastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PodcastAdapter.getDialog(owner) != null && PodcastAdapter.getDialog(owner).isShowing()) {
            PodcastAdapter.getDialog(owner).dismiss();
        }
    }
}
