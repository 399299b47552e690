/*
 * Holds one background audio entry that Gson fills from a JSON object, matching each field to the
 * key named in its SerializedName annotation. BackgroundAudiosData collects these entries into its
 * "Data" list. Gson sets the public fields directly, so the getters and setters are for other
 * code. A key missing from the JSON leaves its field at 0, false or null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class BackgroundAudios {
    @SerializedName("Id")
    public long id;
    @SerializedName("Title")
    public String title;
    @SerializedName("Description")
    public String description;
    @SerializedName("ImageUrl")
    public String imageUrl;
    @SerializedName("AudioUrl")
    public String audioUrl;
    @SerializedName("AudioId")
    public String audioId;
    /**
     * Matched against the key "isDownloaded", which starts in lower case unlike the other keys
     * here; Gson matches keys exactly, including case.
     */
    @SerializedName("isDownloaded")
    public boolean downloaded;
    /**
     * "isMerged" follows the same lower-case pattern as "isDownloaded".
     */
    @SerializedName("isMerged")
    public boolean merged;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }
}
