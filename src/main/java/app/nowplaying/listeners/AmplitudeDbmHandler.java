package app.nowplaying.listeners;

import com.cleveroad.audiovisualization.DbmHandler;

/**
 * Feeds the recorders' GLAudioVisualizationView. The recorders push the microphone level
 * (MediaRecorder.getMaxAmplitude, 0 to 32767) through onDataReceived every 10 ms; each layer gets
 * that level scaled to 0..1 at full amplitude.
 */
public class AmplitudeDbmHandler extends DbmHandler<Float> {

    private static final float MAX_AMPLITUDE = 32767f;

    @Override
    protected void onDataReceivedImpl(Float level, int layersCount, float[] dBmArray, float[] ampsArray) {
        float normalized = Math.min(1f, Math.max(0f, level / MAX_AMPLITUDE));
        for (int i = 0; i < layersCount; i++) {
            dBmArray[i] = normalized;
            ampsArray[i] = 1f;
        }
    }
}
