package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.network.ApiClient;

/**
 * Closes the host dialog, then asks the server to delete this podcast for the stored customer.
 */
public class DeletePodcastClickListener implements View.OnClickListener {
    public final PodcastListAdapter2 host;
    public final PodcastValues podcast;

    public DeletePodcastClickListener(PodcastListAdapter2 host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (PodcastListAdapter2.getDialog(host) != null && PodcastListAdapter2.getDialog(host).isShowing()) {
            PodcastListAdapter2.getDialog(host).dismiss();
        }
        // The reply goes to the adapter's profile callback.
        ApiClient.getInstance().getApi().deletePodcast(AppPreferences.getInstance(PodcastListAdapter2.getContext(host)).getCustomerId(), podcast.getPodcastId()).enqueue(PodcastListAdapter2.getProfileCallback(host));
    }
}
