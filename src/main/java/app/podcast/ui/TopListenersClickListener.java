/*
 * Passes the top listeners' values under "top_listener_data" and the title "Top Listeners" under
 * "type". The Context of the PodcastAdapter from the constructor builds and starts the Intent.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.SeeAllActivity;
import com.android.penmyth.network.response.TopListenersData;

/**
 * Opens SeeAllActivity with the top listeners of a PodcastAdapter row.
 */
public class TopListenersClickListener implements View.OnClickListener {

    public final PodcastAdapter fragment;
    public final TopListenersData listenersData;

    public TopListenersClickListener(PodcastAdapter homeAdapter, TopListenersData data) {
        this.fragment = homeAdapter;
        this.listenersData = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(PodcastAdapter.getContext(fragment), SeeAllActivity.class);
        intent.putExtra("top_listener_data", listenersData.getTopListenersValues());
        // TopPodcastersClickListener uses the same "type" key with "Trending Users", while the two
        // put their data under different keys, "top_listener_data" and "data".
        intent.putExtra("type", "Top Listeners");
        PodcastAdapter.getContext(fragment).startActivity(intent);
    }
}
