/*
 * Handles a tap on a podcast's comment control. It first brings the adapter's selected id in line
 * with the podcast author's user id. If a network is available, it then starts CommentActivity
 * with that id and the podcast id as extras; offline it only shows a toast. All context and
 * selection state is reached through static accessors on PodcastListAdapter that take the adapter
 * instance.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.network.response.PodcastValues;

import common.util.NetworkUtils;

public class PlaylistTrackCommentClickListener implements View.OnClickListener {
    /**
     * Captured at construction, so every click of this listener acts on the same podcast row.
     */
    public final PodcastValues podcast;

    public PlaylistTrackCommentClickListener(PodcastListAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    public final PodcastListAdapter owner;

    @Override
    public void onClick(View v) {
        // The selected id is set to this podcast's user id on every click, so profile_id always
        // belongs to the podcast being commented on.
        if (PodcastListAdapter.getSelectedId(owner) != podcast.getUserPodcastData().getId()) {
            PodcastListAdapter.setSelectedId(owner,
                    podcast.getUserPodcastData().getId());
        }

        if (NetworkUtils.isNetworkAvailable(PodcastListAdapter.getContext(owner))) {
            Intent commentIntent = new Intent(PodcastListAdapter.getContext(owner),
                    CommentActivity.class);
            // Read back after the sync step above rather than taken from the podcast directly.
            commentIntent.putExtra("profile_id",
                    PodcastListAdapter.getSelectedId(owner));
            commentIntent.putExtra("podcast_id", podcast.getPodcastId());
            // No new-task flag is set, so the adapter's context has to be an Activity for this to
            // succeed.
            PodcastListAdapter.getContext(this.owner).startActivity(commentIntent);
        } else {
            Toast.makeText(PodcastListAdapter.getContext(owner),
                    "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
