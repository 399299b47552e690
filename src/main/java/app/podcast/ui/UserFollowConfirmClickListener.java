/*
 * Confirms an unfollow prompt. It closes the adapter's unfollow dialog if it is showing, then
 * passes the profile to the adapter's sendFollowRequest.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class UserFollowConfirmClickListener implements View.OnClickListener {
    public final ProfileResponse response;
    public final UserListAdapter owner;

    public UserFollowConfirmClickListener(UserListAdapter owner, ProfileResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (UserListAdapter.getUnfollowDialog(owner) != null && UserListAdapter.getUnfollowDialog(owner).isShowing()) {
            UserListAdapter.getUnfollowDialog(owner).dismiss();
        }
        // Runs even when the dialog was already closed, so the request never waits on the dialog's
        // state.
        UserListAdapter.sendFollowRequest(owner, response);
    }
}
