/*
 * Response body that adds a following-list payload to the fields it inherits from BaseResponse.
 */
package com.android.penmyth.models;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.FollowingListValues;

import com.google.gson.annotations.SerializedName;

public class BlockedUserData extends BaseResponse {

    /**
     * Gson fills this field from the JSON key "Data", not from the field name.
     */
    @SerializedName("Data")
    public FollowingListValues followingListData;

    public FollowingListValues getFollowingListData() {
        return followingListData;
    }

    public void setFollowingListData(FollowingListValues followingListData) {
        this.followingListData = followingListData;
    }
}
