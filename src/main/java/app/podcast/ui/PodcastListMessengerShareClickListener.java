package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Hands the text to NetworkUtils.shareToMessenger with the fragment's context; no connectivity
 * check is made.
 */
public class PodcastListMessengerShareClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public PodcastListMessengerShareClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareToMessenger(text, CommonPodcastListAdapter.getContext(owner));
    }
}
