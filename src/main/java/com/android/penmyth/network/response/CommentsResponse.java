/*
 * Adds to BaseResponse the "Data" object whose "Value" array CommentsData holds as posted
 * comments.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class CommentsResponse extends BaseResponse {
    @SerializedName("Data")
    public CommentsData commentsData;

    public CommentsData getCommentsData() {
        return commentsData;
    }

    public void setCommentsData(CommentsData commentsData) {
        this.commentsData = commentsData;
    }
}
