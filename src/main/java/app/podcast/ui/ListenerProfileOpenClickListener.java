/*
 * Opens a profile screen for a ProfileResponse held directly, not wrapped in a list entry. When
 * the network is up, the logged-in customer id is compared with the profile id. A match opens the
 * dashboard with open_profile set; otherwise the user profile screen opens with profile_id.
 * Offline taps show only a toast.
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

public class ListenerProfileOpenClickListener implements View.OnClickListener {
    public final ProfileResponse profile;
    public final UserAndTopListenersAdapter owner;

    public ListenerProfileOpenClickListener(UserAndTopListenersAdapter owner, ProfileResponse profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(UserAndTopListenersAdapter.getContext(owner))) {
            Intent intent;
            // Example: a customer id of 8 with a profile id of 8 leads to the dashboard; a profile
            // id of 20 sends profile_id 20.
            if (AppPreferences.getInstance(UserAndTopListenersAdapter.getContext(owner)).getCustomerId() == profile.getId()) {
                intent = new Intent(UserAndTopListenersAdapter.getContext(owner), DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(UserAndTopListenersAdapter.getContext(owner), UsersProfileActivity.class);
                intent.putExtra("profile_id", profile.getId());
            }
            UserAndTopListenersAdapter.getContext(owner).startActivity(intent);
        } else {
            Toast.makeText(UserAndTopListenersAdapter.getContext(owner), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
