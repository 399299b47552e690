/*
 * Handles the download action on the player: closes the options dialog, names a file from the
 * capped title and uploader, and opens that file if it already exists in the external-storage
 * download folder. Otherwise it stores the name on the view, shows a non-cancelable progress
 * dialog, registers the view's completion receiver and enqueues a DownloadManager request to that
 * path.
 */
package app.nowplaying.listeners;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.penmyth.custom.NowPlayingView;
import com.penmyth.app.R;
import common.util.NetworkUtils;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public DownloadClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        NowPlayingView.getDialog(playerView).dismiss();
        // Titles of 40 or more characters keep only their first 40: a 55-character title keeps
        // characters 0 to 39, and a 12-character one stays whole.
        String itemName = playerView.podcast.getTitle().length() >= 40 ?
                playerView.podcast.getTitle().substring(0, 40) :
                playerView.podcast.getTitle();
        // The file name is built from the capped title and the uploader's username, each with '/'
        // replaced by '_' so the file stays directly in the folder. Two podcasts that share both
        // share one file.
        StringBuilder mp3FileName = new StringBuilder(safeName(itemName)).append("-");
        mp3FileName.append(safeName(playerView.podcast.getUserPodcastData().getUsername()));
        mp3FileName.append(".amr");
        String fileName = mp3FileName.toString();
        File folder = new File(
                Environment.getExternalStorageDirectory() +
                        "/Tunecast/DownloadedPodcast");

        // mkdirs also creates the Tunecast parent when it is missing.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File file = new File(Environment.getExternalStorageDirectory() +
                "/Tunecast/DownloadedPodcast/" + fileName);
        // The name checked here is the same one the download writes to, so a file already saved is
        // opened rather than fetched again.
        if (!file.exists()) {
            // The view stores only the bare file name; the next statement reads it back and
            // prefixes the download folder.
            NowPlayingView.setSavedPath(playerView, mp3FileName.toString());
            File savedPath = new File(
                    Environment.getExternalStorageDirectory() +
                            "/Tunecast/DownloadedPodcast/" +
                    NowPlayingView.getSavedPath(playerView));

            // The progress dialog is kept through the view's add-playlist dialog setter, and each
            // later call reads it back through the matching getter.
            NowPlayingView.setAddPlaylistDialog(playerView, new Dialog(
                    playerView.context,
                    R.style.download_progress_dialog));
            NowPlayingView.getAddPlaylistDialog(playerView)
                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
            NowPlayingView.getAddPlaylistDialog(playerView).setCancelable(false);
            NowPlayingView.getAddPlaylistDialog(playerView).setContentView(R.layout.layout_downloadpodcast);

            final Window window = NowPlayingView.getAddPlaylistDialog(playerView).getWindow();
            if (window != null) {
                window.setLayout(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                final WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            NowPlayingView.getAddPlaylistDialog(playerView).show();
            final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(playerView.podcast.getMediaUrl()));
            int currentapiVersion = Build.VERSION.SDK_INT;
            request.allowScanningByMediaScanner();
            // Hides the system download notification, leaving the progress dialog shown above as
            // this code's indicator.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            request
                    .setDestinationUri(Uri.fromFile(savedPath))
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true);
            // Registering before enqueueing means the receiver is already listening when
            // DownloadManager broadcasts ACTION_DOWNLOAD_COMPLETE.
            playerView.context.registerReceiver(playerView.downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            final DownloadManager manager = (DownloadManager) playerView.context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
            }
        } else {
            NetworkUtils.openFile(mp3FileName.toString(), playerView.context);
        }
    }

    /**
     * String.valueOf turns a null name into "null" instead of throwing, and only '/' is replaced,
     * so "a/b" becomes "a_b".
     */
    private static String safeName(String name) {
        return String.valueOf(name).replace('/', '_');
    }
}
