package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Opens the likes screen of a podcast.
 */
public class HomePostLikesClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final PodcastAdapter owner;

    public HomePostLikesClickListener(PodcastAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the owning PodcastAdapter, so this listener keeps no context of its
        // own.
        Intent intent = new Intent(PodcastAdapter.getContext(owner), LikesActivity.class);
        // The id travels under the "podcast_id" key, and the receiving screen must read that same
        // key.
        intent.putExtra("podcast_id", podcast.getPodcastId());
        PodcastAdapter.getContext(owner).startActivity(intent);
    }
}
