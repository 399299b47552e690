/*
 * Opens a profile from a profile row's avatar. When the tapped profile's id differs from the
 * customer id stored in AppPreferences, it starts UsersProfileActivity with that id as the
 * profile_id extra. When the ids match, it calls the adapter's ActionListener.onAction and opens
 * no screen.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ProfileResponse;

public class ProfileClickListener implements View.OnClickListener {
    private final ProfileListAdapter adapter;
    private final ProfileResponse profile;

    public ProfileClickListener(ProfileListAdapter adapter, ProfileResponse profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        if (AppPreferences.getInstance(ProfileListAdapter.getContext(adapter)).getCustomerId() != profile.getId()) {
            Intent intent = new Intent(ProfileListAdapter.getContext(adapter), UsersProfileActivity.class);
            intent.putExtra("profile_id", profile.getId());
            ProfileListAdapter.getContext(adapter).startActivity(intent);
        } else {
            ProfileListAdapter.getListener(adapter).onAction();
        }
    }
}
