/*
 * Starts playback of a home feed podcast when its row is tapped, but only while a network
 * connection is available. Otherwise it shows a toast and leaves the player alone.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.player.MusicPlayerController;
import com.android.penmyth.network.response.PodcastValues;
import common.util.NetworkUtils;

public class HomePodcastClickListener implements View.OnClickListener {
    public final PodcastAdapter owner;
    public final PodcastValues podcast;
    public final int position;

    public HomePodcastClickListener(PodcastAdapter owner, PodcastValues podcast, int position) {
        this.owner = owner;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The owner's posts list is read at click time. The start index comes from indexOf, which
        // matches by equals and gives -1 if the podcast is no longer in that list.
        if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(owner))) {
            // The player gets the podcast's index in the owner's posts list.
            MusicPlayerController.INSTANCE.playList(PodcastAdapter.getPosts(owner), podcast, PodcastAdapter.getPosts(owner).indexOf(podcast), "home_fragment");
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(PodcastAdapter.getContext(owner), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
