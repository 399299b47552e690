/*
 * Closes the main NowPlayingView dialog when tapped.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class DismissDialogClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;

    public DismissDialogClickListener(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }
    @Override
    public void onClick(View v) {
        // A dialog that was never created or is already hidden is left untouched, so the tap then
        // does nothing.
        if (NowPlayingView.getDialog(nowPlayingView) != null && NowPlayingView.getDialog(nowPlayingView).isShowing())
            NowPlayingView.getDialog(nowPlayingView).dismiss();
    }
}
