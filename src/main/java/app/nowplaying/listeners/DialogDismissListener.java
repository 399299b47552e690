/*
 * Click handler that closes the player view's dialog only when one exists and is showing; with no
 * dialog, or a hidden one, the click does nothing.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class DialogDismissListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public DialogDismissListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (NowPlayingView.getDialog(playerView) != null && NowPlayingView.getDialog(playerView).isShowing())
            NowPlayingView.getDialog(playerView).dismiss();
    }
}
