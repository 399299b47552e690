package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Passes the string captured at bind time, together with the adapter's context, to
 * NetworkUtils.shareToInstagram (Instagram) on every click.
 */
public class HomeInstagramShareClickListener implements View.OnClickListener {
    public final PodcastAdapter fragment;
    public final String value;

    public HomeInstagramShareClickListener(final PodcastAdapter fragment,
                               final String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.shareToInstagram(value, fragment.context);
    }
}
