/*
 * Handles a click on a contact row by opening UsersProfileActivity with the contact's profile id
 * as the "profile_id" extra. It does so only when that id differs from the customer id stored in
 * AppPreferences, and it takes the Context from the ContactListAdapter given to the constructor.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ContactListValue;

import app.database.AppPreferences;

public class ContactProfileClickListener implements View.OnClickListener {

    public final ContactListValue contact;
    public final ContactListAdapter fragment;

    public ContactProfileClickListener(ContactListAdapter contactAdapter, ContactListValue value) {
        this.fragment = contactAdapter;
        this.contact = value;
    }

    @Override
    public void onClick(View v) {
        // When the ids match, the click does nothing and no activity starts.
        if (contact.getProfileResponse().getId() != AppPreferences.getInstance(ContactListAdapter.getContext(fragment)).getCustomerId()) {
            Intent intent = new Intent(ContactListAdapter.getContext(fragment), UsersProfileActivity.class);
            intent.putExtra("profile_id", contact.getProfileResponse().getId());
            ContactListAdapter.getContext(fragment).startActivity(intent);
        }
    }
}
