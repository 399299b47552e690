package app.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import app.network.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Home and explore tests: other users' podcasts set up through the server's API, the player service bound. */
public abstract class FeedTest extends JobTest {
    private static int phones;
    private static byte[] audio;

    /** A new user with a username (the server's users/update). */
    protected static long user(String name) throws IOException {
        long id = registerUser(String.format("66006%05d", ++phones));
        api().setUpdatedProfileData(part("CustomerID", id), part("UserName", name + id), part("FirstName", name),
                part("LastName", ""), part("Email", ""), part("Gender", ""), part("DateOfBirthDay", ""),
                part("DateOfBirthMonth", ""), part("DateOfBirthYear", ""), part("Bio", "")).execute();
        return id;
    }

    /** Uploads a podcast (an audio file the server made) and returns it as the server lists it. */
    protected static PodcastValues upload(long userId, String title, long categoryId) throws IOException {
        if (audio == null) {
            String url = server().baseUrl().replace("/api/", "/files/beat_calm.mp3");
            audio = ((OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory())
                    .newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        }
        api().savePodcast(part("Title", title), part("UserId", userId), part("Description", title), part("CatId", categoryId),
                part("IsPublic", "true"), part("LangID", 1), MultipartBody.Part.createFormData("file", "a.mp3",
                        RequestBody.create(MediaType.parse("audio/mpeg"), audio)), part("ContainsExpliciteLanguage", "false")).execute();
        ArrayList<PodcastValues> own = api().getUserPodcasts(userId, userId).execute().body().getPodcastData().getPodcastValues();
        return own.get(0);
    }

    protected static PodcastValues podcast(long id, long viewer) throws IOException {
        return api().getPodcastById(id, viewer).execute().body().getPodcastData().getPodcastValues().get(0);
    }

    private static MultipartBody.Part part(String name, Object value) {
        return MultipartBody.Part.createFormData(name, String.valueOf(value));
    }

    /** Lets the app's bindService reach a created MusicService; the server's audio URLs play under ShadowMediaPlayer. */
    protected static MusicService bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        return service;
    }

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
        OkHttpClient http = (OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            boolean busy = http.dispatcher().runningCallsCount() > 0;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The player's media finished preparing, as the platform reports it. */
    protected static void prepared(MusicService service) {
        shadowOf(service.player.mediaPlayer).invokePreparedListener();
        settlePlaying();
    }
}
