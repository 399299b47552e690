/*
 * Wraps the list of playlists found under the JSON key "Value"; PlaylistResponse places this
 * object under "Data", giving the path Data then Value.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlaylistData
{
    @SerializedName("Value")
    public ArrayList<PlaylistValues> playlistValues;

    public ArrayList<PlaylistValues> getPlaylistValues()
    {
        return playlistValues;
    }

    public void setPlaylistValues(ArrayList<PlaylistValues> playlistValues)
    {
        this.playlistValues = playlistValues;
    }
}
