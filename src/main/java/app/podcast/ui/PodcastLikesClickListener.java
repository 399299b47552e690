/*
 * Opens the likes screen for one podcast, passing its id as podcast_id, and makes no network check
 * before starting the screen.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;

public class PodcastLikesClickListener implements View.OnClickListener {
    public final PodcastValues values;
    public final PodcastAdapter owner;

    public PodcastLikesClickListener(PodcastAdapter owner, PodcastValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PodcastAdapter.getContext(owner), LikesActivity.class);
        intent.putExtra("podcast_id", values.getPodcastId());
        PodcastAdapter.getContext(owner).startActivity(intent);
    }
}
