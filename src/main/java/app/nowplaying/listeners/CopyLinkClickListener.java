/*
 * Copies a share link to the system clipboard and confirms with a toast; the link is a fixed
 * prefix followed by the user name stored in AppPreferences.
 */
package app.nowplaying.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;

import app.database.AppPreferences;

public class CopyLinkClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;

    public CopyLinkClickListener(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }
    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) nowPlayingView.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("share_txt", new StringBuilder("http://www.podapp.example/ref/").append(AppPreferences.getInstance(nowPlayingView.context).getUserName()).toString());
        // getSystemService can return null; the copy is then skipped, but the confirmation toast
        // below still shows.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
        }
        Toast.makeText(nowPlayingView.context, "Text Copied!", Toast.LENGTH_SHORT).show();
    }
}
