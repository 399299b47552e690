/*
 * Turns the "Value" array of a comments reply into PostedCommentsData items; CommentsResponse
 * reaches it through "Data".
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentsData {
    @SerializedName("Value")
    public ArrayList<PostedCommentsData> commentsValues;

    public ArrayList<PostedCommentsData> getCommentsValues() {
        return commentsValues;
    }

    public void setCommentsValues(ArrayList<PostedCommentsData> commentsValues) {
        this.commentsValues = commentsValues;
    }
}
