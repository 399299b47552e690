/*
 * Describes one playlist: its id, title, creation time string, a track count and the list of
 * podcasts it contains, each mapped by Gson from the JSON key on the field. The class is not
 * Parcelable, unlike the podcast items it holds.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistValues
{
    @SerializedName("podcasts")
    public ArrayList<PodcastValues> podcastValues;

    @SerializedName("Id")
    public long id;

    @SerializedName("Title")
    public String title;

    /**
     * Taken from the server's "countTracks" value rather than computed, so it can differ from the
     * size of the podcast list.
     */
    @SerializedName("countTracks")
    public long trackCount;

    @SerializedName("CreatedOn")
    public String createdOn;

    public ArrayList<PodcastValues> getPodcastValues()
    {
        return podcastValues;
    }

    public long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTrackCount()
    {
        return trackCount;
    }

    public String getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setPodcastValues(ArrayList<PodcastValues> podcastValues) {
        this.podcastValues = podcastValues;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCount(long trackCount)
    {
        this.trackCount = trackCount;
    }
}
