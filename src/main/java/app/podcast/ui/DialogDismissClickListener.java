/*
 * Closes UserListAdapter's unfollow dialog when it exists and is showing; otherwise it does
 * nothing, so repeated taps have no effect.
 */
package app.podcast.ui;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final UserListAdapter owner;

    public DialogDismissClickListener(UserListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (UserListAdapter.getUnfollowDialog(owner) != null && UserListAdapter.getUnfollowDialog(owner).isShowing()) {
            UserListAdapter.getUnfollowDialog(owner).dismiss();
        }
    }
}
