/*
 * Does the same steps as PodcastListReportClickListener, except that it reads the dialog through
 * getDialog rather than the dialog field; the report dialog is opened only after the previous one
 * is dismissed.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Dialog action in CommonPodcastListAdapter: closes the open dialog, then opens the report dialog for
 * this podcast.
 */
public class PodcastListShareReportClickListener implements View.OnClickListener {

    public final CommonPodcastListAdapter fragment;
    public final PodcastValues podcast;

    public PodcastListShareReportClickListener(CommonPodcastListAdapter podcastAdapter, PodcastValues values) {
        this.fragment = podcastAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        if (CommonPodcastListAdapter.getDialog(fragment) != null && CommonPodcastListAdapter.getDialog(fragment).isShowing()) {
            CommonPodcastListAdapter.getDialog(fragment).dismiss();
        }
        // No network check is made before the report dialog is opened.
        CommonPodcastListAdapter.openReportDialog(fragment, podcast);
    }
}
