/*
 * Closes the add-playlist dialog of a NowPlayingView when tapped; if that dialog was never created
 * or is not showing, the tap does nothing.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class DismissMenuClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;

    public DismissMenuClickListener(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }
    @Override
    public void onClick(View v) {
        if (NowPlayingView.getAddPlaylistDialog(nowPlayingView) != null && NowPlayingView.getAddPlaylistDialog(nowPlayingView).isShowing())
            NowPlayingView.getAddPlaylistDialog(nowPlayingView).dismiss();
    }
}
