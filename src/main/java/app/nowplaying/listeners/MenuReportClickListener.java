/*
 * Report menu item: it dismisses the player's open dialog, then opens the report dialog for the
 * podcast the player currently holds.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class MenuReportClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public MenuReportClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        NowPlayingView.getDialog(playerView).dismiss();
        NowPlayingView.openReportDialog(playerView, playerView.podcast);
    }
}
