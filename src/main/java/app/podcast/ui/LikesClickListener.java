package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Opens the likes screen for one podcast row of PodcastListAdapter2.
 */
public class LikesClickListener implements View.OnClickListener {
    private final PodcastListAdapter2 owner;
    private final PodcastValues podcast;

    public LikesClickListener(PodcastListAdapter2 owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PodcastListAdapter2.getContext(owner), LikesActivity.class);
        // The "podcast_id" key must match the extra name LikesActivity reads.
        intent.putExtra("podcast_id", podcast.getPodcastId());
        PodcastListAdapter2.getContext(owner).startActivity(intent);
    }
}
