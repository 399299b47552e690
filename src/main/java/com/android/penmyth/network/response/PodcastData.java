/*
 * Wraps the list of podcast items found under the JSON key "Value"; PodcastResponse nests it under
 * "Data", so items come from Data then Value.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PodcastData
{
    @SerializedName("Value")
    public ArrayList<PodcastValues> podcastValues;

    public ArrayList<PodcastValues> getPodcastValues()
    {
        return podcastValues;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues)
    {
        this.podcastValues = podcastValues;
    }
}
