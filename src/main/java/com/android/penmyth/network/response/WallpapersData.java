/*
 * Describes one wallpaper entry as Gson reads it: an image source, an id, a name and a
 * description, plus optional links to a podcast, a user or a channel, an action with its type and
 * href, a button with its label, and an audio track. Nested JSON objects become PodcastValues,
 * ProfileResponse, ChannelIdsValue and WallpaperImages instances, and any key that is absent
 * leaves its field null, false or 0. The accessors read and write the public fields directly and
 * do no checking.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class WallpapersData {
    /**
     * The nested "image" object, whose "src" string gives the picture.
     */
    @SerializedName("image")
    public WallpaperImages wallpaperImages;

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    /**
     * These three values go together as an action flag, its type string and a target href; each is
     * read as sent, without checks.
     */
    @SerializedName("EnableAction")
    public boolean enableAction;

    @SerializedName("ActionType")
    public String actionType;
    @SerializedName("Href")
    public String href;

    /**
     * Only the nested objects the JSON actually includes are filled, and the rest stay null.
     */
    @SerializedName("PodCast")
    public PodcastValues podcastValues;
    @SerializedName("User")
    public ProfileResponse profileResponse;

    @SerializedName("Channel")
    public ChannelIdsValue channelIdsValue;

    @SerializedName("ButtonDisplayText")
    public String buttonDisplayText;

    /**
     * The flag tells whether to show a button, and ButtonDisplayText gives its label.
     */
    @SerializedName("IsDisplayButton")
    public boolean displayButton;

    @SerializedName("IsPlayAudio")
    public boolean playingAudio;

    /**
     * Gson matches keys case-sensitively, so this field is filled only from the exact key
     * "AudioURl".
     */
    @SerializedName("AudioURl")
    public String audioUrl;

    @SerializedName("AudioId")
    public long audioId;

    public WallpaperImages getWallpaperImages() {
        return wallpaperImages;
    }

    public void setWallpaperImages(WallpaperImages wallpaperImages) {
        this.wallpaperImages = wallpaperImages;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnableAction() {
        return enableAction;
    }

    public void setEnableAction(boolean enableAction) {
        this.enableAction = enableAction;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public PodcastValues getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(PodcastValues podcastValues) {
        this.podcastValues = podcastValues;
    }

    public ProfileResponse getProfileResponse() {
        return profileResponse;
    }

    public void setProfileResponse(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    public ChannelIdsValue getChannelIdsValue() {
        return channelIdsValue;
    }

    public void setChannelIdsValue(ChannelIdsValue channelIdsValue) {
        this.channelIdsValue = channelIdsValue;
    }

    public String getButtonDisplayText() {
        return buttonDisplayText;
    }

    public void setButtonDisplayText(String buttonDisplayText) {
        this.buttonDisplayText = buttonDisplayText;
    }

    public boolean isDisplayButton() {
        return displayButton;
    }

    public void setDisplayButton(boolean displayButton) {
        this.displayButton = displayButton;
    }

    public boolean isPlayingAudio() {
        return playingAudio;
    }

    public void setPlayingAudio(boolean playingAudio) {
        this.playingAudio = playingAudio;
    }

    /**
     * These accessors use "URL" in their names but read and write the audioUrl field.
     */
    public String getAudioURL() {
        return audioUrl;
    }

    public void setAudioURL(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }
}
