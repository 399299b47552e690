/*
 * Opens the tapped contact's profile screen and passes the contact's profile id under the
 * "profile_id" extra. The adapter supplies the context for the preferences lookup and for starting
 * the activity.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.ContactListValue;

import app.database.AppPreferences;

public class ContactAvatarClickListener implements View.OnClickListener {
    public final ContactListValue contact;
    public final ContactListAdapter adapter;

    public ContactAvatarClickListener(ContactListAdapter adapter, ContactListValue contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // When the contact's id equals the stored customer id (both 42, for example), no activity
        // starts, so tapping your own avatar does nothing.
        if (contact.getProfileResponse().getId() != AppPreferences.getInstance(ContactListAdapter.getContext(adapter)).getCustomerId()) {
            Intent intent = new Intent(ContactListAdapter.getContext(adapter), UsersProfileActivity.class);
            intent.putExtra("profile_id", contact.getProfileResponse().getId());
            ContactListAdapter.getContext(adapter).startActivity(intent);
        }
    }
}
