/*
 * Adds the "Message" key to the inherited Response and Status fields; here it holds an object, not
 * text, whose "Data" array lists the background audios.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class BackgroundAudiosResponse extends BaseResponse {
    @SerializedName("Message")
    public BackgroundAudiosData backgroundAudiosData;

    public BackgroundAudiosData getBackgroundAudiosData() {
        return backgroundAudiosData;
    }

    public void setBackgroundAudiosData(BackgroundAudiosData backgroundAudiosData) {
        this.backgroundAudiosData = backgroundAudiosData;
    }
}
