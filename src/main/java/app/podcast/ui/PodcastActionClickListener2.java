package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import app.utils.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

/**
 * Starts a download of this podcast from the options dialog.
 */
public class PodcastActionClickListener2 implements View.OnClickListener {

    public final HomeFeedAdapter adapter;
    public final PodcastValues data;

    public PodcastActionClickListener2(HomeFeedAdapter adapter, PodcastValues data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The download starts only when online. When offline, a toast is shown instead.
        if (NetworkUtils.isNetworkAvailable(HomeFeedAdapter.getContext(adapter))) {
            DownloadReceiver.getInstance(HomeFeedAdapter.getContext(adapter)).saveToDownloads(data);
        } else {
            Toast.makeText(HomeFeedAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // The options dialog is closed in both cases.
        if (HomeFeedAdapter.getOptionsDialog(adapter) != null && HomeFeedAdapter.getOptionsDialog(adapter).isShowing()) {
            HomeFeedAdapter.getOptionsDialog(adapter).dismiss();
        }

    }
}
