/*
 * Click handler for a podcast's like button. It flips the button's selected state based on the
 * podcast's current liked flag, then reports the podcast id to the adapter's position listener,
 * which carries out the like change.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.ImageView;

import com.android.penmyth.network.response.PodcastValues;

public class LikeToggleClickListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final PodcastListAdapter host;
    public final PodcastListAdapter.PodcastViewHolder holder;

    public LikeToggleClickListener(PodcastListAdapter host, PodcastValues podcast, PodcastListAdapter.PodcastViewHolder holder) {
        this.host = host;
        this.podcast = podcast;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The button shows the opposite of isLikeByMe right away; the podcast object itself is not
        // changed here.
        if (podcast.isLikeByMe()) {
            holder.likeButton.setSelected(false);
        } else {
            holder.likeButton.setSelected(true);
        }
        PodcastListAdapter.getPositionListener(host).onLikeClicked(podcast.getPodcastId());
    }
}
