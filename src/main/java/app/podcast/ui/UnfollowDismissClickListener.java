/*
 * Closes the dialog held by a ContactListAdapter, which it reads through that adapter's static
 * getDialog.
 */
package app.podcast.ui;

import android.view.View;

public class UnfollowDismissClickListener implements View.OnClickListener {

    public final ContactListAdapter fragment;

    public UnfollowDismissClickListener(ContactListAdapter contactAdapter) {
        this.fragment = contactAdapter;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is skipped when no dialog exists or it is not showing.
        if (ContactListAdapter.getDialog(fragment) != null && ContactListAdapter.getDialog(fragment).isShowing()) {
            ContactListAdapter.getDialog(fragment).dismiss();
        }
    }
}
