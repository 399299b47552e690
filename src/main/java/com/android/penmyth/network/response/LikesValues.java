/*
 * Gson-mapped pair of a customer profile, read from the JSON key "customer", and a long count of
 * played seconds from "totalSecondsPlay"; the accessors only read and replace these public fields.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class LikesValues {
    @SerializedName("customer")
    public ProfileResponse profileResponse;

    @SerializedName("totalSecondsPlay")
    public long totalSecondsPlay;

    public ProfileResponse getProfileResponse() {
        return profileResponse;
    }

    public long getTotalSecondsPlay() {
        return totalSecondsPlay;
    }

    public void setProfileResponse(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    public void setTotalSecondsPlay(long totalSecondsPlay) {
        this.totalSecondsPlay = totalSecondsPlay;
    }
}
