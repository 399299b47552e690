/*
 * Turns the "Value" array under the "ContactList" key into ContactListValue entries, one per
 * contact.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactListData {
    @SerializedName("Value")
    public ArrayList<ContactListValue> contactListValue;

    public ArrayList<ContactListValue> getContactListValue() {
        return contactListValue;
    }

    public void setContactListValue(ArrayList<ContactListValue> contactListValue) {
        this.contactListValue = contactListValue;
    }
}
