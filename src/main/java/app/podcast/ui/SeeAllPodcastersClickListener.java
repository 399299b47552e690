/*
 * Opens the see-all screen for followed podcasters, passing the profile list from the given data
 * under data and a fixed label under type.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.SeeAllActivity;
import com.android.penmyth.network.response.TopPodacstersData;

public class SeeAllPodcastersClickListener implements View.OnClickListener {
    public final TopPodacstersData data;
    public final PodcastAdapter owner;

    public SeeAllPodcastersClickListener(PodcastAdapter owner, TopPodacstersData data) {
        this.owner = owner;
        this.data = data;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PodcastAdapter.getContext(owner), SeeAllActivity.class);
        // The profile list travels as an intent extra, so its type must be one that putExtra
        // accepts.
        intent.putExtra("data", data.getProfileResponses());
        intent.putExtra("type", "Podcasters you followed");
        PodcastAdapter.getContext(owner).startActivity(intent);
    }
}
