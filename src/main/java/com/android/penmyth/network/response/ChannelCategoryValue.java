/*
 * Unwraps the "Value" array inside a "Categories" object into ChannelCategoryData groups; the list
 * is null if "Value" is absent.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelCategoryValue {
    @SerializedName("Value")
    public ArrayList<ChannelCategoryData> channelCategoryData;

    public ArrayList<ChannelCategoryData> getChannelCategoryData() {
        return channelCategoryData;
    }

    public void setChannelCategoryData(ArrayList<ChannelCategoryData> channelCategoryData) {
        this.channelCategoryData = channelCategoryData;
    }
}
