/*
 * Broadcasts the player's current position through the owning MusicService once a second,
 * rescheduling the holder's progress runnable on the wrapper's handler after every run.
 */
package app.player.listeners;

import android.media.MediaPlayer;

import common.util.NetworkUtils;

import com.android.penmyth.service.MusicService;

/**
 * Reports the current playback position of the player every second.
 */
public class ProgressUpdateRunnable implements Runnable {
    public final MusicService.MediaPlayerWrapper playerHolder;

    public ProgressUpdateRunnable(MusicService.MediaPlayerWrapper playerHolder) {
        this.playerHolder = playerHolder;
    }



    @Override
    public void run() {
        // With no player the report is skipped, but the run is still rescheduled so updates resume
        // once a player exists.
        MediaPlayer player = MusicService.MediaPlayerWrapper.getPlayer(playerHolder);
        // Seconds come from integer division, e.g. 61500 ms gives 61; any exception while
        // reporting is printed and the loop continues.
        if (player != null) {
            try {
                ((MusicService) MusicService.MediaPlayerWrapper.getServiceReference(playerHolder).get()).broadcastPlayerTime(String.valueOf(NetworkUtils.formatDuration(player.getCurrentPosition())), player.getCurrentPosition() / 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing pending callbacks first keeps at most one queued progressRunnable, so repeated
        // runs do not multiply.
        MusicService.MediaPlayerWrapper.getHandler(playerHolder).removeCallbacks(playerHolder.progressRunnable);
        MusicService.MediaPlayerWrapper.getHandler(playerHolder).postDelayed(playerHolder.progressRunnable, 1000);
    }
}
