/*
 * Plain serializable record of a saved podcast. Every field is public and is read or written
 * directly, so getId is the only accessor.
 */
package app.model;

import java.io.Serializable;

/**
 * A podcast saved offline, one row of the PodcastValues table; filePath is where its audio lies.
 */
public class DownloadedPodcast implements Serializable {

    /**
     * id is an int kept apart from podcastId, which holds the podcast's long id.
     */
    public int id;
    public String categoriesText;
    public String phone;
    public long plays;
    public String filePath;
    public String hashTagsText;
    public String mediaTime;
    public String fileName;
    public long podcastId;
    public String createDate;

    public String postedDate;
    public String userName;
    public boolean sharedByMe;
    public boolean yourFollower;
    public String profilePicture;
    public String title;
    public boolean youFollowing;

    public long userId;
    public long shares;
    public boolean likedByMe;
    public long mediaSeconds;
    public long loopPlay;
    public long likes;
    public long comments;

    /**
     * Returns the int id field, not podcastId.
     */
    public int getId() {
        return id;
    }


}
