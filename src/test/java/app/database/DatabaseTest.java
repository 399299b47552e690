/*
 * Robolectric tests of the Room database reached through DatabaseClient: storing, replacing and
 * deleting downloaded podcasts, then validating the schema and reopening the file. setUp and
 * tearDown clear the static DatabaseClient instance and close its database, so each test opens the
 * database afresh.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.RoomOpenHelper;

import app.database.dao.PodcastDao;
import app.model.DownloadedPodcast;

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
        // The null check covers a test that never opened the database; closing releases the file
        // before the next test.
        if (DatabaseClient.instance != null) {
            DatabaseClient.instance.getAppDatabase().close();
        }
        DatabaseClient.instance = null;
    }

    /**
     * Every field is filled, so a round trip checks them all; only the podcast id, title and file
     * path differ between calls.
     */
    private static DownloadedPodcast download(long podcastId, String title, String path) {
        // Filled the way DownloadReceiver fills it after a finished download.
        DownloadedPodcast episode = new DownloadedPodcast();
        episode.comments = 3;
        episode.createDate = "2021-01-01";
        episode.userId = 77;
        episode.fileName = "file.amr";
        episode.youFollowing = true;
        episode.likedByMe = true;
        episode.likes = 5;
        episode.mediaTime = "01:10";
        episode.filePath = path;
        episode.phone = "555";
        episode.plays = 9;
        episode.podcastId = podcastId;
        episode.postedDate = "1 day ago";
        episode.title = title;
        episode.profilePicture = "pic.png";
        episode.userName = "user";
        return episode;
    }

    @Test
    public void downloadsAreListedReplacedPerPodcastAndDeletedByPodcastId() {
        PodcastDao dao = DatabaseClient.getInstance(app).getAppDatabase().podcastDao();
        dao.insert(download(10, "first", "/a.amr"));
        dao.insert(download(20, "second", "/b.amr"));
        // Downloading podcast 10 again replaces its row (unique PodCastId) instead of adding one.
        dao.insert(download(10, "first again", "/c.amr"));

        List<DownloadedPodcast> all = dao.getAllPodcasts();
        assertEquals(2, all.size());
        // The replacing row is expected after podcast 20, so the insert does not keep the old
        // row's place in the list.
        DownloadedPodcast again = all.get(1);
        assertEquals("first again", again.title);
        assertEquals("/c.amr", again.filePath);
        assertEquals(10, again.podcastId);
        assertEquals(77, again.userId);
        assertEquals("user", again.userName);
        assertEquals("01:10", again.mediaTime);
        // yourFollower is never set by the helper, so it must come back false.
        assertTrue(again.youFollowing && again.likedByMe && !again.yourFollower);

        // Only podcast 10's row goes; podcast 20 is left.
        dao.deleteByPodcastId(10);
        all = dao.getAllPodcasts();
        assertEquals(1, all.size());
        assertEquals(20, all.get(0).podcastId);
    }

    @Test
    public void schemaValidatesAndReopensWithItsIdentityHash() {
        AppDatabase_Impl db = (AppDatabase_Impl) DatabaseClient.getInstance(app).getAppDatabase();
        db.podcastDao().insert(download(30, "kept", "/d.amr"));
        // Checks the tables of the opened file against the schema expected for version 2;
        // expectedFoundMsg becomes the failure message.
        RoomOpenHelper.ValidationResult result = new DatabaseSchemaDelegate(db, 2)
                .onValidateSchema(db.getOpenHelper().getWritableDatabase());
        assertTrue(result.expectedFoundMsg, result.isValid);
        assertEquals(2, db.getOpenHelper().getWritableDatabase().getVersion());
        // Closed before the second open so two helpers never hold the file at once.
        db.close();

        // A second open of the same file goes through Room's identity check.
        DatabaseClient reopened = new DatabaseClient(app);
        // The row inserted above survives the reopen.
        assertEquals(1, reopened.getAppDatabase().podcastDao().getAllPodcasts().size());
        // Closed here because tearDown only closes the singleton's database.
        reopened.getAppDatabase().close();
    }
}
