/*
 * Opens a profile screen for the user bound to a FollowUsersAdapter row. The logged-in customer's
 * own entry goes to DashboardActivity with open_profile set; any other user goes to
 * UsersProfileActivity with that user's customer id as profile_id.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.UserProfileListData;

public class UserProfileListener implements View.OnClickListener {

    public final FollowUsersAdapter adapter;

    public final UserProfileListData user;

    public UserProfileListener(final FollowUsersAdapter adapter,
                               final UserProfileListData user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent;
        // The customer id is read from preferences on each click, so it matches whichever customer
        // is logged in at that moment.
        if (AppPreferences.getInstance(adapter.context).getCustomerId() == user.getCustomerId()) {
            intent = new Intent(adapter.context, DashboardActivity.class);
            intent.putExtra("open_profile", true);
        } else {
            intent = new Intent(adapter.context, UsersProfileActivity.class);
            intent.putExtra("profile_id", user.getCustomerId());
        }
        adapter.context.startActivity(intent);
    }
}
