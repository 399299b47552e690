/*
 * Adds to BaseResponse the "ContactList" object, whose "Value" array ContactListData turns into
 * contact entries.
 */
package com.android.penmyth.network.response;

import com.google.gson.annotations.SerializedName;

public class ContactListResponse extends BaseResponse {
    @SerializedName("ContactList")
    public ContactListData contactListData;

    public ContactListData getContactListData() {
        return contactListData;
    }

    public void setContactListData(ContactListData contactListData) {
        this.contactListData = contactListData;
    }
}
