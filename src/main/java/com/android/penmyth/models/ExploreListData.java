/*
 * Groups the content for an explore view: channels, trending podcasts and categories. Each list
 * stays null until set.
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.PodcastValues;

import java.util.ArrayList;

public class ExploreListData {

    /**
     * Channels are kept as ProfileDetails entries, the same element type used by ChanelsList and
     * SeeMoreListData.
     */
    public ArrayList<ProfileDetails> channelsList;
    /**
     * The trending entries here are PodcastValues, whereas HomeListData keeps its trending list as
     * ProfileDetails.
     */
    public ArrayList<PodcastValues> trendingPodcastersList;

    public ArrayList<CategoryDetails> categoryDetails;

    public ArrayList<CategoryDetails> getCategoryDetails() {
        return categoryDetails;
    }

    public void setCategoryDetails(ArrayList<CategoryDetails> categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    public ArrayList<ProfileDetails> getChannelsList() {
        return channelsList;
    }

    public void setChannelsList(ArrayList<ProfileDetails> channelsList) {
        this.channelsList = channelsList;
    }

    public ArrayList<PodcastValues> getTrendingPodcastersList() {
        return trendingPodcastersList;
    }

    public void setTrendingPodcastersList(ArrayList<PodcastValues> trendingPodcastersList) {
        this.trendingPodcastersList = trendingPodcastersList;

    }

}
