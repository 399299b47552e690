package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Closes the host dialog before opening the report dialog for this podcast.
 */
public class PodcastPlayClickListener3 implements View.OnClickListener {
    public final PlaylistDialog host;
    public final PodcastValues podcast;

    public PodcastPlayClickListener3(PlaylistDialog playlistDialog, PodcastValues podcast) {
        this.host = playlistDialog;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first so the two dialogs are not shown together.
        if (PlaylistDialog.getDialog(host) != null && PlaylistDialog.getDialog(host).isShowing()) {
            PlaylistDialog.getDialog(host).dismiss();
        }

        PlaylistDialog.showReportPodcastDialog(host, podcast);
    }
}
