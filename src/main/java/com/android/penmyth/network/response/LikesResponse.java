/*
 * Adds to BaseResponse the "Data" object whose "Value" array LikesData holds as likes.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class LikesResponse extends BaseResponse {
    @SerializedName("Data")
    public LikesData likesData;

    public LikesData getLikesData() {
        return likesData;
    }

    public void setLikesData(LikesData likesData) {
        this.likesData = likesData;
    }
}
