/*
 * Wraps the list of lyrics templates found under the JSON key "Data"; the list stays null when
 * that key is absent from the payload.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LyricsTemplateData {
    @SerializedName("Data")
    public ArrayList<LyricsTemplate> lyricsTemplate;

    public ArrayList<LyricsTemplate> getLyricsTemplate() {
        return lyricsTemplate;
    }

    public void setLyricsTemplate(ArrayList<LyricsTemplate> lyricsTemplate) {
        this.lyricsTemplate = lyricsTemplate;
    }
}
