/*
 * When NetworkUtils reports a network for the adapter's context, plays the hashtag category list
 * from the tapped podcast. Otherwise it shows a short "No Internet connection" toast and plays
 * nothing. The list, the context and the tag "hashtag_category_screen" are all read from the
 * adapter or passed to MusicPlayerController.INSTANCE.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.player.MusicPlayerController;
import com.android.penmyth.network.response.PodcastValues;
import common.util.NetworkUtils;

public class HashTagCategoryPlayClickListener implements View.OnClickListener {
    public final HashTagCategoryPodcastAdapter adapter;
    public final PodcastValues podcast;
    public final int position;

    public HashTagCategoryPlayClickListener(final HashTagCategoryPodcastAdapter adapter, final PodcastValues podcast, final int position) {
        this.adapter = adapter;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            // position is the index captured in getView, so it points into the same podcasts list
            // that is passed here.
            MusicPlayerController.INSTANCE.playList(this.adapter.podcasts, podcast, position, "hashtag_category_screen");
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(adapter.context, "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
