/*
 * Extends BaseResponse with the podcast list container read from the JSON key "Data", reached
 * through getPodcastData().getPodcastValues().
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class PodcastResponse extends BaseResponse
{
    @SerializedName("Data")
    public PodcastData podcastData;

    public PodcastData getPodcastData()
    {
        return podcastData;
    }

    public void setPodcastData(PodcastData podcastData)
    {
        this.podcastData = podcastData;
    }
}
