package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the text and the fragment's player to NetworkUtils.shareWithPlayer.
 */
public class PlaylistRemoveClickListener implements View.OnClickListener {
    public final String text;
    public final PodcastListAdapter2 owner;

    public PlaylistRemoveClickListener(PodcastListAdapter2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Without a player the click is ignored entirely.
        if (PodcastListAdapter2.getPlayer(owner) != null) {
            NetworkUtils.shareWithPlayer(text,PodcastListAdapter2.getContext(owner), PodcastListAdapter2.getPlayer(owner));
        }
    }
}
