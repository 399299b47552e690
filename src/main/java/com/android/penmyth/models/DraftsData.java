/*
 * Describes a saved recording draft by title, file path and time, all read from JSON.
 */
package com.android.penmyth.models;

import com.google.gson.annotations.SerializedName;

public class DraftsData {

    /**
     * The JSON uses snake_case keys; Gson maps them onto the camelCase fields here.
     */
    @SerializedName("rec_title")
    public String recTitle;
    @SerializedName("rec_path")
    public String recPath;
    /**
     * The time stays a raw string, and nothing here parses or checks it.
     */
    @SerializedName("rec_time")
    public String recTime;

    public String getRecPath() {
        return recPath;
    }

    public String getRecTime() {
        return recTime;
    }

    public String getRecTitle() {
        return recTitle;
    }

    public void setRecPath(String recPath) {
        this.recPath = recPath;
    }

    public void setRecTime(String recTime) {
        this.recTime = recTime;
    }

    public void setRecTitle(String recTitle) {
        this.recTitle = recTitle;
    }
}
