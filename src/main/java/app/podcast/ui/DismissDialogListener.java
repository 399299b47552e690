package app.podcast.ui;

import android.view.View;

/**
 * Closes the host's dialog if it exists and is showing. Otherwise the click does nothing.
 */
public class DismissDialogListener implements View.OnClickListener {

    public final ProfileScreen host;

    public DismissDialogListener(final ProfileScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        if (ProfileScreen.getDialog(host) != null && ProfileScreen.getDialog(host).isShowing()) {
            ProfileScreen.getDialog(host).dismiss();
        }
    }
}
