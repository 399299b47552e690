/*
 * Navigates from a top-listener entry to a profile screen. When the network is up, the logged-in
 * customer id from preferences is compared with the entry's profile id. Equal ids open the
 * dashboard with the open_profile flag; other ids open the user profile screen carrying
 * profile_id. Offline taps show only a toast.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.TopListenersValues;

import app.database.AppPreferences;
import common.util.NetworkUtils;

public class ListenerProfileClickListener implements View.OnClickListener {
    public final TopListenersValues values;
    public final UserAndTopListenersAdapter owner;

    public ListenerProfileClickListener(UserAndTopListenersAdapter owner, TopListenersValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(UserAndTopListenersAdapter.getContext(owner))) {
            Intent intent;
            // Example: a customer id of 15 against a profile id of 15 opens the dashboard; a
            // profile id of 3 opens the user profile screen with profile_id 3.
            if (AppPreferences.getInstance(UserAndTopListenersAdapter.getContext(owner)).getCustomerId() == values.getProfileResponse().getId()) {
                intent = new Intent(UserAndTopListenersAdapter.getContext(owner), DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(UserAndTopListenersAdapter.getContext(owner), UsersProfileActivity.class);
                intent.putExtra("profile_id", values.getProfileResponse().getId());
            }
            UserAndTopListenersAdapter.getContext(owner).startActivity(intent);
        } else {
            Toast.makeText(UserAndTopListenersAdapter.getContext(owner), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
