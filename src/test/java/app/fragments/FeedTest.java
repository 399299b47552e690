package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.penmyth.JobTest;
import com.android.penmyth.service.MusicService;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Home and explore tests: playing from the feed while the dashboard's animations run. */
public abstract class FeedTest extends JobTest {

    /**
     * Taps a play button. Once something is queued, the dashboard runs endless animations (spinning avatar, Lottie):
     * from then on the Choreographer is paused, so frames wait for the clock instead of moving it, and
     * {@link #settlePlaying()} takes the place of settle().
     */
    protected static void play(View button) {
        ShadowChoreographer.setPaused(true);
        button.performClick();
        settlePlaying();
    }

    /** settle() while animations run: the clock moves a frame at a time until no request is in flight. */
    protected static void settlePlaying() {
        settle(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)), () -> false);
    }

    /** The player's media finished preparing, as the platform reports it. */
    protected static void prepared(MusicService service) {
        shadowOf(service.player.mediaPlayer).invokePreparedListener();
        settlePlaying();
    }
}
