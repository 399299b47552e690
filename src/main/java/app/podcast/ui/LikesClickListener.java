/*
 * Each row gets its own instance bound to one PodcastValues. On click it builds an explicit
 * LikesActivity intent from the adapter's context and passes the podcast id in the podcast_id
 * extra.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Opens the likes screen for one podcast row of CommonPodcastListAdapter.
 */
public class LikesClickListener implements View.OnClickListener {
    private final CommonPodcastListAdapter owner;
    private final PodcastValues podcast;

    public LikesClickListener(CommonPodcastListAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(CommonPodcastListAdapter.getContext(owner), LikesActivity.class);
        intent.putExtra("podcast_id", podcast.getPodcastId());
        CommonPodcastListAdapter.getContext(owner).startActivity(intent);
    }
}
