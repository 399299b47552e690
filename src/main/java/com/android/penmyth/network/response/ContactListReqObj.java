/*
 * Holds a list of ContactDetails that Gson writes under, and reads from, the "ContactsList" key;
 * the plural "Contacts" differs from the "ContactList" key of the reply.
 */
package com.android.penmyth.network.response;

import com.android.penmyth.models.ContactDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactListReqObj {
    @SerializedName("ContactsList")
    public ArrayList<ContactDetails> contactDetails;

    public ArrayList<ContactDetails> getContactDetails() {
        return contactDetails;
    }

    public void setContactDetails(ArrayList<ContactDetails> contactDetails) {
        this.contactDetails = contactDetails;
    }
}
