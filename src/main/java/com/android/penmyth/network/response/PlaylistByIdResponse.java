/*
 * Extends BaseResponse with one playlist lookup result under "Data"; the playlist itself is
 * reached through getPlaylistByIdData().getPlaylistValues().
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class PlaylistByIdResponse extends BaseResponse
{
    @SerializedName("Data")
    public PlaylistByIdData playlistByIdData;

    public PlaylistByIdData getPlaylistByIdData()
    {
        return playlistByIdData;
    }

    public void setPlaylistByIdData(PlaylistByIdData playlistByIdData)
    {
        this.playlistByIdData = playlistByIdData;
    }
}
