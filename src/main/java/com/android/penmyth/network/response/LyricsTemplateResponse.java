/*
 * Extends BaseResponse with a LyricsTemplateData object read from the JSON key "Message", so the
 * template list is reached through getLyricsTemplateData().getLyricsTemplate().
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class LyricsTemplateResponse extends BaseResponse {
    @SerializedName("Message")
    public LyricsTemplateData lyricsTemplateData;

    public LyricsTemplateData getLyricsTemplateData() {
        return lyricsTemplateData;
    }

    public void setLyricsTemplateData(LyricsTemplateData lyricsTemplateData) {
        this.lyricsTemplateData = lyricsTemplateData;
    }
}
