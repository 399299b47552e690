/*
 * Click handler for a profile's follow button. It closes the adapter's dialog, asks the adapter to
 * follow the profile, and may then hide the button.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ProfileResponse;

public class ProfileFollowClickListener implements View.OnClickListener {
    public final ProfileResponse profile;
    public final PodcastAdapter host;
    public final View followButton;

    public ProfileFollowClickListener(PodcastAdapter host, ProfileResponse profile, View followButton) {
        this.host = host;
        this.profile = profile;
        this.followButton = followButton;
    }

    @Override
    public void onClick(View view) {
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }

        PodcastAdapter.invokeFollow(host, profile);
        // The flag is read after invokeFollow returns, so the button is hidden only if the profile
        // reports not being followed at that point.
        if (!profile.isYourFollowing()) {
            followButton.setVisibility(View.GONE);
        }
    }
}
