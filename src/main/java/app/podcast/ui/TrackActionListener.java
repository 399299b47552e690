package app.podcast.ui;

import android.view.View;

import b.y.Q;

/**
 * Passes the string captured at bind time, together with the adapter's context, to Q.b on every
 * click.
 */
public class TrackActionListener implements View.OnClickListener {
    public final PodcastAdapter fragment;
    public final String value;

    public TrackActionListener(final PodcastAdapter fragment,
                               final String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        Q.b(value, fragment.context);
    }
}
