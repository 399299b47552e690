/*
 * Click handler that closes ProfileAdapter's unblock dialog, skipping the dismiss when the dialog
 * has not been created or is no longer showing.
 */
package app.podcast.ui;

import android.view.View;

public class ProfileMenuDismissListener implements View.OnClickListener {
    public final ProfileAdapter adapter;

    public ProfileMenuDismissListener(ProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ProfileAdapter.getUnblockDialog(this.adapter) != null && ProfileAdapter.getUnblockDialog(this.adapter).isShowing()) {
            ProfileAdapter.getUnblockDialog(this.adapter).dismiss();
        }
    }
}
