package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.RoomOpenHelper;

import app.database.dao.PodcastDao;
import app.model.Episode;

import com.android.penmyth.db.AppDatabase_Impl;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DatabaseClient.instance = null;
    }

    @After
    public void tearDown() {
        if (DatabaseClient.instance != null) {
            DatabaseClient.instance.getAppDatabase().close();
        }
        DatabaseClient.instance = null;
    }

    private static Episode download(long podcastId, String title, String path) {
        // Filled the way DownloadReceiver fills it after a finished download.
        Episode episode = new Episode();
        episode.publishedAt = 3;
        episode.summary = "2021-01-01";
        episode.viewCount = 77;
        episode.audioUrl = "file.amr";
        episode.favorite = true;
        episode.downloaded = true;
        episode.lastPlayedAt = 5;
        episode.mediaUrl = "01:10";
        episode.coverUrl = path;
        episode.author = "555";
        episode.pubDate = 9;
        episode.durationMs = podcastId;
        episode.category = "1 day ago";
        episode.language = title;
        episode.slug = "pic.png";
        episode.season = "user";
        return episode;
    }

    @Test
    public void downloadsAreListedReplacedPerPodcastAndDeletedByPodcastId() {
        PodcastDao dao = DatabaseClient.getInstance(app).getAppDatabase().podcastDao();
        dao.insert(download(10, "first", "/a.amr"));
        dao.insert(download(20, "second", "/b.amr"));
        // Downloading podcast 10 again replaces its row (unique PodCastId) instead of adding one.
        dao.insert(download(10, "first again", "/c.amr"));

        List<Episode> all = dao.getAllPodcasts();
        assertEquals(2, all.size());
        Episode again = all.get(1);
        assertEquals("first again", again.language);
        assertEquals("/c.amr", again.coverUrl);
        assertEquals(10, again.durationMs);
        assertEquals(77, again.viewCount);
        assertEquals("user", again.season);
        assertEquals("01:10", again.mediaUrl);
        assertTrue(again.favorite && again.downloaded && !again.hidden);

        dao.deleteByPodcastId(10);
        all = dao.getAllPodcasts();
        assertEquals(1, all.size());
        assertEquals(20, all.get(0).durationMs);
    }

    @Test
    public void schemaValidatesAndReopensWithItsIdentityHash() {
        AppDatabase_Impl db = (AppDatabase_Impl) DatabaseClient.getInstance(app).getAppDatabase();
        db.podcastDao().insert(download(30, "kept", "/d.amr"));
        RoomOpenHelper.ValidationResult result = new DatabaseSchemaDelegate(db, 2)
                .onValidateSchema(db.getOpenHelper().getWritableDatabase());
        assertTrue(result.expectedFoundMsg, result.isValid);
        assertEquals(2, db.getOpenHelper().getWritableDatabase().getVersion());
        db.close();

        // A second open of the same file goes through Room's identity check.
        DatabaseClient reopened = new DatabaseClient(app);
        assertEquals(1, reopened.getAppDatabase().podcastDao().getAllPodcasts().size());
        reopened.getAppDatabase().close();
    }
}
