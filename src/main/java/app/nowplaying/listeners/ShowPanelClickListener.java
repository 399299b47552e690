/*
 * Click handler that hides the share tooltip, shows the download tooltip in its place, and records
 * the tooltip as shown in AppPreferences with argument 1, where HidePanelClickListener passes 2.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;
import app.database.AppPreferences;

public class ShowPanelClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public ShowPanelClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        NowPlayingView.getShareTooltip(playerView).setVisibility(View.GONE);
        NowPlayingView.getDownloadTooltip(playerView).setVisibility(View.VISIBLE);
        AppPreferences.getInstance(playerView.context).setTooltipShown(true, 1);
    }
}
