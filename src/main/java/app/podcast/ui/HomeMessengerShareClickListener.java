package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the captured string and the adapter's context to NetworkUtils.shareToMessenger
 * (Messenger) on every click.
 */
public class HomeMessengerShareClickListener implements View.OnClickListener {
    public final PodcastAdapter fragment;
    public final String value;

    public HomeMessengerShareClickListener(final PodcastAdapter fragment,
                                     final String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareToMessenger(value, fragment.context);
    }
}
