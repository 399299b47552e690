/*
 * Row-button handler for ProfileAdapter: it only opens the unblock confirmation for its profile,
 * and the request itself starts from that dialog.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class ProfileUnblockListener implements View.OnClickListener {

    public final ProfileAdapter adapter;
    public final ProfileResponse response;

    public ProfileUnblockListener(ProfileAdapter adapter, ProfileResponse response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        ProfileAdapter.openUnblockDialog(adapter, response);
    }
}
