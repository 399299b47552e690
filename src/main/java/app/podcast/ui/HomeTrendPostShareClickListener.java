/*
 * Package-private click handler that calls the owner's instance invokeShare with the podcast
 * captured at construction.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Hands the clicked podcast to the owner's share flow.
 */
class HomeTrendPostShareClickListener implements View.OnClickListener {
    private final PodcastValues podcast;
    private final PodcastAdapter owner;

    HomeTrendPostShareClickListener(PodcastAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // This calls the instance method rather than the static accessor.
        owner.invokeShare(podcast);
    }
}
