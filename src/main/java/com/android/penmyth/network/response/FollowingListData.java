/*
 * Extends BaseResponse with two lists of the same shape: "Following" and "Followers" each hold an
 * object whose "Value" array gives ProfileResponse entries. Each field is null when its key is
 * missing, so a reply that carries only one list leaves the other null.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class FollowingListData extends BaseResponse {
    @SerializedName("Following")
    public FollowingListValues followingListValues;

    @SerializedName("Followers")
    public FollowingListValues followerListValues;

    public FollowingListValues getFollowingListValues() {
        return followingListValues;
    }

    public void setFollowingListValues(FollowingListValues followingListValues) {
        this.followingListValues = followingListValues;
    }

    public FollowingListValues getFollowerListValues() {
        return followerListValues;
    }

    public void setFollowerListValues(FollowingListValues followerListValues) {
        this.followerListValues = followerListValues;
    }
}
