package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.SeeAllActivity;
import com.android.penmyth.network.response.TopListenersData;

/**
 * Opens SeeAllActivity with the top listeners of a HomeAdapter row.
 */
public class TopListenersClickListener implements View.OnClickListener {

    public final HomeAdapter fragment;
    public final TopListenersData listenersData;

    public TopListenersClickListener(HomeAdapter homeAdapter, TopListenersData data) {
        this.fragment = homeAdapter;
        this.listenersData = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(HomeAdapter.getContext(fragment), SeeAllActivity.class);
        // Key "top_listener_data" and type "Top Listeners" differ from the "data" and "Trending
        // Users" pair that TopPodcastersClickListener sends.
        intent.putExtra("top_listener_data", listenersData.getTopListenersValues());
        intent.putExtra("type", "Top Listeners");
        HomeAdapter.getContext(fragment).startActivity(intent);
    }
}
