package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Episode;

import java.util.ArrayList;
import java.util.List;

public final class PodcastDaoImpl implements PodcastDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter insertionAdapter;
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
    public void insert(Episode podcast) {
        this.db.beginTransaction();
        try {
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
            statement.bindLong(1, podcastId);
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteByPodcastIdStatement.release(statement);
        }
    }

    @Override
    public List<Episode> getAllPodcasts() {
        // Reads every row; an empty table gives an empty list, not null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM podcastvalues", 0);
        Cursor cursor_ = this.db.query(query);
        try {
            // getColumnIndexOrThrow fails on any missing column before rows are read, so renaming
            // any of these 24 columns breaks the whole query.
            int podcastiD = cursor_.getColumnIndexOrThrow("id");
            int name = cursor_.getColumnIndexOrThrow("CategoriesText");
            int phoneNumber = cursor_.getColumnIndexOrThrow("Comments");
            int registered = cursor_.getColumnIndexOrThrow("CreateDate");
            int userName = cursor_.getColumnIndexOrThrow("fileName");
            int userId = cursor_.getColumnIndexOrThrow("HashTagsText");
            int isYourFollower = cursor_.getColumnIndexOrThrow("IsLikedByMe");
            int isYouFollowing = cursor_.getColumnIndexOrThrow("IsharedByMe");
            int likes = cursor_.getColumnIndexOrThrow("Likes");
            int profilePic = cursor_.getColumnIndexOrThrow("loopPlay");
            int userName2 = cursor_.getColumnIndexOrThrow("MediaSeconds");
            int mediaSecond = cursor_.getColumnIndexOrThrow("MediaSecondsChar");
            int mediaUrl = cursor_.getColumnIndexOrThrow("MediaUrl");
            int pHone = cursor_.getColumnIndexOrThrow("Play");
            int podcastId = cursor_.getColumnIndexOrThrow("PodCastId");
            int createdDateText = cursor_.getColumnIndexOrThrow("CreateDateChar");
            int shares = cursor_.getColumnIndexOrThrow("Shares");
            int title = cursor_.getColumnIndexOrThrow("Title");
            int isUserId = cursor_.getColumnIndexOrThrow("UserId");
            int isYouFollower = cursor_.getColumnIndexOrThrow("IsYouFollowing");
            int isFollowing = cursor_.getColumnIndexOrThrow("IsYourFollower");
            int userNum = cursor_.getColumnIndexOrThrow("Phone");
            int userPic = cursor_.getColumnIndexOrThrow("ProfilePicture");
            int userNamef = cursor_.getColumnIndexOrThrow("UserName");
            List<Episode> contacts = new ArrayList<>(cursor_.getCount());
            while (cursor_.moveToNext()) {
                Episode contactsValues = new Episode();
                // Local names echo the contact reader, not the columns; each field takes the
                // column its insert position wrote, such as season from UserName.
                contactsValues.id = cursor_.getInt(podcastiD);
                contactsValues.title = cursor_.getString(name);
                contactsValues.publishedAt = cursor_.getLong(phoneNumber);
                contactsValues.summary = cursor_.getString(registered);
                contactsValues.audioUrl = cursor_.getString(userName);
                contactsValues.shareUrl = cursor_.getString(userId);
                contactsValues.downloaded = cursor_.getInt(isYourFollower) != 0;
                contactsValues.explicit = cursor_.getInt(isYouFollowing) != 0;
                contactsValues.lastPlayedAt = cursor_.getLong(likes);
                contactsValues.totalPlayedMs = cursor_.getLong(profilePic);
                contactsValues.fileSizeBytes = cursor_.getLong(userName2);
                contactsValues.mediaUrl = cursor_.getString(mediaSecond);
                contactsValues.coverUrl = cursor_.getString(mediaUrl);
                contactsValues.pubDate = cursor_.getLong(pHone);
                contactsValues.durationMs = cursor_.getLong(podcastId);
                contactsValues.category = cursor_.getString(createdDateText);
                contactsValues.updatedAt = cursor_.getLong(shares);
                contactsValues.language = cursor_.getString(title);
                contactsValues.viewCount = cursor_.getLong(isUserId);
                contactsValues.favorite = cursor_.getInt(isYouFollower) != 0;
                contactsValues.hidden = cursor_.getInt(isFollowing) != 0;
                contactsValues.author = cursor_.getString(userNum);
                contactsValues.slug = cursor_.getString(userPic);
                contactsValues.season = cursor_.getString(userNamef);
                contacts.add(contactsValues);
            }
            return contacts;
        } finally {
            // Always runs, closing the cursor and releasing the query even if a lookup throws.
            cursor_.close();
            query.release();
        }
    }
}
