/*
 * Opens a profile from the image on a UserListAdapter row, using the same choice as the name
 * listener. When the user is the stored customer, DashboardActivity opens with open_profile true;
 * for anyone else, UsersProfileActivity opens with the user's id as profile_id.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ProfileResponse;

public class ProfileOpenClickListener implements View.OnClickListener {

	public final UserListAdapter adapter;
	public final ProfileResponse user;

	public ProfileOpenClickListener(UserListAdapter adapter, ProfileResponse user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {

		Intent intent;
		// The stored customer is sent to the dashboard instead of the other-user profile screen,
		// so UsersProfileActivity never receives their own id from here.
		if (AppPreferences.getInstance(UserListAdapter.getContext(adapter)).getCustomerId() == user.getId()) {
			intent = new Intent(UserListAdapter.getContext(adapter), DashboardActivity.class);
			intent.putExtra("open_profile", true);
		} else {
			intent = new Intent(UserListAdapter.getContext(adapter), UsersProfileActivity.class);
			intent.putExtra("profile_id", user.getId());
		}
		UserListAdapter.getContext(adapter).startActivity(intent);
	}
}
