/*
 * Options-dialog item that dismisses the now-playing dialog and then opens the add-to-playlist
 * dialog for the same view.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class MenuAddToPlaylistClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public MenuAddToPlaylistClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        // Here the dialog is dismissed without a null or isShowing check, so it must exist when
        // this runs.
        NowPlayingView.getDialog(playerView).dismiss();
        // Besides closing the options dialog, this also starts the add-to-playlist flow.
        NowPlayingView.openAddPlaylistDialog(playerView);
    }
}
