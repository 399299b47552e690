package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class HomePostMenuClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final PodcastAdapter owner;

    public HomePostMenuClickListener(PodcastAdapter owner, PodcastValues podcast) {
        this.owner = owner;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        // The podcast captured when the row was bound is handed to PodcastAdapter's static accessor.
        PodcastAdapter.invokeProfileMenu(owner, podcast);
    }
}
