/*
 * Hands the profile link text and the adapter's context to NetworkUtils.shareByGmail, with a fixed
 * subject line, when tapped.
 */
package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

public class ProfileLinkShareClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public ProfileLinkShareClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareByGmail("Castora Profile Link", text, CommonPodcastListAdapter.getContext(owner));
    }
}
