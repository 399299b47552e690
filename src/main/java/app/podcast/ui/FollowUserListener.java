/*
 * Click handler for a follow button. When the network is reachable, it asks the owning adapter to
 * send a follow request for the bound user's customer id; otherwise it shows a short toast.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import common.util.NetworkUtils;
import com.android.penmyth.network.response.UserProfileListData;

public class FollowUserListener implements View.OnClickListener {

    public final FollowUsersAdapter adapter;

    public final UserProfileListData user;

    public FollowUserListener(final FollowUsersAdapter adapter,
                              final UserProfileListData user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        // Connectivity is checked at click time, not bind time, so a row bound while offline can
        // still follow later.
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            adapter.followUser(user.getCustomerId());
        } else {
            Toast.makeText(adapter.context,
                    "No internet connection!!",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
