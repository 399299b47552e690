/*
 * Click handler that closes the DownloadListAdapter's dialog and then opens the system share
 * chooser with fixed text inviting others to install the app.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

public class ShareAppClickListener implements View.OnClickListener {
    public final DownloadListAdapter host;

    public ShareAppClickListener(DownloadListAdapter playlistDialog) {
        this.host = playlistDialog;
    }

    @Override
    public void onClick(View view) {
        if (DownloadListAdapter.getDialog(host) != null && DownloadListAdapter.getDialog(host).isShowing()) {
            DownloadListAdapter.getDialog(host).dismiss();
        }

        // Fixed invitation text with a store listing link; it is sent as the share body.
        String shareLink = "Listen Podcast on Soundleaf App, Don’t wait just join us and show some love.\n" +
                "https://play.google.com/store/apps/details?id=com.example.soundleaf&hl=en\n" +
                "Install Soundleaf App for Free and listen free music, poetry, and podcasts.";

        // ACTION_SEND with type text/plain offers the subject and body to any app that accepts
        // plain text. createChooser makes the system show that list on every share instead of
        // using a remembered default.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Soundleaf app");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareLink);
        DownloadListAdapter.getContext(host).startActivity(Intent.createChooser(shareIntent, "Share Soundleaf app"));
    }
}
