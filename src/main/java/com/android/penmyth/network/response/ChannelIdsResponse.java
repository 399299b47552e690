/*
 * Adds to BaseResponse the "Data" object whose "Value" array ChannelIdsData turns into channels.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class ChannelIdsResponse extends BaseResponse {
    @SerializedName("Data")
    public ChannelIdsData channelIdsData;

    public ChannelIdsData getChannelIdsData() {
        return channelIdsData;
    }

    public void setChannelIdsData(ChannelIdsData channelIdsData) {
        this.channelIdsData = channelIdsData;
    }
}
