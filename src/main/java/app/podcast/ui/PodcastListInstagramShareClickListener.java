package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Shares the text given at construction to Instagram via NetworkUtils, using the adapter's
 * context; no connectivity check is made.
 */
public class PodcastListInstagramShareClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public PodcastListInstagramShareClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareToInstagram(text, CommonPodcastListAdapter.getContext(owner));
    }
}
