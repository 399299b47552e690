package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Copies the given profile link to the clipboard under a fixed label.
 */
public class ProfileLinkClickListener implements View.OnClickListener {
    public final HomeAdapter profileHost;
    public final String profileLink;

    public ProfileLinkClickListener(HomeAdapter profileHost, String profileLink) {
        this.profileHost = profileHost;
        this.profileLink = profileLink;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.copyToClipboard("Soundleaf Profile Link", profileLink, HomeAdapter.getContext(profileHost));
    }
}
