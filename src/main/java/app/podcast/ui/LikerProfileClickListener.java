/*
 * Opens the profile of a user who liked an item, but only when a network is available; otherwise
 * it shows a short toast. The stored customer id is compared with the liker's id. A match opens
 * the dashboard with open_profile set, and any other id opens that user's profile screen with
 * profile_id.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;
import common.util.NetworkUtils;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.LikesValues;

class LikerProfileClickListener implements View.OnClickListener {
    private final LikesValues likesValues;
    private final LikesAdapter context;

    /**
     * The adapter is used only to supply the Context for every call below.
     */
    LikerProfileClickListener(LikesAdapter context, LikesValues likesValues) {
        this.context = context;
        this.likesValues = likesValues;
    }

    @Override
    public void onClick(View view) {
        // The network is checked first, so no activity is started while offline.
        if (NetworkUtils.isNetworkAvailable(context.getContext())) {
            Intent intent;
            // For example, stored id 12 and liker id 12 open the dashboard, while liker id 15
            // opens UsersProfileActivity with profile_id 15.
            if (AppPreferences.getInstance(context.getContext()).getCustomerId() == likesValues.getProfileResponse().getId()) {
                intent = new Intent(context.getContext(), DashboardActivity.class);
                intent.putExtra("open_profile", true);
            } else {
                intent = new Intent(context.getContext(), UsersProfileActivity.class);
                intent.putExtra("profile_id", likesValues.getProfileResponse().getId());
            }
            context.getContext().startActivity(intent);
        } else {
            Toast.makeText(context.getContext(), "No internet connection!!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
