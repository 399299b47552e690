/*
 * Stores downloaded podcasts through Room: insert writes one DownloadedPodcast through a shared
 * insert adapter, and deleteByPodcastId removes matching rows through a shared parameterized
 * delete. getAllPodcasts maps every row back to a DownloadedPodcast. Each write runs in its own
 * transaction, which is committed only when the statement finishes without throwing. The adapter
 * and delete statement are created once per instance in the constructor and reused by every call.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DownloadedPodcast;

import java.util.ArrayList;
import java.util.List;

public final class PodcastDaoImpl implements PodcastDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Holds the compiled DELETE with one podcastId placeholder; deleteByPodcastId borrows it with
     * acquire and returns it with release.
     */
    public final SharedSQLiteStatement deleteByPodcastIdStatement;

    public PodcastDaoImpl(RoomDatabase db_) {
        this.db = db_;
        this.insertionAdapter = new PodcastInsertAdapter(this, db);
        this.deleteByPodcastIdStatement = new PodcastDeleteByPodcastIdStatement(this, db);
    }

    /**
     * beginTransaction runs first and endTransaction always runs last, even on a throw;
     * setTransactionSuccessful is reached only after the insert succeeds.
     */
    @Override
    public void insert(DownloadedPodcast podcast) {
        this.db.beginTransaction();
        try {
            // Conflicts are resolved by replacing the existing row, because the adapter's SQL is
            // INSERT OR REPLACE.
            this.insertionAdapter.insert(podcast);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteByPodcastId(long podcastId) {
        // Deletes the entry by its podcast id inside a transaction.
        SupportSQLiteStatement statement = deleteByPodcastIdStatement.acquire();
        db.beginTransaction();
        try {
            // Fills the single placeholder; the value bound here replaces whatever a previous call
            // left on the shared statement.
            statement.bindLong(1, podcastId);
            // Removes every row whose PodCastId matches, which may be none or several; the
            // returned count is ignored.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // The statement is released only after the transaction has ended, on both the success
            // and the failure path.
            db.endTransaction();
            deleteByPodcastIdStatement.release(statement);
        }
    }

    @Override
    public List<DownloadedPodcast> getAllPodcasts() {
        // Takes no bound arguments; podcastvalues and the insert's PodcastValues are the same
        // table, since SQLite table names ignore case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM podcastvalues", 0);
        Cursor cursor_ = this.db.query(query);
        try {
            // Every column is resolved by name before the loop, so a missing column throws
            // IllegalArgumentException before any object is built.
            int idIndex = cursor_.getColumnIndexOrThrow("id");
            int categoriesTextIndex = cursor_.getColumnIndexOrThrow("CategoriesText");
            int commentsIndex = cursor_.getColumnIndexOrThrow("Comments");
            int createDateIndex = cursor_.getColumnIndexOrThrow("CreateDate");
            int fileNameIndex = cursor_.getColumnIndexOrThrow("fileName");
            int hashTagsTextIndex = cursor_.getColumnIndexOrThrow("HashTagsText");
            int likedByMeIndex = cursor_.getColumnIndexOrThrow("IsLikedByMe");
            int sharedByMeIndex = cursor_.getColumnIndexOrThrow("IsharedByMe");
            int likesIndex = cursor_.getColumnIndexOrThrow("Likes");
            int loopPlayIndex = cursor_.getColumnIndexOrThrow("loopPlay");
            int mediaSecondsIndex = cursor_.getColumnIndexOrThrow("MediaSeconds");
            // Some fields read columns with other names: MediaSecondsChar fills mediaTime,
            // MediaUrl fills filePath and CreateDateChar fills postedDate.
            int mediaTimeIndex = cursor_.getColumnIndexOrThrow("MediaSecondsChar");
            int filePathIndex = cursor_.getColumnIndexOrThrow("MediaUrl");
            int playsIndex = cursor_.getColumnIndexOrThrow("Play");
            int podcastIdIndex = cursor_.getColumnIndexOrThrow("PodCastId");
            int postedDateIndex = cursor_.getColumnIndexOrThrow("CreateDateChar");
            int sharesIndex = cursor_.getColumnIndexOrThrow("Shares");
            int titleIndex = cursor_.getColumnIndexOrThrow("Title");
            int userIdIndex = cursor_.getColumnIndexOrThrow("UserId");
            int youFollowingIndex = cursor_.getColumnIndexOrThrow("IsYouFollowing");
            int yourFollowerIndex = cursor_.getColumnIndexOrThrow("IsYourFollower");
            int phoneIndex = cursor_.getColumnIndexOrThrow("Phone");
            int profilePictureIndex = cursor_.getColumnIndexOrThrow("ProfilePicture");
            int userNameIndex = cursor_.getColumnIndexOrThrow("UserName");
            // Presized to the row count; with no rows the method returns an empty list.
            List<DownloadedPodcast> podcasts = new ArrayList<>(cursor_.getCount());
            while (cursor_.moveToNext()) {
                DownloadedPodcast podcast = new DownloadedPodcast();
                podcast.id = cursor_.getInt(idIndex);
                podcast.categoriesText = cursor_.getString(categoriesTextIndex);
                podcast.comments = cursor_.getLong(commentsIndex);
                podcast.createDate = cursor_.getString(createDateIndex);
                podcast.fileName = cursor_.getString(fileNameIndex);
                podcast.hashTagsText = cursor_.getString(hashTagsTextIndex);
                // Stored flags read as true for any nonzero value, matching the 1 or 0 bound by
                // PodcastInsertAdapter.
                podcast.likedByMe = cursor_.getInt(likedByMeIndex) != 0;
                podcast.sharedByMe = cursor_.getInt(sharedByMeIndex) != 0;
                podcast.likes = cursor_.getLong(likesIndex);
                podcast.loopPlay = cursor_.getLong(loopPlayIndex);
                podcast.mediaSeconds = cursor_.getLong(mediaSecondsIndex);
                podcast.mediaTime = cursor_.getString(mediaTimeIndex);
                podcast.filePath = cursor_.getString(filePathIndex);
                podcast.plays = cursor_.getLong(playsIndex);
                // podcastId is read as a long, the same type that deleteByPodcastId binds.
                podcast.podcastId = cursor_.getLong(podcastIdIndex);
                podcast.postedDate = cursor_.getString(postedDateIndex);
                podcast.shares = cursor_.getLong(sharesIndex);
                podcast.title = cursor_.getString(titleIndex);
                podcast.userId = cursor_.getLong(userIdIndex);
                podcast.youFollowing = cursor_.getInt(youFollowingIndex) != 0;
                podcast.yourFollower = cursor_.getInt(yourFollowerIndex) != 0;
                podcast.phone = cursor_.getString(phoneIndex);
                podcast.profilePicture = cursor_.getString(profilePictureIndex);
                podcast.userName = cursor_.getString(userNameIndex);
                podcasts.add(podcast);
            }
            return podcasts;
        } finally {
            // Always runs, closing the cursor and releasing the query even if a lookup throws.
            cursor_.close();
            query.release();
        }
    }
}
