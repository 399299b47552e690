/*
 * Opens the profile behind a tapped user name in the profile list. Without a network connection it
 * only shows a toast. The signed-in user's own profile opens DashboardActivity with "open_profile"
 * set to true. Any other profile opens UsersProfileActivity with "profile_id" set to that
 * profile's id. Each step reads the context through the adapter's static getContext.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;
import common.util.NetworkUtils;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ProfileResponse;

public class BlockedUserNameClickListener implements View.OnClickListener {

    public final ProfileAdapter adapter;
    public final ProfileResponse profile;

    public BlockedUserNameClickListener(ProfileAdapter adapter, ProfileResponse profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(ProfileAdapter.getContext(adapter))) {
            Intent intent;
            // The stored customer id is compared with the tapped profile's id; equal means the
            // tapped name is the current user.
            if (AppPreferences.getInstance(ProfileAdapter.getContext(adapter)).getCustomerId() == profile.getId()) {
                intent = new Intent(ProfileAdapter.getContext(adapter), DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(ProfileAdapter.getContext(adapter), UsersProfileActivity.class);
                intent.putExtra("profile_id", profile.getId());
            }
            ProfileAdapter.getContext(adapter).startActivity(intent);
        } else {
            Toast.makeText(ProfileAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
