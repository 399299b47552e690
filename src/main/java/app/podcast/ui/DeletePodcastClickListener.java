/*
 * Click handler that closes the adapter's dialog, if it is open, and then asks the API to delete
 * one podcast for the customer id kept in AppPreferences.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.network.ApiClient;

public class DeletePodcastClickListener implements View.OnClickListener {
    public final CommonPodcastListAdapter host;
    public final PodcastValues podcast;

    public DeletePodcastClickListener(CommonPodcastListAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        // The null check covers clicks made before any dialog was created.
        if (CommonPodcastListAdapter.getDialog(host) != null && CommonPodcastListAdapter.getDialog(host).isShowing()) {
            CommonPodcastListAdapter.getDialog(host).dismiss();
        }
        // The call is enqueued, so it runs asynchronously and its result reaches the delete
        // callback supplied by the adapter, not this listener.
        ApiClient.getInstance().getApi().deletePodcast(AppPreferences.getInstance(CommonPodcastListAdapter.getContext(host)).getCustomerId(), podcast.getPodcastId()).enqueue(CommonPodcastListAdapter.getDeleteCallback(host));
    }
}
