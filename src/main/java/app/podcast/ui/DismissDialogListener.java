/*
 * Click handler that closes the dialog held by a LikesAdapter, and does nothing when that adapter
 * has no dialog or the dialog is already hidden.
 */
package app.podcast.ui;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final LikesAdapter host;

    public DismissDialogListener(final LikesAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (LikesAdapter.getDialog(host) != null && LikesAdapter.getDialog(host).isShowing()) {
            LikesAdapter.getDialog(host).dismiss();
        }
    }
}
