/*
 * Click handler that opens LikesActivity for one podcast, using the PodcastListAdapter's context
 * both to build the intent and to start it.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.network.response.PodcastValues;

public class OpenLikesClickListener implements View.OnClickListener {
    public final PodcastListAdapter host;
    public final PodcastValues podcast;

    public OpenLikesClickListener(PodcastListAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(PodcastListAdapter.getContext(host), LikesActivity.class);
        // The podcast id travels under the "podcast_id" key, and the receiving activity has to
        // read the same key.
        intent.putExtra("podcast_id", podcast.getPodcastId());
        PodcastListAdapter.getContext(host).startActivity(intent);
    }
}
