package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Dialog action in PodcastListAdapter2: closes the open dialog, then opens the report dialog for
 * this podcast.
 */
public class PodcastRemoveClickListener implements View.OnClickListener {

    public final PodcastListAdapter2 fragment;
    public final PodcastValues podcast;

    public PodcastRemoveClickListener(PodcastListAdapter2 podcastAdapter, PodcastValues values) {
        this.fragment = podcastAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        // A null or already closed dialog is skipped.
        if (PodcastListAdapter2.getDialog(fragment) != null && PodcastListAdapter2.getDialog(fragment).isShowing()) {
            PodcastListAdapter2.getDialog(fragment).dismiss();
        }
        PodcastListAdapter2.openReportDialog(fragment, podcast);
    }
}
