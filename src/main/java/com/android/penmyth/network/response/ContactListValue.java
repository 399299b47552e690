/*
 * Pairs one contact's phone number and name with a "Registered" flag and, under "UserInfo", a
 * ProfileResponse.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class ContactListValue {
    /**
     * Gson leaves this null when the JSON has no "UserInfo" key, so code reading the profile must
     * allow for null.
     */
    @SerializedName("UserInfo")
    public ProfileResponse profileResponse;
    /**
     * False when "Registered" is missing.
     */
    @SerializedName("Registered")
    public boolean registered;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("Name")
    public String name;

    public ProfileResponse getProfileResponse() {
        return profileResponse;
    }

    public void setProfileResponse(ProfileResponse profileResponse) {
        this.profileResponse = profileResponse;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
