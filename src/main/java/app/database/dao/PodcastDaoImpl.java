package app.database.dao;

import android.database.Cursor;

import app.model.Episode;

import java.util.ArrayList;
import java.util.List;

public final class PodcastDaoImpl implements PodcastDao {
    public final b.u.e_2 db;
    public final b.u.b_2 insertionAdapter;
    public final b.u.h_2 deleteByPodcastIdStatement;

    public PodcastDaoImpl(b.u.e_2 db_) {
        this.db = db_;
        this.insertionAdapter = new PodcastInsertAdapter(this, db);
        this.deleteByPodcastIdStatement = new PodcastDeleteByPodcastIdStatement(this, db);
    }

    /**
     * db.b() runs first and db.d() always runs last, even on a throw; db.j() is reached only after
     * binding and execution both succeed.
     */
    public void insert(Episode podcast) {
        this.db.b();
        try {
            b.u.b_2 adapter = this.insertionAdapter;
            b.w.a.f_2 statement = adapter.a();
            // A binding failure hands the statement back through adapter.a(statement) before the
            // error is rethrown.
            try {
                adapter.a(statement, podcast);
            } catch (Throwable t) {
                adapter.a(statement);
                throw t;
            }
            // The cast assumes adapter.a() returned a b.w.a.a.g_2.
            b.w.a.a.g_2 frameworkStatement = (b.w.a.a.g_2) statement;
            try {
                frameworkStatement.a();
            } catch (Throwable t) {
                adapter.a(statement);
                throw t;
            }
            // Release the shared statement so it can be reused
            if (frameworkStatement == adapter.c) {
                // Identity check: only the instance held in adapter.c clears adapter.a; any other
                // statement leaves the flag as it is.
                adapter.a.set(false);
            }
            this.db.j();
        } finally {
            this.db.d();
        }
    }

    public List<Episode> getAllPodcasts() {
        // Reads every row; an empty table gives an empty list, not null.
        b.u.g_2 query = b.u.g_2.a("SELECT * FROM podcastvalues", 0);
        Cursor cursor_ = this.db.a(query);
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
            // Always runs, closing the cursor and calling query.b() even if a lookup throws.
            cursor_.close();
            query.b();
        }
    }
}
