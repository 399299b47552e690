package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

/**
 * Follow action in UserAndTopListenersAdapter's unfollow dialog. It closes the dialog if it is
 * showing, then calls sendFollowRequest for this profile.
 */
public class ListenerFollowConfirmClickListener implements View.OnClickListener {

    public final UserAndTopListenersAdapter fragment;
    public final ProfileResponse profile;

    public ListenerFollowConfirmClickListener(UserAndTopListenersAdapter listenersAdapter, ProfileResponse response) {
        this.fragment = listenersAdapter;
        this.profile = response;
    }

    @Override
    public void onClick(View view) {
        if (UserAndTopListenersAdapter.getUnfollowDialog(fragment) != null && UserAndTopListenersAdapter.getUnfollowDialog(fragment).isShowing()) {
            UserAndTopListenersAdapter.getUnfollowDialog(fragment).dismiss();
        }
        UserAndTopListenersAdapter.sendFollowRequest(fragment, profile);
    }
}
