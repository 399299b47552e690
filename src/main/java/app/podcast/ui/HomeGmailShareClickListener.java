/*
 * Click handler that forwards a profile link to NetworkUtils.shareByGmail, reading the context
 * from the host adapter through its static accessor at click time.
 */
package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Shares the given profile link by Gmail under a fixed subject.
 */
public class HomeGmailShareClickListener implements View.OnClickListener {
    public final PodcastAdapter profileHost;
    public final String profileLink;

    public HomeGmailShareClickListener(PodcastAdapter profileHost, String profileLink) {
        this.profileHost = profileHost;
        this.profileLink = profileLink;
    }

    @Override
    public void onClick(View view) {
        // Only the link and the host's current context vary; the subject is the same on every
        // click.
        NetworkUtils.shareByGmail("Soundleaf Profile Link", profileLink, PodcastAdapter.getContext(profileHost));
    }
}
