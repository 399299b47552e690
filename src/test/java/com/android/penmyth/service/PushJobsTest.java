/*
 * Robolectric tests of PenmythFirebaseService. The server's notifications are turned into data
 * messages and posted as system notifications. Tapping each one starts the dashboard from its
 * intent, and the dashboard then plays a podcast or opens comments or a profile. A separate test
 * checks that a new push token is saved in the preferences and sent to the server.
 */
package com.android.penmyth.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.penmyth.AccountJobTest;
import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.UsersProfileActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.database.AppPreferences;
import app.network.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Push messages and the push token. */
public class PushJobsTest extends AccountJobTest {

    /**
     * Uses the app's own Retrofit call factory as an OkHttpClient, so the raw request goes out
     * with the client the app uses.
     */
    private static OkHttpClient http() {
        return (OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory();
    }

    /** The server's notifications for a user, each as the data message a push for it carries. */
    private static void pushNotificationsOf(long userId) throws IOException {
        // Posts an empty body to the notifications endpoint for userId and reads the reply as raw
        // JSON.
        String json = http().newCall(new Request.Builder().url(server().baseUrl() + "media/user/Notifications?loginid=" + userId)
                .post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
        // A single created service handles every message in turn.
        PenmythFirebaseService service = Robolectric.buildService(PenmythFirebaseService.class).create().get();
        // The notices are expected as an array under Data.Value.
        for (JsonElement notice : JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("Data").getAsJsonArray("Value")) {
            Bundle data = new Bundle();
            for (Map.Entry<String, JsonElement> entry : notice.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                // Primitives are stored as plain strings, and objects or arrays as their JSON
                // text, so every field fits a bundle of strings.
                data.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            // Title and Message are also copied under "title" and "body". A missing key stores
            // null.
            data.putString("title", data.getString("Title"));
            data.putString("body", data.getString("Message"));
            service.onMessageReceived(new RemoteMessage(data));
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps a notification: its intent opens the dashboard, as the system would. */
    private static DashboardActivity tap(Notification notification) {
        // The dashboard is started with the intent saved in the notification's PendingIntent.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        return Robolectric.buildActivity(DashboardActivity.class, opened).setup().get();
    }

    /** The screen the dashboard opened (its permission prompt aside), or null. */
    private static Intent opened(DashboardActivity dashboard) {
        // Drains the queue of started screens and skips intents without a component, such as the
        // permission prompt's. It returns the first explicit intent, or null when the queue runs
        // out.
        for (Intent next; (next = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void pushesOfANewPodcastACommentAndAFollowOpenTheirScreens() throws Exception {
        long author = user("author");
        long me = user("listener");
        api().followUser(me, author).execute();
        long newPodcast = upload(author, "New episode", 1).getPodcastId();
        long mine = upload(me, "My episode", 1).getPodcastId();
        api().postComment(author, mine, "Nice one").execute();
        api().followUser(author, me).execute();
        signInAs(me);
        // The music service is bound before any tap, so playback from the upload push can be read
        // from it.
        MusicService player = bindMusicService(3000);
        ShadowChoreographer.setPaused(true); // the dashboard's endless animations wait for the clock
        startApp();

        pushNotificationsOf(me);
        Map<String, Notification> shown = new HashMap<>();
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            // Notifications are keyed by title. A size of 3 therefore also means three distinct
            // titles.
            shown.put(notification.extras.getString(Notification.EXTRA_TITLE), notification);
        }
        assertEquals(3, shown.size());

        DashboardActivity dashboard = tap(shown.get("PodcastUploaded"));
        // Two seconds of main-looper time let delayed work from the tap run before the player is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // The upload push plays the new podcast and opens no further screen.
        assertEquals(newPodcast, MusicService.getCurrentPodcast(player).getPodcastId());
        assertNull(opened(dashboard));

        // The comment push opens CommentActivity for my podcast.
        Intent comments = opened(tap(shown.get("Comment")));
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(mine, comments.getLongExtra("podcast_id", 0));

        // The follow push opens the profile of the author who followed me.
        Intent follower = opened(tap(shown.get("Follow")));
        assertEquals(UsersProfileActivity.class.getName(), follower.getComponent().getClassName());
        assertEquals(author, follower.getLongExtra("profile_id", 0));
    }

    @Test
    public void aNewPushTokenIsKeptAndSentToTheServer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the start's own token has arrived
        long me = user("token");
        signInAs(me);
        // The token is made unique to the user, so a value left from an earlier test cannot match.
        Robolectric.buildService(PenmythFirebaseService.class).create().get().onNewToken("token-" + me);
        settle();
        assertEquals("token-" + me, AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPenmythFcmToken());
        // The token must be both kept in the preferences and held by the server for this user.
        assertEquals("token-" + me, server().pushToken(me));
    }
}
