package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Episode;

public class PodcastInsertAdapter extends EntityInsertionAdapter {
    public PodcastInsertAdapter(PodcastDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // 24 columns and 24 placeholders must stay in step; an id of 0 binds as NULL through
        // nullif, and an existing key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `PodcastValues`(`id`,`CategoriesText`,`Comments`,`CreateDate`,`fileName`,`HashTagsText`,`IsLikedByMe`,`IsharedByMe`,`Likes`,`loopPlay`,`MediaSeconds`,`MediaSecondsChar`,`MediaUrl`,`Play`,`PodCastId`,`CreateDateChar`,`Shares`,`Title`,`UserId`,`IsYouFollowing`,`IsYourFollower`,`Phone`,`ProfilePicture`,`UserName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement_, Object model) {
        // Position n fills the nth column of createQuery(), whatever the field is called: title
        // lands in CategoriesText, publishedAt in Comments, season in UserName. getAllPodcasts
        // reads with the same mapping.
        Episode podcastValues = (Episode) model;
        statement_.bindLong(1, (long) podcastValues.getId());
        // Nullable strings take bindNull when null; long fields are bound directly with no
        // null branch.
        if (podcastValues.title == null) {
            statement_.bindNull(2);
        } else {
            statement_.bindString(2, podcastValues.title);
        }
        statement_.bindLong(3, podcastValues.publishedAt);
        if (podcastValues.summary == null) {
            statement_.bindNull(4);
        } else {
            statement_.bindString(4, podcastValues.summary);
        }
        if (podcastValues.audioUrl == null) {
            statement_.bindNull(5);
        } else {
            statement_.bindString(5, podcastValues.audioUrl);
        }
        if (podcastValues.shareUrl == null) {
            statement_.bindNull(6);
        } else {
            statement_.bindString(6, podcastValues.shareUrl);
        }
        // Booleans become 1 or 0 and read back true for any nonzero value.
        statement_.bindLong(7, podcastValues.downloaded ? 1 : 0);
        statement_.bindLong(8, podcastValues.explicit ? 1 : 0);
        statement_.bindLong(9, podcastValues.lastPlayedAt);
        statement_.bindLong(10, podcastValues.totalPlayedMs);
        statement_.bindLong(11, podcastValues.fileSizeBytes);
        if (podcastValues.mediaUrl == null) {
            statement_.bindNull(12);
        } else {
            statement_.bindString(12, podcastValues.mediaUrl);
        }
        if (podcastValues.coverUrl == null) {
            statement_.bindNull(13);
        } else {
            statement_.bindString(13, podcastValues.coverUrl);
        }
        statement_.bindLong(14, podcastValues.pubDate);
        statement_.bindLong(15, podcastValues.durationMs);
        if (podcastValues.category == null) {
            statement_.bindNull(16);
        } else {
            statement_.bindString(16, podcastValues.category);
        }
        statement_.bindLong(17, podcastValues.updatedAt);
        if (podcastValues.language == null) {
            statement_.bindNull(18);
        } else {
            statement_.bindString(18, podcastValues.language);
        }
        statement_.bindLong(19, podcastValues.viewCount);
        statement_.bindLong(20, podcastValues.favorite ? 1 : 0);
        statement_.bindLong(21, podcastValues.hidden ? 1 : 0);
        if (podcastValues.author == null) {
            statement_.bindNull(22);
        } else {
            statement_.bindString(22, podcastValues.author);
        }
        if (podcastValues.slug == null) {
            statement_.bindNull(23);
        } else {
            statement_.bindString(23, podcastValues.slug);
        }
        if (podcastValues.season == null) {
            statement_.bindNull(24);
        } else {
            statement_.bindString(24, podcastValues.season);
        }
    }
}
