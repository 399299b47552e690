/*
 * Seek bar handler that maps volume progress to both the shared player's volume and the percentage
 * label on the player view; the touch-tracking callbacks do nothing.
 */
package app.nowplaying.listeners;

import android.widget.SeekBar;

import com.android.penmyth.custom.NowPlayingView;
import app.player.MusicPlayerController;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NowPlayingView playerView;

    public VolumeSeekBarListener(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress,
            boolean fromUser
    ) {
        // Progress sets the player volume. For example, progress 10 gives volume 1.0 and the label
        // "100%". Programmatic changes apply too.
        MusicPlayerController.INSTANCE.setVolume(progress / 10f);
        // The volume and the label both come from the same progress, so they always agree:
        // progress 3 sets 0.3 and shows "30%".
        String progressValue = String.valueOf(progress * 10);
        playerView.volumeProgressText.setText(progressValue + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
