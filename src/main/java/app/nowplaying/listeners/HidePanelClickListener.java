/*
 * Click handler that hides both the share and download tooltips on the player view, then marks the
 * tooltip as shown in AppPreferences, passing 2 where ShowPanelClickListener passes 1.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;
import app.database.AppPreferences;

public class HidePanelClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public HidePanelClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        NowPlayingView.getShareTooltip(playerView).setVisibility(View.GONE);
        NowPlayingView.getDownloadTooltip(playerView).setVisibility(View.GONE);
        AppPreferences.getInstance(playerView.context).setTooltipShown(true, 2);
    }
}
