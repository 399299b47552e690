/*
 * Turns the "Value" array of a channel reply into ChannelIdsValue objects; ChannelIdsResponse
 * reaches it through its "Data" key.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelIdsData {
    @SerializedName("Value")
    public ArrayList<ChannelIdsValue> channelIdsValues;

    public ArrayList<ChannelIdsValue> getChannelIdsValues() {
        return channelIdsValues;
    }

    public void setChannelIdsValues(ArrayList<ChannelIdsValue> channelIdsValues) {
        this.channelIdsValues = channelIdsValues;
    }
}
