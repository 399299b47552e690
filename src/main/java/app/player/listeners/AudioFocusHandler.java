package app.player.listeners;

import android.media.AudioManager;

import com.android.penmyth.service.MusicService;

/**
 * Runs arbitrary code when the {@link MusicService} receives an audio focus callback via
 * {@link AudioManager.OnAudioFocusChangeListener}.
 */
public class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {

    public final MusicService service;

    public AudioFocusHandler(MusicService service) {
        this.service = service;
    }



    @Override
    public void onAudioFocusChange(int change)  {
        // Forwards the change as message 5, with the focus code in arg1, so the playback handler
        // processes it on its own thread.
        service.playbackHandler.obtainMessage(5, change, 0).sendToTarget();
    }
}
