/*
 * Copies a referral link to the clipboard under the label "share_txt", then shows "Text Copied!".
 * The link is a fixed URL prefix followed by the user name stored in AppPreferences. The Context
 * comes from the CommonPodcastListAdapter given to the constructor.
 */
package app.podcast.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;

public class ShareLinkClickListener implements View.OnClickListener {

    public final CommonPodcastListAdapter fragment;

    public ShareLinkClickListener(CommonPodcastListAdapter podcastAdapter) {
        this.fragment = podcastAdapter;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) CommonPodcastListAdapter.getContext(fragment).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("share_txt", new StringBuilder("http://www.sample-host.example/ref/").append(AppPreferences.getInstance(CommonPodcastListAdapter.getContext(fragment)).getUserName()).toString());
        // getSystemService can return null; the copy is then skipped, but the toast still shows.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(CommonPodcastListAdapter.getContext(fragment), "Text Copied!", Toast.LENGTH_SHORT).show();
    }
}
