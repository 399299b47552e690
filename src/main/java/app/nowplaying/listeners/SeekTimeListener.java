/*
 * Seek bar handler that, for user drags only, seeks the shared player to the chosen position and
 * updates the elapsed-time label; programmatic progress updates are ignored, so they never trigger
 * a seek.
 */
package app.nowplaying.listeners;

import android.widget.SeekBar;

import com.android.penmyth.custom.NowPlayingView;
import common.util.NetworkUtils;
import app.player.MusicPlayerController;

public class SeekTimeListener implements SeekBar.OnSeekBarChangeListener {
    public final NowPlayingView playerView;

    public SeekTimeListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress is in seconds: progress 75 becomes 75000 ms, which seekTo receives and
            // formatDuration turns into the label text.
            int timeInMillis = (progress * 1000);
            MusicPlayerController.INSTANCE.seekTo(timeInMillis);
            NowPlayingView.getMinTimeText(playerView)
                    .setText(NetworkUtils.formatDuration(timeInMillis));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
