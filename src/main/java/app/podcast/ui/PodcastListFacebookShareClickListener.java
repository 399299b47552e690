/*
 * onClick reads the adapter's share dialog at click time and does nothing when that dialog is
 * null, so no share happens without one; no connectivity check is made here.
 */
package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the text and the adapter's Facebook share dialog to NetworkUtils.shareToFacebook.
 */
public class PodcastListFacebookShareClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public PodcastListFacebookShareClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (CommonPodcastListAdapter.getShareDialog(owner) != null) {
            NetworkUtils.shareToFacebook(text,CommonPodcastListAdapter.getContext(owner), CommonPodcastListAdapter.getShareDialog(owner));
        }
    }
}
