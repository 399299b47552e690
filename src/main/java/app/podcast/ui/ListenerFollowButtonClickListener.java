/*
 * Follow button handler for UserAndTopListenersAdapter: a click passes the stored adapter and
 * profile to the static confirmFollowChange method, which holds all the follow logic.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class ListenerFollowButtonClickListener implements View.OnClickListener {
    public final ProfileResponse profile;
    public final UserAndTopListenersAdapter owner;

    public ListenerFollowButtonClickListener(UserAndTopListenersAdapter owner, ProfileResponse profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        UserAndTopListenersAdapter.confirmFollowChange(owner, profile);
    }
}
