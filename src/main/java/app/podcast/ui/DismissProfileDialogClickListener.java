package app.podcast.ui;

import android.view.View;

/**
 * Closes the host dialog when it exists and is showing.
 */
public class DismissProfileDialogClickListener implements View.OnClickListener {
    public final HomeAdapter host;

    public DismissProfileDialogClickListener(HomeAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        if (HomeAdapter.getDialog(host) != null && HomeAdapter.getDialog(host).isShowing()) {
            HomeAdapter.getDialog(host).dismiss();
        }
    }
}
