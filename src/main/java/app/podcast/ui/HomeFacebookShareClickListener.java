package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the captured string, the context and the share dialog to NetworkUtils.shareToFacebook
 * (Facebook). With no share dialog, the click does nothing.
 */
public class HomeFacebookShareClickListener implements View.OnClickListener {
    public final PodcastAdapter fragment;
    public final String value;

    public HomeFacebookShareClickListener(final PodcastAdapter fragment,
                                       final String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (fragment.shareDialog != null) {
            NetworkUtils.shareToFacebook(value, fragment.context, fragment.shareDialog);
        }
    }
}
