/*
 * Turns the "Value" array under "Following" or "Followers" into ProfileResponse entries; the list
 * is null when "Value" is absent.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowingListValues {
    @SerializedName("Value")
    public ArrayList<ProfileResponse> profileResponses;

    public ArrayList<ProfileResponse> getProfileResponses() {
        return profileResponses;
    }

    public void setProfileResponses(ArrayList<ProfileResponse> profileResponses) {
        this.profileResponses = profileResponses;
    }
}
