/*
 * Switches from the main NowPlayingView dialog to the add-playlist dialog.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class PlaylistClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;

    public PlaylistClickListener(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }

    @Override
    public void onClick(View view) {
        if (NowPlayingView.getDialog(nowPlayingView) != null && NowPlayingView.getDialog(nowPlayingView).isShowing())
            NowPlayingView.getDialog(nowPlayingView).dismiss();
        // The main dialog is closed first, so the two are not shown at the same time; the
        // add-playlist dialog opens even if no dialog was showing.
        NowPlayingView.openAddPlaylistDialog(nowPlayingView);
    }
}
