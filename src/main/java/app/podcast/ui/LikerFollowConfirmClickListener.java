/*
 * Confirm action for following a liker in LikesAdapter: a click closes the adapter's dialog if it
 * is showing, then asks the adapter to follow the bound profile.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class LikerFollowConfirmClickListener implements View.OnClickListener {

    public final LikesAdapter host;

    public final ProfileResponse response;

    public LikerFollowConfirmClickListener(final LikesAdapter host,
                                 final ProfileResponse response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public void onClick(final View v) {
        // The dialog is read anew on each call, and a null or hidden dialog is left alone.
        if (LikesAdapter.getDialog(host) != null && LikesAdapter.getDialog(host).isShowing()) {
            LikesAdapter.getDialog(host).dismiss();
        }
        LikesAdapter.invokeFollowUser(host, response);
    }
}
