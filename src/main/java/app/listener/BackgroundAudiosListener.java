package app.listener;

import com.android.penmyth.network.response.BackgroundAudios;

/**
 * Callback that hands a selected BackgroundAudios item to its implementer.
 */
public interface BackgroundAudiosListener {
    void onAudioSelected(BackgroundAudios backgroundAudios);
}
