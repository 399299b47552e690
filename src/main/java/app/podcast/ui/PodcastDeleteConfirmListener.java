package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.network.ApiClient;

/**
 * Confirms deletion of a podcast from a PodcastAdapter dialog.
 */
public class PodcastDeleteConfirmListener implements View.OnClickListener {
    public final PodcastValues podcast;
    public final PodcastAdapter fragment;

    public PodcastDeleteConfirmListener(PodcastAdapter homeAdapter, PodcastValues values) {
        this.fragment = homeAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog before sending the request, so it is gone whatever the server answers.
        if (PodcastAdapter.getDialog(fragment) != null && PodcastAdapter.getDialog(fragment).isShowing()) {
            PodcastAdapter.getDialog(fragment).dismiss();
        }
        // Sends the stored customer id and the podcast id. The reply goes to the callback that
        // PodcastAdapter.getLikeCallback returns.
        ApiClient.getInstance()
                .getApi()
                .deletePodcast(AppPreferences.getInstance(PodcastAdapter.getContext(fragment)).getCustomerId(), podcast.getPodcastId())
                .enqueue(PodcastAdapter.getDeleteCallback(fragment));
    }
}
