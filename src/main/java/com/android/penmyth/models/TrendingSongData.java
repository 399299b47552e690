/*
 * Wraps the list of PodcastValues entries that Gson reads from the JSON key "Value".
 * TrendingSongsResponse nests it under "Data".
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.PodcastValues;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TrendingSongData {

    @SerializedName("Value")
    public ArrayList<PodcastValues> podcastValues;

    public ArrayList<PodcastValues> getPodcastValues() {
        return podcastValues;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
        this.podcastValues = podcastValues;
    }
}
