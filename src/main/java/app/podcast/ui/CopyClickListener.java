package app.podcast.ui;

import android.view.View;

import common.util.NetworkUtils;

/**
 * Copies the text given at construction via NetworkUtils, using the fragment's context; no
 * connectivity check is made.
 */
public class CopyClickListener implements View.OnClickListener {
    public final String text;
    public final CommonPodcastListAdapter owner;

    public CopyClickListener(CommonPodcastListAdapter owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        NetworkUtils.copyText(text, CommonPodcastListAdapter.getContext(owner));
    }
}
