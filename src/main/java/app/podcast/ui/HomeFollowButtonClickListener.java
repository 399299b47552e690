/*
 * Hands the tapped podcast's user data and the row holder's follow button to
 * PodcastAdapter.invokeFollowDialog.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

class HomeFollowButtonClickListener implements View.OnClickListener {
    private final PodcastAdapter.ViewHolder holder;
    private final PodcastValues podcast;
    private final PodcastAdapter owner;

    HomeFollowButtonClickListener(PodcastAdapter owner, PodcastValues podcast, PodcastAdapter.ViewHolder holder) {
        this.owner = owner;
        this.podcast = podcast;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // holder.followButton is read when the click happens, so the button the holder has at that
        // moment is the one passed on.
        owner.invokeFollowDialog(podcast.getUserPodcastData(), holder.followButton);
    }
}
