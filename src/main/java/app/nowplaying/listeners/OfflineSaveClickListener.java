/*
 * Click handler that hands the current podcast to the DownloadReceiver singleton for download when
 * the network is available, and otherwise shows a short no-connection toast.
 */
package app.nowplaying.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import common.util.NetworkUtils;
import app.download.DownloadReceiver;

public class OfflineSaveClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public OfflineSaveClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(playerView.context)) {
            DownloadReceiver.getInstance(playerView.context)
                    .downloadPodcast(playerView.podcast);
        } else {
            Toast.makeText(playerView.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
        // The dialog closes in both branches, after the download is started or the toast is shown.
        NowPlayingView.getDialog(playerView).dismiss();
    }
}
