/*
 * Handles a click on a profile listed by a UserAndTopListenersAdapter. With a network connection,
 * it opens DashboardActivity with "open_profile" set to true when the profile id equals the
 * customer id stored in AppPreferences. Otherwise it opens UsersProfileActivity with that id as
 * "profile_id". Without a connection it only shows a toast.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ProfileResponse;

import app.database.AppPreferences;
import common.util.NetworkUtils;

public class SearchProfileClickListener implements View.OnClickListener {

    public final UserAndTopListenersAdapter fragment;
    public final ProfileResponse profile;

    public SearchProfileClickListener(UserAndTopListenersAdapter listenersAdapter, ProfileResponse response) {
        this.fragment = listenersAdapter;
        this.profile = response;
    }

    @Override
    public void onClick(View v) {
        // The network check runs first, so no activity starts while offline.
        if (NetworkUtils.isNetworkAvailable(UserAndTopListenersAdapter.getContext(fragment))) {
            Intent intent;
            // A profile that is the stored customer's own goes to the dashboard with a flag
            // instead of the screen for other users' profiles.
            if (AppPreferences.getInstance(UserAndTopListenersAdapter.getContext(fragment)).getCustomerId() == profile.getId()) {
                intent = new Intent(UserAndTopListenersAdapter.getContext(fragment), DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(UserAndTopListenersAdapter.getContext(fragment), UsersProfileActivity.class);
                intent.putExtra("profile_id", profile.getId());
            }
            UserAndTopListenersAdapter.getContext(fragment).startActivity(intent);
        } else {
            Toast.makeText(UserAndTopListenersAdapter.getContext(fragment), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
