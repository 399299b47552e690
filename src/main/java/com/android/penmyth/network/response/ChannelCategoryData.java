/*
 * Groups channels under one category: Gson fills the category id and name and turns the "Channels"
 * array into ChannelIdsValue objects, one per channel. ChannelCategoryValue holds a list of these
 * groups.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChannelCategoryData {
    @SerializedName("CategoryId")
    public long categoryId;
    @SerializedName("CategoryName")
    public String categoryName;
    /**
     * Null when the category object has no "Channels" key.
     */
    @SerializedName("Channels")
    public ArrayList<ChannelIdsValue> channelIdsValues;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<ChannelIdsValue> getChannelIdsValues() {
        return channelIdsValues;
    }

    public void setChannelIdsValues(ArrayList<ChannelIdsValue> channelIdsValues) {
        this.channelIdsValues = channelIdsValues;
    }
}
