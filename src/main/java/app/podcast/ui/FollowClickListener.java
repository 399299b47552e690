/*
 * Opens the follow confirm dialog for one contact row by passing the contact's profile and the row
 * holder's follow views to ContactListAdapter.showFollowConfirmFor.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ContactListValue;
import com.android.penmyth.network.response.ProfileResponse;

public class FollowClickListener implements View.OnClickListener {
    public final ContactListAdapter.ContactViewHolder holder;
    public final ContactListValue contact;
    public final ContactListAdapter adapter;

    public FollowClickListener(ContactListAdapter adapter, ContactListValue contact, ContactListAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ContactListAdapter adapter = this.adapter;
        ProfileResponse profileResponse = contact.getProfileResponse();
        ContactListAdapter.ContactViewHolder holder = this.holder;
        // Argument order matters here: followAbove becomes the follow parameter, followButtonText
        // the text parameter, and followButton the mainFollow parameter.
        ContactListAdapter.showFollowConfirmFor(adapter, profileResponse, holder.followAbove, holder.followButtonText, holder.followButton);
    }
}
