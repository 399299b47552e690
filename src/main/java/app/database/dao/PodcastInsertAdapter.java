package app.database.dao;

import app.model.Episode;

public class PodcastInsertAdapter extends b.u.b_2 {
    public PodcastInsertAdapter(PodcastDaoImpl this_, b.u.e_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // 24 columns and 24 placeholders must stay in step; an id of 0 binds as NULL through
        // nullif, and an existing key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `PodcastValues`(`id`,`CategoriesText`,`Comments`,`CreateDate`,`fileName`,`HashTagsText`,`IsLikedByMe`,`IsharedByMe`,`Likes`,`loopPlay`,`MediaSeconds`,`MediaSecondsChar`,`MediaUrl`,`Play`,`PodCastId`,`CreateDateChar`,`Shares`,`Title`,`UserId`,`IsYouFollowing`,`IsYourFollower`,`Phone`,`ProfilePicture`,`UserName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void a(b.w.a.f_2 statement_, Object model) {
        // Position n fills the nth column of c(), whatever the field is called: title lands in
        // CategoriesText, publishedAt in Comments, season in UserName. getAllPodcasts reads with
        // the same mapping.
        Episode podcastValues = (Episode) model;
        statement_.a(1, (long) podcastValues.getId());
        // Nullable strings take the single-argument form; long fields are bound directly with no
        // null branch.
        if (podcastValues.title == null) {
            statement_.a(2);
        } else {
            statement_.a(2, podcastValues.title);
        }
        statement_.a(3, podcastValues.publishedAt);
        if (podcastValues.summary == null) {
            statement_.a(4);
        } else {
            statement_.a(4, podcastValues.summary);
        }
        if (podcastValues.audioUrl == null) {
            statement_.a(5);
        } else {
            statement_.a(5, podcastValues.audioUrl);
        }
        if (podcastValues.shareUrl == null) {
            statement_.a(6);
        } else {
            statement_.a(6, podcastValues.shareUrl);
        }
        // Booleans become 1 or 0 and read back true for any nonzero value.
        statement_.a(7, podcastValues.downloaded ? 1 : 0);
        statement_.a(8, podcastValues.explicit ? 1 : 0);
        statement_.a(9, podcastValues.lastPlayedAt);
        statement_.a(10, podcastValues.totalPlayedMs);
        statement_.a(11, podcastValues.fileSizeBytes);
        if (podcastValues.mediaUrl == null) {
            statement_.a(12);
        } else {
            statement_.a(12, podcastValues.mediaUrl);
        }
        if (podcastValues.coverUrl == null) {
            statement_.a(13);
        } else {
            statement_.a(13, podcastValues.coverUrl);
        }
        statement_.a(14, podcastValues.pubDate);
        statement_.a(15, podcastValues.durationMs);
        if (podcastValues.category == null) {
            statement_.a(16);
        } else {
            statement_.a(16, podcastValues.category);
        }
        statement_.a(17, podcastValues.updatedAt);
        if (podcastValues.language == null) {
            statement_.a(18);
        } else {
            statement_.a(18, podcastValues.language);
        }
        statement_.a(19, podcastValues.viewCount);
        statement_.a(20, podcastValues.favorite ? 1 : 0);
        statement_.a(21, podcastValues.hidden ? 1 : 0);
        if (podcastValues.author == null) {
            statement_.a(22);
        } else {
            statement_.a(22, podcastValues.author);
        }
        if (podcastValues.slug == null) {
            statement_.a(23);
        } else {
            statement_.a(23, podcastValues.slug);
        }
        if (podcastValues.season == null) {
            statement_.a(24);
        } else {
            statement_.a(24, podcastValues.season);
        }
    }
}
