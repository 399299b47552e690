/*
 * Opens the profile behind a top-listener entry when it is tapped. With the network up, it
 * compares the logged-in customer id with the entry's profile id. A match opens the dashboard with
 * open_profile set to true; any other id opens the user profile screen with profile_id set to that
 * id. With no network it only shows a toast.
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

public class ListenerDashboardClickListener implements View.OnClickListener {
    public final TopListenersValues values;
    public final UserAndTopListenersAdapter owner;

    public ListenerDashboardClickListener(UserAndTopListenersAdapter owner, TopListenersValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(UserAndTopListenersAdapter.getContext(owner))) {
            Intent intent;
            // Example: a customer id of 42 and a profile id of 42 go to the dashboard, while a
            // profile id of 7 opens the user profile screen with profile_id 7.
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
