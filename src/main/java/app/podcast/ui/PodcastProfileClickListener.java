/*
 * Handles a tap on a podcast's author. Another user's id opens their profile screen with
 * profile_id. The signed-in customer's own id is passed up to the adapter's parent listener
 * instead. No network check is made here.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;

class PodcastProfileClickListener implements View.OnClickListener {
    private final PodcastValues podcast;
    private final PodcastAdapter owner;

    PodcastProfileClickListener(PodcastAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // For example, stored id 3 and author id 9 start UsersProfileActivity with profile_id 9,
        // while author id 3 calls onAction().
        if (AppPreferences.getInstance(owner.getContext()).getCustomerId() != podcast.getUserPodcastData().getId()) {
            Intent intent = new Intent(owner.getContext(), UsersProfileActivity.class);
            intent.putExtra("profile_id", podcast.getUserPodcastData().getId());
            owner.getContext().startActivity(intent);
        } else {
            owner.getParentListener().onAction();
        }
    }
}
