/*
 * Package-private handler for LikesAdapter rows. It keeps one like entry, and on click hands that
 * entry's profile response to the adapter's showUnfollowDialog.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.LikesValues;

class LikerFollowButtonClickListener implements View.OnClickListener {
    private final LikesValues likesValues;
    private final LikesAdapter holder;

    LikerFollowButtonClickListener(LikesAdapter holder, LikesValues likesValues) {
        this.holder = holder;
        this.likesValues = likesValues;
    }

    @Override
    public void onClick(View view) {
        // Opens the unfollow dialog for the user behind this like entry.
        holder.showUnfollowDialog(likesValues.getProfileResponse());
    }
}
