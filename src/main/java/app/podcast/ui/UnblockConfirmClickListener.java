/*
 * Confirm action for a ProfileAdapter dialog. A tap closes the dialog returned by
 * getUnblockDialog, then passes the profile captured at construction to requestUnblock.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class UnblockConfirmClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final ProfileResponse profile;

    public UnblockConfirmClickListener(ProfileAdapter adapter, ProfileResponse profileResponse) {
        this.adapter = adapter;
        this.profile = profileResponse;
    }

    @Override
    public void onClick(View v) {
        // A missing or hidden dialog is skipped. unblockUser runs whether or not a dialog was
        // showing.
        if (ProfileAdapter.getUnblockDialog(this.adapter) != null && ProfileAdapter.getUnblockDialog(this.adapter).isShowing()) {
            ProfileAdapter.getUnblockDialog(this.adapter).dismiss();
        }
        // Called after the dismiss, so the dialog is already closed when the request starts.
        ProfileAdapter.requestUnblock(this.adapter, this.profile);
    }
}
