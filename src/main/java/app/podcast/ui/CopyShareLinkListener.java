/*
 * On click, builds a referral text from a fixed prefix plus the stored user name, puts it on the
 * system clipboard as plain text and shows a short confirmation toast.
 */
package app.podcast.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;

public class CopyShareLinkListener implements View.OnClickListener {
    public final PodcastAdapter owner;

    public CopyShareLinkListener(final PodcastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String shareTxt = "http://www.podcasts.example/ref/" + AppPreferences
                .getInstance(PodcastAdapter.getContext(owner)).getUserName();
        ClipboardManager clipboardManager = (ClipboardManager) PodcastAdapter.getContext(owner).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("share_txt", shareTxt);
        // getSystemService can return null; then nothing is copied, yet the toast still appears.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
        Toast.makeText(PodcastAdapter.getContext(owner), "Text Copied!", Toast.LENGTH_SHORT).show();
    }
}
