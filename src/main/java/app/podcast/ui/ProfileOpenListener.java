/*
 * Click handler for one profile entry that decides which screen to open. With a network available,
 * it compares the stored customer id with the profile's id. A match opens DashboardActivity with
 * open_profile set; any other profile opens UsersProfileActivity with its id. Without a network it
 * only shows a toast.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ProfileResponse;

import app.database.AppPreferences;

public class ProfileOpenListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final ProfileResponse profile;

    public ProfileOpenListener(ProfileAdapter adapter, ProfileResponse profileResponse) {
        this.adapter = adapter;
        this.profile = profileResponse;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens unless NetworkUtils.isNetworkAvailable returns true; otherwise a toast is shown.
        if (common.util.NetworkUtils.isNetworkAvailable(ProfileAdapter.getContext(this.adapter))) {
            Intent dashboardIntent;
            // The user's own profile is shown inside the dashboard rather than on the page used
            // for other users.
            if (AppPreferences.getInstance(ProfileAdapter.getContext(this.adapter)).getCustomerId() == this.profile.getId()) {
                dashboardIntent = new Intent(ProfileAdapter.getContext(this.adapter), DashboardActivity.class);
                dashboardIntent.putExtra("open_profile", true);
            } else {
                dashboardIntent = new Intent(ProfileAdapter.getContext(this.adapter), UsersProfileActivity.class);
                dashboardIntent.putExtra("profile_id", this.profile.getId());
            }
            ProfileAdapter.getContext(this.adapter).startActivity(dashboardIntent);
            // Returning here keeps the toast for the offline case only.
            return;
        }
        Toast.makeText(ProfileAdapter.getContext(this.adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
    }
}
