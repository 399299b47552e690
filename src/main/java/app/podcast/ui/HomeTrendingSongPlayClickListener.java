/*
 * HomeTrendingSongsAdapter.getView attaches one of these to each row's image. It reads context and
 * podcasts from the adapter's public fields when the click happens, not when it is built.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.player.MusicPlayerController;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Plays the adapter's list from the tapped item when NetworkUtils.isNetworkAvailable(context) is
 * true. Otherwise it shows a short toast and plays nothing.
 */
public class HomeTrendingSongPlayClickListener implements View.OnClickListener {
    public final HomeTrendingSongsAdapter adapter;
    public final PodcastValues podcast;
    public final int position;

    public HomeTrendingSongPlayClickListener(final HomeTrendingSongsAdapter adapter,
                                final PodcastValues podcast,
                                final int position) {
        this.adapter = adapter;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            // The tag passed is "default", not a screen name as in the other play listeners.
            // position indexes into adapter.podcasts as it stood when the row was bound.
            MusicPlayerController.INSTANCE.playList(adapter.podcasts, podcast, position, "default");
            MusicPlayerController.INSTANCE.play();
        } else {
            Toast.makeText(adapter.context, "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
