/*
 * Like-button handler for one feed row: it sets the button's selected state to the opposite of the
 * podcast's isLikeByMe value, then reports the podcast id to the adapter's feed listener.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

public class LikeClickListener implements View.OnClickListener {
        public final PodcastAdapter adapter;
        public final PodcastAdapter.ViewHolder holder;
        public final PodcastValues podcast;

        public LikeClickListener(PodcastAdapter adapter, PodcastValues podcastValues, PodcastAdapter.ViewHolder viewHolder) {
            this.adapter = adapter;
            this.podcast = podcastValues;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            if (this.podcast.isLikeByMe()) {
                this.holder.likeButton.setSelected(false);
            } else {
                this.holder.likeButton.setSelected(true);
            }
            // The button changes before the listener is called, so the new state shows whatever
            // the listener then does with the id.
            PodcastAdapter.getFeedListener(this.adapter).onLikeClicked(this.podcast.getPodcastId());
        }
    }
