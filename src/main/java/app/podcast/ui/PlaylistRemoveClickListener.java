package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the text and the fragment's player to NetworkUtils.shareWithPlayer.
 */
public class PlaylistRemoveClickListener implements View.OnClickListener {
    public final String text;
    public final PodcastFragment owner;

    public PlaylistRemoveClickListener(PodcastFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Without a player the click is ignored entirely.
        if (PodcastFragment.getPlayer(owner) != null) {
            NetworkUtils.shareWithPlayer(text,PodcastFragment.getContext(owner), PodcastFragment.getPlayer(owner));
        }
    }
}
