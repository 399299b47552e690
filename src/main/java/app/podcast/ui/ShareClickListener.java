/*
 * Passes the given text and the adapter's context to a NetworkUtils share helper when tapped, with
 * no network check first.
 */
package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

public class ShareClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public ShareClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareToWhatsApp(text, CommonPodcastListAdapter.getContext(owner));
    }
}
