/*
 * Confirms following a contact from a dialog. It closes the adapter's dialog if it is open, passes
 * the row's follow button, its label and the view above it to the adapter, and then asks the
 * adapter to follow the profile.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.ProfileResponse;

public class ContactFollowConfirmClickListener implements View.OnClickListener {

    public final View container;
    public final ContactListAdapter fragment;
    public final PenmythTextView text;
    public final View footer;
    public final ProfileResponse profile;

    public ContactFollowConfirmClickListener(ContactListAdapter contactAdapter, View followButton, PenmythTextView followButtonText, View followAbove, ProfileResponse response) {
        this.container = followButton;
        this.fragment = contactAdapter;
        this.text = followButtonText;
        this.footer = followAbove;
        this.profile = response;
    }

    @Override
    public void onClick(View view) {
        // The dialog may never have been built or may already be closed, so it is checked for null
        // and for showing before it is dismissed.
        if (ContactListAdapter.getDialog(fragment) != null && ContactListAdapter.getDialog(fragment).isShowing()) {
            ContactListAdapter.getDialog(fragment).dismiss();
        }
        // These setters run before followUser, so the adapter has been given this row's views by
        // the time the follow is requested.
        ContactListAdapter.setFollowButton(fragment, container);
        ContactListAdapter.setFollowButtonText(fragment, text);
        ContactListAdapter.setFollowAbove(fragment, footer);
        ContactListAdapter.followUser(fragment, profile);
    }
}
