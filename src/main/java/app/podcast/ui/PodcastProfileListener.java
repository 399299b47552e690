/*
 * Opens the profile of a podcast's author from a CommonPodcastListAdapter row, unless that adapter
 * has profile clicks turned off. When the author's id matches the logged-in customer id, it opens
 * DashboardActivity with the open_profile flag; otherwise it opens UsersProfileActivity with the
 * author's id as profile_id.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;

public class PodcastProfileListener implements View.OnClickListener {

    public final CommonPodcastListAdapter owner;

    public final PodcastValues podcast;

    public PodcastProfileListener(final CommonPodcastListAdapter owner,
                                  final PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        // The flag is read at click time, so changing it on the adapter also affects rows that are
        // already bound.
        if (!owner.profileClicksDisabled) {
            final Intent intent;
            if (AppPreferences.getInstance(CommonPodcastListAdapter.getContext(owner)).getCustomerId() == podcast.getUserPodcastData().getId()) {
                intent = new Intent(CommonPodcastListAdapter.getContext(owner),
                        DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(CommonPodcastListAdapter.getContext(owner),
                        UsersProfileActivity.class);
                intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
            }
            CommonPodcastListAdapter.getContext(owner).startActivity(intent);
        }
    }
}
