package app.podcast.ui;

import android.view.View;

import b.y.Q;

/**
 * Passes the captured string, the context and the dialog listener to Q.a. With no dialog listener,
 * the click does nothing.
 */
public class StringCallbackClickListener implements View.OnClickListener {
    public final PodcastAdapter fragment;
    public final String value;

    public StringCallbackClickListener(final PodcastAdapter fragment,
                                       final String value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (fragment.shareDialog != null) {
            Q.a(value, fragment.context, fragment.shareDialog);
        }
    }
}
