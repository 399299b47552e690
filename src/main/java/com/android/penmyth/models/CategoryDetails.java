/*
 * Holder for a category's icon URL, audio URL and time. Its fields are public, so callers can
 * bypass the getters and setters.
 */
package com.android.penmyth.models;

public class CategoryDetails {

    public String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getTime() {
        return time;
    }

    public String audioUrl;
    /**
     * A raw long; nothing in this class fixes its unit or range, and it is 0 until set.
     */
    public long time;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
