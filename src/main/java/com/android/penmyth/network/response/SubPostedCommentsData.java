/*
 * Describes one reply comment as Gson parses it from the named keys: its id, its text, two date
 * strings and the replying user as a nested UserPodcastData.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class SubPostedCommentsData {

  @SerializedName("CommentId")
  public long commentId;

  @SerializedName("CommentMsg")
  public String commentMsg;

  /**
   * CommentedDate and CommentedDateChar are two separate strings, stored in commentDate and
   * postedDate; nothing here derives one from the other.
   */
  @SerializedName("CommentedDate")
  public String commentDate;

  /**
   * The "ReplyCustomer" key holds an object, which is parsed with UserPodcastData's own field
   * mapping.
   */
  @SerializedName("ReplyCustomer")
  public UserPodcastData userPodcastData;

  @SerializedName("CommentedDateChar")
  public String postedDate;

  public String getCommentDate() {
    return commentDate;
  }

  public long getCommentId() {
    return commentId;
  }

  public String getCommentMsg() {
    return commentMsg;
  }

  public String getPostedDate() {
    return postedDate;
  }

  public UserPodcastData getUserPodcastData() {
    return userPodcastData;
  }

  public void setCommentDate(String commentDate) {
    this.commentDate = commentDate;
  }

  public void setCommentId(long commentId) {
    this.commentId = commentId;
  }

  public void setCommentMsg(String commentMsg) {
    this.commentMsg = commentMsg;
  }

  public void setPostedDate(String postedDate) {
    this.postedDate = postedDate;
  }

  public void setUserPodcastData(UserPodcastData userPodcastData) {
    this.userPodcastData = userPodcastData;
  }
}
