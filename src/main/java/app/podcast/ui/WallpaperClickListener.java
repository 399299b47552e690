/*
 * Turns a click on a wallpaper banner into the action named by its action type: opening a profile,
 * channel or URL screen, playing a podcast, or starting a recording. Each branch either builds an
 * Intent or acts directly. A single startActivity at the end launches any Intent that was built,
 * so branches that leave it null start nothing.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;
import app.player.MusicPlayerController;
import com.android.penmyth.activities.ChannelProfileActivity;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.OpenUrlActivity;
import com.android.penmyth.activities.OriginalVoiceRecordActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.WallpapersData;

import java.util.ArrayList;

public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter owner;
    public final WallpapersData wallpaper;

    public WallpaperClickListener(final WallpaperAdapter owner, final WallpapersData wallpaper) {
        this.owner = owner;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // A switch on a String throws NullPointerException when the action type is null, and a
        // value that matches no case leaves intent null.
        switch (wallpaper.getActionType()) {
            case "User":
                // When the profile id equals the stored customer id, the dashboard opens on the
                // user's own profile; any other id opens that user's profile page, with the id
                // passed as an extra.
                if (AppPreferences.getInstance(WallpaperAdapter.getContext(owner)).getCustomerId() == wallpaper
                        .getProfileResponse().getId()) {
                    intent = new Intent(WallpaperAdapter.getContext(owner), DashboardActivity.class);
                    intent.putExtra("open_profile", true);

                } else {
                    intent = new Intent(WallpaperAdapter.getContext(owner), UsersProfileActivity.class);
                    intent.putExtra("profile_id", wallpaper
                            .getProfileResponse().getId());

                }
                break;
            case "Channel":
                intent = new Intent(WallpaperAdapter.getContext(owner), ChannelProfileActivity.class);
                intent.putExtra("channel_id", wallpaper.getChannelIdsValue().getChannelId());
                break;
            case "PodCast":
                // The podcast is wrapped in a one-item list, so the player queue holds just this
                // episode; playback starts from index 0, and play() follows.
                ArrayList<PodcastValues> podcasts = new ArrayList<>();
                podcasts.add(wallpaper.getPodcastValues());
                MusicPlayerController.INSTANCE.playList(podcasts, wallpaper.getPodcastValues(), 0, "default");
                MusicPlayerController.INSTANCE.play();
                break;
            case "HashTag":

                break;
            case "NewPodcast":
                // Recording is refused while a phone call is active, with a toast saying so, and
                // intent stays null.
                if (!WallpaperAdapter.isInCall(owner, WallpaperAdapter.getContext(owner))) {
                    intent = new Intent(WallpaperAdapter.getContext(owner), OriginalVoiceRecordActivity.class);
                } else {
                    Toast.makeText(WallpaperAdapter.getContext(owner), "Unable to record podcast, call is" +
                            " active", Toast.LENGTH_SHORT).show();
                }
                break;
            case "NotClick":
                // not clickable, nothing to do
                break;
            case "CustomUrl":
                intent = new Intent(WallpaperAdapter.getContext(owner), OpenUrlActivity.class);
                intent.putExtra("url", wallpaper.getHref());
                break;
        }

        if (intent != null) {
            WallpaperAdapter.getContext(owner).startActivity(intent);
        }
    }
}
