/*
 * Forwards a tap on a contact row to the invite adapter's listener by calling sendSms with that
 * contact's phone number, read at click time through the adapter's static accessor.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ContactListValue;

/**
 * Passes the contact's phone number to the adapter's listener.
 */
public class ContactInviteClickListener implements View.OnClickListener {
    public final ContactListValue contact;
    public final ContactsInviteAdapter owner;

    public ContactInviteClickListener(ContactsInviteAdapter owner, ContactListValue contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        ContactsInviteAdapter.getListener(owner).sendSms(contact.getPhoneNumber());
    }
}
