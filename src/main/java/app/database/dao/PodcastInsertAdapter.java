/*
 * Turns one DownloadedPodcast into a row of the podcast table. createQuery gives an INSERT OR
 * REPLACE, and bind fills positions 1 through 24 from the object's fields. Room's insertion
 * adapter compiles the SQL and calls bind before each execution.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.DownloadedPodcast;

public class PodcastInsertAdapter extends EntityInsertionAdapter {
    public PodcastInsertAdapter(PodcastDaoImpl this_, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) writes a bound id of 0 as NULL, while any other id, such as 12, is written
        // unchanged. A column added here needs a bind call at the matching position and a read in
        // getAllPodcasts.
        return "INSERT OR REPLACE INTO `PodcastValues`(`id`,`CategoriesText`,`Comments`,`CreateDate`,`fileName`,`HashTagsText`,`IsLikedByMe`,`IsharedByMe`,`Likes`,`loopPlay`,`MediaSeconds`,`MediaSecondsChar`,`MediaUrl`,`Play`,`PodCastId`,`CreateDateChar`,`Shares`,`Title`,`UserId`,`IsYouFollowing`,`IsYourFollower`,`Phone`,`ProfilePicture`,`UserName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement_, Object model) {
        // Position n fills the nth column of createQuery(); getAllPodcasts reads with the same
        // mapping.
        DownloadedPodcast podcast = (DownloadedPodcast) model;
        // The id comes from getId() here, while getAllPodcasts writes the id field directly.
        statement_.bindLong(1, (long) podcast.getId());
        // Nullable strings take bindNull when null; long fields are bound directly with no
        // null branch.
        if (podcast.categoriesText == null) {
            statement_.bindNull(2);
        } else {
            statement_.bindString(2, podcast.categoriesText);
        }
        statement_.bindLong(3, podcast.comments);
        if (podcast.createDate == null) {
            statement_.bindNull(4);
        } else {
            statement_.bindString(4, podcast.createDate);
        }
        if (podcast.fileName == null) {
            statement_.bindNull(5);
        } else {
            statement_.bindString(5, podcast.fileName);
        }
        if (podcast.hashTagsText == null) {
            statement_.bindNull(6);
        } else {
            statement_.bindString(6, podcast.hashTagsText);
        }
        // Booleans are written as 1 or 0, since SQLite has no boolean type; positions 7 and 8 hold
        // the liked and shared flags.
        statement_.bindLong(7, podcast.likedByMe ? 1 : 0);
        statement_.bindLong(8, podcast.sharedByMe ? 1 : 0);
        statement_.bindLong(9, podcast.likes);
        statement_.bindLong(10, podcast.loopPlay);
        statement_.bindLong(11, podcast.mediaSeconds);
        if (podcast.mediaTime == null) {
            statement_.bindNull(12);
        } else {
            statement_.bindString(12, podcast.mediaTime);
        }
        if (podcast.filePath == null) {
            statement_.bindNull(13);
        } else {
            statement_.bindString(13, podcast.filePath);
        }
        statement_.bindLong(14, podcast.plays);
        // The podcast id lands in PodCastId, the column that deleteByPodcastId matches against.
        statement_.bindLong(15, podcast.podcastId);
        // postedDate goes to CreateDateChar, a different column from createDate at position 4.
        if (podcast.postedDate == null) {
            statement_.bindNull(16);
        } else {
            statement_.bindString(16, podcast.postedDate);
        }
        statement_.bindLong(17, podcast.shares);
        if (podcast.title == null) {
            statement_.bindNull(18);
        } else {
            statement_.bindString(18, podcast.title);
        }
        statement_.bindLong(19, podcast.userId);
        // Positions 20 and 21 follow the column order of createQuery, with IsYouFollowing before
        // IsYourFollower, so swapping these lines would swap the two flags.
        statement_.bindLong(20, podcast.youFollowing ? 1 : 0);
        statement_.bindLong(21, podcast.yourFollower ? 1 : 0);
        if (podcast.phone == null) {
            statement_.bindNull(22);
        } else {
            statement_.bindString(22, podcast.phone);
        }
        if (podcast.profilePicture == null) {
            statement_.bindNull(23);
        } else {
            statement_.bindString(23, podcast.profilePicture);
        }
        if (podcast.userName == null) {
            statement_.bindNull(24);
        } else {
            statement_.bindString(24, podcast.userName);
        }
    }
}
