/*
 * Options-dialog handler for the given podcast. With a network connection it hands the podcast to
 * the DownloadReceiver for this context; otherwise it shows a toast. On both paths it then closes
 * the options dialog if it is showing.
 */
package app.nowplaying.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;

import app.download.DownloadReceiver;
import common.util.NetworkUtils;

public class SaveToDownloadsClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final PodcastValues podcastValues;

    public SaveToDownloadsClickListener(NowPlayingView nowPlayingView, PodcastValues podcastValues) {
        this.nowPlayingView = nowPlayingView;
        this.podcastValues = podcastValues;
    }

    @Override
    public void onClick(View view) {
        // Network availability is checked only at click time, before the download request is made.
        if (NetworkUtils.isNetworkAvailable(nowPlayingView.context))
            DownloadReceiver.getInstance(nowPlayingView.context).saveToDownloads(podcastValues);
        else
            Toast.makeText(nowPlayingView.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
        // Runs after either branch, so the dialog closes whether or not the download started.
        if (NowPlayingView.getDialog(nowPlayingView) != null && NowPlayingView.getDialog(nowPlayingView).isShowing())
            NowPlayingView.getDialog(nowPlayingView).dismiss();
    }
}
