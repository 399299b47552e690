/*
 * Wraps the "Value" array of a reply-comments payload, which Gson turns into a list of
 * SubPostedCommentsData; a missing key leaves the list null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReplyCommentData {

  @SerializedName("Value")
  public ArrayList<SubPostedCommentsData> commentsValues;

  public ArrayList<SubPostedCommentsData> getCommentsValues() {
    return commentsValues;
  }

  public void setCommentsValues(ArrayList<SubPostedCommentsData> commentsValues) {
    this.commentsValues = commentsValues;
  }
}
