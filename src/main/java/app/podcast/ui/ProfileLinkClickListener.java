package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Copies the given profile link to the clipboard under a fixed label.
 */
public class ProfileLinkClickListener implements View.OnClickListener {
    public final PodcastAdapter profileHost;
    public final String profileLink;

    public ProfileLinkClickListener(PodcastAdapter profileHost, String profileLink) {
        this.profileHost = profileHost;
        this.profileLink = profileLink;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareWithTitle("Soundleaf Profile Link", profileLink, PodcastAdapter.getContext(profileHost));
    }
}
