/*
 * On a tap, hands the adapter's podcasts list, the podcast and the position captured when the row
 * was bound to MusicPlayerController.INSTANCE.playList, then calls play(). No network check is
 * made before playing.
 */
package app.podcast.ui;

import android.view.View;

import app.player.MusicPlayerController;
import com.android.penmyth.network.response.PodcastValues;

public class DownloadPlayClickListener implements View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final PodcastValues podcast;
    public final int position;

    public DownloadPlayClickListener(final DownloadListAdapter adapter,
                                        final PodcastValues podcast,
                                        final int position) {
        this.adapter = adapter;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.podcasts is read when the click happens, not when the row was bound, so whatever
        // list the adapter holds at that moment is what gets queued.
        MusicPlayerController.INSTANCE.playList(adapter.podcasts, podcast, position, "download_podcast_screen");
        MusicPlayerController.INSTANCE.play();
    }
}
