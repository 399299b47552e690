/*
 * Opens SeeAllActivity with the profile list of the tapped trending block, labelled Trending
 * Users.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.SeeAllActivity;
import com.android.penmyth.network.response.TopPodacstersData;

public class TrendingUsersClickListener implements View.OnClickListener {
    public final PodcastAdapter adapter;
    public final TopPodacstersData data;

    public TrendingUsersClickListener(PodcastAdapter adapter, TopPodacstersData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent seeall = new Intent(PodcastAdapter.getContext(adapter), SeeAllActivity.class);
        // The profile responses are stored under the key data and the label under type, so any
        // reader of this intent must use those same keys.
        seeall.putExtra("data", data.getProfileResponses());
        seeall.putExtra("type", "Trending Users");
        PodcastAdapter.getContext(adapter).startActivity(seeall);
    }
}
