/*
 * Holds a contact's name and phone number as read from JSON.
 */
package com.android.penmyth.models;

import com.google.gson.annotations.SerializedName;

public class ContactDetails {

    /**
     * The JSON keys differ in case, "Name" here and "phone" below, and Gson matches key names
     * case-sensitively.
     */
    @SerializedName("Name")
    public String contactName;

    @SerializedName("phone")
    public String contactNumber;

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }
}
