/*
 * Describes one posted comment: its text, a date and a preformatted date string, the comment id,
 * the commenting customer and a list of reply comments, each filled by Gson from its JSON key.
 * Replies use SubPostedCommentsData, and the customer is a UserPodcastData object, not the
 * ProfileResponse type used by the podcast and notification models. The class is not Parcelable.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostedCommentsData
{
    @SerializedName("CommentMsg")
    public String commentMsg;

    @SerializedName("CommentedDate")
    public String commentDate;

    @SerializedName("CommentedDateChar")
    public String postedDate;

    /**
     * Null when the JSON has no "ReplyComments" key, so callers cannot assume an empty list.
     */
    @SerializedName("ReplyComments")
    public ArrayList<SubPostedCommentsData> replyComments;

    @SerializedName("Customer")
    public UserPodcastData userPodcastData;

    @SerializedName("CommentId")
    public long commentId;

    public String getCommentMsg()
    {
        return commentMsg;
    }

    public String getCommentDate()
    {
        return commentDate;
    }

    public String getPostedDate()
    {
        return postedDate;
    }

    public ArrayList<SubPostedCommentsData> getReplyComments()
    {
        return replyComments;
    }

    public UserPodcastData getUserPodcastData()
    {
        return userPodcastData;
    }

    public long getCommentId()
    {
        return commentId;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public void setPostedDate(String postedDate) {
        this.postedDate = postedDate;
    }

    public void setReplyComments(ArrayList<SubPostedCommentsData> replyComments) {
        this.replyComments = replyComments;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setUserPodcastData(UserPodcastData userPodcastData)
    {
        this.userPodcastData = userPodcastData;
    }
}
