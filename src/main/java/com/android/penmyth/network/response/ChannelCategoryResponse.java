/*
 * Reads the nested category reply: "Categories" holds an object whose "Value" array gives
 * ChannelCategoryData groups, each listing channels under its "Channels" key.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class ChannelCategoryResponse extends BaseResponse {
    @SerializedName("Categories")
    public ChannelCategoryValue channelCategoryValue;

    public ChannelCategoryValue getChannelCategoryValue() {
        return channelCategoryValue;
    }

    public void setChannelCategoryValue(ChannelCategoryValue channelCategoryValue) {
        this.channelCategoryValue = channelCategoryValue;
    }
}
