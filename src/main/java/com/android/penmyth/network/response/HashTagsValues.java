/*
 * Maps one hashtag with its podcasts: "Name" holds the tag text as a single String and "PodCasts"
 * holds an array of PodcastValues.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HashTagsValues {
    @SerializedName("Id")
    public long id;
    @SerializedName("Name")
    public String hashTagNames;
    /**
     * Filled from "QuotesCount"; the getter and setter call it totalCount.
     */
    @SerializedName("QuotesCount")
    public long totalCount;
    /**
     * Null when "PodCasts" is missing, and an empty list when the array is empty.
     */
    @SerializedName("PodCasts")
    public ArrayList<PodcastValues> podcastValues;

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHashTagNames() {
        return hashTagNames;
    }

    public void setHashTagNames(String hashTagNames) {
        this.hashTagNames = hashTagNames;
    }

    public ArrayList<PodcastValues> getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
        this.podcastValues = podcastValues;
    }
}
