/*
 * Holds an adapter and a string fixed at construction, so repeated taps share the same string.
 */
package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Shares the stored path through NetworkUtils.shareToWhatsApp (WhatsApp), using the owner's context.
 */
public class HomeWhatsAppShareClickListener implements View.OnClickListener {
    public final PodcastAdapter owner;
    public final String path;

    public HomeWhatsAppShareClickListener(final PodcastAdapter owner, final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The context is fetched from the owner on each click rather than stored in this listener.
        NetworkUtils.shareToWhatsApp(this.path, PodcastAdapter.getContext(owner));
    }
}
