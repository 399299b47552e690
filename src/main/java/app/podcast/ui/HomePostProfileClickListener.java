/*
 * Opens a podcast author's profile from a row tap. It compares the author's id with the customer
 * id stored in AppPreferences, then either starts UsersProfileActivity or notifies the adapter's
 * parent listener.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;

public class HomePostProfileClickListener implements View.OnClickListener {

    public final PodcastAdapter adapter;
    public final PodcastValues data;

    public HomePostProfileClickListener(PodcastAdapter adapter, PodcastValues data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Another user's podcast opens that user's profile. The signed-in user's own podcast goes
        // to the adapter's action listener instead.
        if (AppPreferences.getInstance(PodcastAdapter.getContext(adapter)).getCustomerId() != data.getUserPodcastData().getId()) {
            Intent intent = new Intent(PodcastAdapter.getContext(adapter), UsersProfileActivity.class);
            // The author's id travels under the "profile_id" key, and the profile screen must read
            // that same key.
            intent.putExtra("profile_id", data.getUserPodcastData().getId());
            PodcastAdapter.getContext(adapter).startActivity(intent);
        } else {
            // No activity is started in this branch; the parent listener decides what happens.
            adapter.getParentListener().onAction();
        }
    }
}
