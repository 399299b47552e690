/*
 * Handles the "see all" button of an ExploreAdapter top podcasters row. It opens SeeAllActivity
 * with the trending podcasters' profile list under "data" and the title "Trending Users" under
 * "type".
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.SeeAllActivity;
import com.android.penmyth.network.response.TopPodacstersData;

public class TopPodcastersClickListener implements View.OnClickListener {

    public final TopPodacstersData podcasters;
    public final ExploreAdapter adapter;

    public TopPodcastersClickListener(ExploreAdapter adapter, TopPodacstersData data) {
        this.adapter = adapter;
        this.podcasters = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ExploreAdapter.getContext(adapter), SeeAllActivity.class);
        // Sends the entry's whole profile list, the same list the row's horizontal view shows.
        intent.putExtra("data", podcasters.getProfileResponses());
        intent.putExtra("type", "Trending Users");
        ExploreAdapter.getContext(adapter).startActivity(intent);
    }
}
