/*
 * Gathers the content for a home view: trending podcasters, channels, top listeners, followed
 * podcasters, a post and stories. Each field stays null until set.
 */
package com.android.penmyth.models;

import java.util.ArrayList;

public class HomeListData {

    /**
     * Trending podcasters here are ProfileDetails, unlike ExploreListData, which keeps its
     * trending list as PodcastValues.
     */
    public ArrayList<ProfileDetails> trendingPodcastersList;
    public ArrayList<ProfileDetails> channelsList;
    /**
     * This list has the same element type as TopListenersList's single list, so the data can move
     * between the two directly.
     */
    public ArrayList<ProfileDetails> topListenersList;
    /**
     * Mirrors the one list in YourPodcastersList.
     */
    public ArrayList<ProfileDetails> podcasterYouFollowList;
    /**
     * Despite the name, this holds one PostData, not a list.
     */
    public PostData postDataList;
    /**
     * Same element type as StoriesList's list.
     */
    public ArrayList<StoriesData> storiesDataList;

    public ArrayList<ProfileDetails> getChannelsList() {
        return channelsList;
    }

    public void setChannelsList(ArrayList<ProfileDetails> channelsList) {
        this.channelsList = channelsList;
    }

    public ArrayList<ProfileDetails> getTopListenersList() {
        return topListenersList;
    }

    public void setTopListenersList(ArrayList<ProfileDetails> topListenersList) {
        this.topListenersList = topListenersList;
    }

    public PostData getPostDataList() {
        return postDataList;
    }

    public void setPostDataList(PostData postDataList) {
        this.postDataList = postDataList;
    }

    public ArrayList<ProfileDetails> getPodcasterYouFollowList() {
        return podcasterYouFollowList;
    }

    public void setPodcasterYouFollowList(ArrayList<ProfileDetails> podcasterYouFollowList) {
        this.podcasterYouFollowList = podcasterYouFollowList;
    }

    public ArrayList<StoriesData> getStoriesDataList() {
        return storiesDataList;
    }

    public void setStoriesDataList(ArrayList<StoriesData> storiesDataList) {
        this.storiesDataList = storiesDataList;
    }

    public ArrayList<ProfileDetails> getTrendingPodcastersList() {
        return trendingPodcastersList;
    }

    public void setTrendingPodcastersList(ArrayList<ProfileDetails> trendingPodcastersList) {
        this.trendingPodcastersList = trendingPodcastersList;
    }


}
