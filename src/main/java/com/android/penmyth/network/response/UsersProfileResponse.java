/*
 * A response whose "Message" key holds a profile object rather than text, on top of the fields
 * BaseResponse carries.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class UsersProfileResponse extends BaseResponse {

    @SerializedName("Message")
    public ProfileResponse profileResponse;

    public ProfileResponse getProfileResponse() {
        return profileResponse;
    }

    public void setProfileResponse(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }
}
