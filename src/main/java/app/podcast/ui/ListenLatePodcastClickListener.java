/*
 * Plays the listen-later list starting at the tapped podcast. It uses the index captured when the
 * row was bound rather than searching the list.
 */
package app.podcast.ui;

import android.view.View;

import app.player.MusicPlayerController;
import com.android.penmyth.network.response.PodcastValues;

public class ListenLatePodcastClickListener implements View.OnClickListener {
    public final ListenLateAdapter adapter;
    public final PodcastValues podcast;
    public final int position;

    public ListenLatePodcastClickListener(ListenLateAdapter adapter, PodcastValues podcast, int position) {
        this.adapter = adapter;
        this.podcast = podcast;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // No network check is made before playback here, and the list is read from the adapter at
        // click time.
        MusicPlayerController.INSTANCE.playList(ListenLateAdapter.getPodcasts(adapter), podcast, position, "listen_late_podcast_screen");
        MusicPlayerController.INSTANCE.play();
    }
}
