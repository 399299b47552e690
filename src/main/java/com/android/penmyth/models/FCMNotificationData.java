/*
 * Notification payload read from JSON, holding both lowercase title/body keys and capitalised keys
 * for title, message, action, link, time, read state and attached data.
 */
package com.android.penmyth.models;

import com.google.gson.annotations.SerializedName;

public class FCMNotificationData {

    /**
     * "title" and the "Title" key below are separate keys because Gson matches case-sensitively,
     * so one payload can fill titleN and title independently.
     */
    @SerializedName("title")
    public String titleN;

    @SerializedName("body")
    public String body;

    @SerializedName("Title")
    public String title;

    @SerializedName("Message")
    public String message;

    @SerializedName("Action")
    public String action;

    @SerializedName("HLink")
    public String hLink;

    @SerializedName("Time")
    public String time;

    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    @SerializedName("ReadUnreadStatus")
    public boolean readUnreadStatus;

    /**
     * The podcast data is kept as a raw string and not parsed into an object here; callers must
     * parse it themselves.
     */
    @SerializedName("PodcastData")
    public String podcastValues;

    @SerializedName("Podcaster")
    public String podcaster;

    /**
     * The customer data under "NotificationCustomer" is also stored as an unparsed string.
     */
    @SerializedName("NotificationCustomer")
    public String profileResponse;

    public String getTitleN() {
        return titleN;
    }

    public String getBody() {
        return body;
    }

    public void setTitleN(String titleN) {
        this.titleN = titleN;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String gethLink() {
        return hLink;
    }

    public void sethLink(String hLink) {
        this.hLink = hLink;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isReadUnreadStatus() {
        return readUnreadStatus;
    }

    public void setReadUnreadStatus(boolean readUnreadStatus) {
        this.readUnreadStatus = readUnreadStatus;
    }

    public String getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(String podcastValues) {
        this.podcastValues = podcastValues;
    }

    public String getProfileResponse() {
        return profileResponse;
    }

    public void setProfileResponse(String profileResponse) {
        this.profileResponse = profileResponse;
    }

    public String getPodcaster() {
        return podcaster;
    }

    public void setPodcaster(String podcaster) {
        this.podcaster = podcaster;
    }
}
