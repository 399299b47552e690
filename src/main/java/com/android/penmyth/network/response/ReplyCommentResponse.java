/*
 * Adds the "Data" object of a reply-comments reply to the fields inherited from BaseResponse; the
 * list itself sits one level deeper, in ReplyCommentData.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class ReplyCommentResponse extends BaseResponse {

  @SerializedName("Data")
  public ReplyCommentData replyCommentData;

  public ReplyCommentData getReplyCommentsData() {
    return replyCommentData;
  }

  public void setReplyCommentsData(ReplyCommentData replyCommentData) {
    this.replyCommentData = replyCommentData;
  }
}
