/*
 * Extends BaseResponse with the playlist list container under the JSON key "Data", read through
 * getPlaylistData().getPlaylistValues().
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class PlaylistResponse extends BaseResponse
{
    @SerializedName("Data")
    public PlaylistData playlistData;

    public PlaylistData getPlaylistData()
    {
        return playlistData;
    }

    public void setPlaylistData(PlaylistData playlistData)
    {
        this.playlistData = playlistData;
    }
}
