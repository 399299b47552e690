/*
 * Takes the same steps as HomeMenuDownloadClickListener: with a network,
 * DownloadReceiver.getInstance(context).saveToDownloads(data); without one, a "No internet
 * connection!!" toast; then a guarded dismissal of PodcastAdapter's dialog.
 */
package app.podcast.ui;

import android.view.View;
import android.widget.Toast;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

public class HomeShareDownloadClickListener implements View.OnClickListener {

    public final PodcastAdapter adapter;
    public final PodcastValues data;

    public HomeShareDownloadClickListener(PodcastAdapter adapter, PodcastValues data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The context comes from PodcastAdapter.getContext and is fetched again for each call
        // below.
        if (NetworkUtils.isNetworkAvailable(PodcastAdapter.getContext(adapter))) {
            DownloadReceiver.getInstance(PodcastAdapter.getContext(adapter)).saveToDownloads(data);
        } else {
            Toast.makeText(PodcastAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        if (PodcastAdapter.getDialog(adapter) != null && PodcastAdapter.getDialog(adapter).isShowing()) {
            PodcastAdapter.getDialog(adapter).dismiss();
        }

    }
}
