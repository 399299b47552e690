/*
 * Handles a tap on one notification row. It first reports the notification's podcast id to the
 * server through ApiClient, then branches on the action string to open comments, open a profile
 * screen or start playback. The adapter supplies the context, the shared Retrofit callback and
 * openComments, and the notification supplies every id used. Each branch that opens a screen or
 * starts playback checks the network at tap time and shows a toast when offline.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.database.AppPreferences;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import common.util.NetworkUtils;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.android.penmyth.network.response.NotificationsValue;
import com.android.penmyth.network.response.PodcastValues;

import java.util.ArrayList;

public class NotificationClickListener implements View.OnClickListener {
    public final NotificationsAdapter adapter;

    public final NotificationsValue notification;

    public NotificationClickListener(final NotificationsAdapter adapter,
                                     final NotificationsValue notification) {
        this.adapter = adapter;
        this.notification = notification;
    }

    @Override
    public void onClick(View view) {
        // The status call is enqueued before the switch, so it goes out for every action,
        // including strings that no case matches, and its result lands in the adapter's shared
        // responseCallback.
        ApiClient.getInstance().getApi().updateNotificationStatus(notification.getPodcastValues().getPodcastId(), true,
                AppPreferences.getInstance(adapter.context).getCustomerId())
                .enqueue(adapter.responseCallback);
        // Open the target that belongs to the notification's action
        switch (notification.getAction()) {
            case "Comment":
            case "CommentReply":
                NotificationsAdapter.openComments(adapter, notification);
                break;
            case "Follow":
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    Intent intent;
                    // When the followed profile is the signed-in customer, the dashboard opens
                    // with open_profile set instead of the other-user screen.
                    if (AppPreferences.getInstance(adapter.context).getCustomerId() == notification.getProfileResponse().getId()) {
                        intent = new Intent(adapter.context, DashboardActivity.class);
                        intent.putExtra("open_profile", true);
                    } else {
                        intent = new Intent(adapter.context, UsersProfileActivity.class);
                        intent.putExtra("profile_id", notification.getProfileResponse().getId());
                    }
                    adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(adapter.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case "Like":
            case "PodcastUploaded":
                if (NetworkUtils.isNetworkAvailable(adapter.context)) {
                    ArrayList<PodcastValues> podcasts = new ArrayList<>();
                    podcasts.add(notification.getPodcastValues());
                    // Playback gets a one-item queue holding this podcast, starting at index 0;
                    // play() is then called to start it.
                    MusicPlayerController.INSTANCE.playList(podcasts, notification.getPodcastValues(), 0, "default");
                    MusicPlayerController.INSTANCE.play();
                } else {
                    Toast.makeText(adapter.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
