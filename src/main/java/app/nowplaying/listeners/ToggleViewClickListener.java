/*
 * Click handler that flips the volume controls between shown and hidden. The flag kept on the
 * player view decides the direction. The seek bar, its percentage text and the flag change
 * together so they stay in step.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

public class ToggleViewClickListener implements View.OnClickListener {
    public final NowPlayingView playerView;

    public ToggleViewClickListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (NowPlayingView.isVolumeVisible(playerView)) {
            NowPlayingView.getVolumeProgress(playerView).setVisibility(View.GONE);
            playerView.volumeProgressText.setVisibility(View.GONE);
            NowPlayingView.setVolumeVisible(playerView, false);
        } else {
            NowPlayingView.getVolumeProgress(playerView).setVisibility(View.VISIBLE);
            playerView.volumeProgressText.setVisibility(View.VISIBLE);
            NowPlayingView.setVolumeVisible(playerView, true);
        }
    }
}
