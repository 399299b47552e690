/*
 * Handles the follow button on a UserListAdapter row. Instead of calling the API directly, it
 * opens the adapter's follow or unfollow confirmation dialog for that row's user.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class UserFollowClickListener implements View.OnClickListener {

	public final UserListAdapter adapter;
	public final ProfileResponse user;

	public UserFollowClickListener(UserListAdapter adapter, ProfileResponse user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		UserListAdapter.confirmFollowChange(adapter, user);
	}
}
