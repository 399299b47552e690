package com.android.penmyth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;

import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Helpers of the dashboard, notification and settings job tests (kept in test code): users with a
 * saved profile, uploaded podcasts, the music service bound as the system would bind it, and list
 * rows as the app's own adapters build them.
 */
public abstract class SocialJobTest extends JobTest {

    private static int phones;

    private static MultipartBody.Part part(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }

    /** A registered user with the username name+id saved through users/update. */
    protected static long newUser(String name) throws IOException {
        long id = registerUser(String.format("9606%06d", ++phones));
        api().setUpdatedProfileData(part("CustomerID", "" + id), part("UserName", name + id), part("FirstName", name),
                part("LastName", ""), part("Email", ""), part("Gender", ""), part("DateOfBirthDay", ""),
                part("DateOfBirthMonth", ""), part("DateOfBirthYear", ""), part("Bio", "")).execute();
        return id;
    }

    /** Uploads a public podcast of the category and returns it as the server lists it. */
    protected static PodcastValues upload(long userId, String title, long categoryId) throws IOException {
        RequestBody audio = RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{'I', 'D', '3', 0});
        api().savePodcast(part("Title", title), part("UserId", "" + userId), part("Description", ""),
                part("CatId", "" + categoryId), part("IsPublic", "true"), part("LangID", "1"),
                MultipartBody.Part.createFormData("file", "voice.mp3", audio), part("ContainsExpliciteLanguage", "false"))
                .execute();
        for (PodcastValues p : api().getUserPodcasts(userId, userId).execute().body().getPodcastData().getPodcastValues()) {
            if (p.getTitle().equals(title)) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.getMediaUrl()), new ShadowMediaPlayer.MediaInfo(5000, 0));
                return p;
            }
        }
        throw new IllegalStateException("not uploaded: " + title);
    }

    /** The running MusicService, handed to the app's bindService calls as the system would. */
    protected static MusicService musicService() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /** Row {@code position} of a list as its adapter builds it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
