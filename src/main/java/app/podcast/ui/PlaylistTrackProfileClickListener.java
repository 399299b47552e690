/*
 * Opens a profile screen when a podcast's author is tapped, unless the owning adapter has profile
 * clicks disabled. It compares the customer id stored in AppPreferences with the podcast author's
 * id to pick the target activity. It then starts that activity from the adapter's context.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;

public class PlaylistTrackProfileClickListener implements View.OnClickListener {
    public final PodcastValues podcast;

    public PlaylistTrackProfileClickListener(PodcastListAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    public final PodcastListAdapter owner;

    @Override
    public void onClick(View v) {
        // Clicks do nothing while owner.profileClicksDisabled is true.
        if (!owner.profileClicksDisabled) {
            // Assigned on both branches below, so it is never null when startActivity runs.
            Intent intent;
            // The signed-in user's own podcast opens DashboardActivity with open_profile set. Any
            // other user's podcast opens UsersProfileActivity with that user's id.
            if (AppPreferences.getInstance(PodcastListAdapter.getContext(owner)).getCustomerId() ==
                    podcast.getUserPodcastData().getId()) {
                intent = new Intent(PodcastListAdapter.getContext(this.owner),
                        DashboardActivity.class);
                // This branch passes no profile id, only the open_profile flag.
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(PodcastListAdapter.getContext(this.owner),
                        UsersProfileActivity.class);
                intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
            }
            // No new-task flag is added, so the adapter's context has to be an Activity for this
            // call to succeed.
            PodcastListAdapter.getContext(this.owner).startActivity(intent);
        }
    }
}
