package app.model;

import java.io.Serializable;

/**
 * Serializable episode record with public fields. Only durationMs, totalPlayedMs and fileSizeBytes
 * state their unit in the name.
 */
public class Episode implements Serializable {

    public int id;
    public String title;
    public String author;
    public long pubDate;
    public String coverUrl;
    public String shareUrl;
    public String mediaUrl;
    public String audioUrl;
    public long durationMs;
    public String summary;

    public String category;
    public String season;
    public boolean explicit;
    public boolean hidden;
    public String slug;
    public String language;
    public boolean favorite;

    public long viewCount;
    public long updatedAt;
    public boolean downloaded;
    public long fileSizeBytes;
    public long totalPlayedMs;
    public long lastPlayedAt;
    public long publishedAt;

    public int getId() {
        return id;
    }


}
