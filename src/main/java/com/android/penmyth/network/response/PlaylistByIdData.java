/*
 * Wraps the single playlist that Gson reads from the JSON key "Value", as opposed to PlaylistData,
 * which holds a list under that key.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class PlaylistByIdData
{
    @SerializedName("Value")
    public PlaylistValues playlistValues;

    public PlaylistValues getPlaylistValues()
    {
        return playlistValues;
    }

    public void setPlaylistValues(PlaylistValues playlistValues) {
        this.playlistValues = playlistValues;
    }
}
