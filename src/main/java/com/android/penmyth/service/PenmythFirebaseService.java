/*
 * Turns each Firebase push into a system notification and keeps the device's messaging token in
 * preferences and on the server. onMessageReceived maps the data payload onto FCMNotificationData.
 * It then parses profile and podcast JSON embedded in that payload, builds a notification, and
 * attaches a PendingIntent to DashboardActivity whose extras depend on the push's action. Each
 * notification gets a fresh id from a shared static counter, and that id is used both as the
 * PendingIntent request code and as the notify id. onNewToken saves the new token and sends it to
 * the server only when a customer id is stored.
 */
package com.android.penmyth.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.models.FCMNotificationData;
import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.network.ApiClient;
import app.player.listeners.EmptyBaseResponseCallback;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Callback;

public class PenmythFirebaseService extends FirebaseMessagingService {

    public static final String TAG = PenmythFirebaseService.class.getName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Gson gson = new Gson();
        // getData() is a flat String map, and round-tripping it through JSON lets Gson fill
        // FCMNotificationData by key. Keys with no matching field are dropped.
        FCMNotificationData notificationData = gson.fromJson(gson.toJson(remoteMessage.getData()), FCMNotificationData.class);
        if (notificationData == null)
            return;
        Log.d(TAG, remoteMessage.getData().toString());

        String title = notificationData.getTitleN();
        String infoFinal = notificationData.getBody();

        Gson gson1 = new Gson();
        // Profile and podcast arrive as JSON text inside single payload values, so they are parsed
        // a second time into their own types.
        ProfileResponse profileResponse = gson1.fromJson(notificationData.getProfileResponse(), ProfileResponse.class);
        PodcastValues podcastValues = gson1.fromJson(notificationData.getPodcastValues(), PodcastValues.class);
        ProfileResponse podcaster = gson1.fromJson(notificationData.getPodcaster(), ProfileResponse.class);

        // This channel id has to match the channel created below, because from Android 8 a
        // notification posted to a channel that does not exist is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "penmyth_podcast_channel");
        // small icon
        mBuilder.setSmallIcon(R.drawable.ic_logo);
        mBuilder.setContentTitle(title);
        // accent color
        mBuilder.setColor(Color.rgb(216, 27, 96));
        mBuilder.setContentText(infoFinal);
        mBuilder.setAutoCancel(true);
        // high priority
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Only the default sound and lights are used, not the default vibration.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
        mBuilder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // hide the timestamp
            mBuilder.setShowWhen(false);
        }
        Intent resultIntent = new Intent(this, DashboardActivity.class);
        // The action decides which extras DashboardActivity receives. An action not listed here
        // leaves the intent with no extras, so a tap just opens the dashboard.
        switch (notificationData.getAction()) {
            // Like and PodcastUploaded share a branch that asks for playback and passes the whole
            // PodcastValues object as an extra.
            case "Like":
            case "PodcastUploaded":
                resultIntent.putExtra("play_podcast", true);
                resultIntent.putExtra("notification_data", podcastValues);
                break;
            case "Follow":
                resultIntent.putExtra("open_follower_section", true);
                resultIntent.putExtra("profile_id", profileResponse.getId());
                break;
            // Comment and CommentReply set the same three extras: open the comment section, the
            // profile id and the podcast id.
            case "Comment":
                resultIntent.putExtra("open_comment_section", true);
                resultIntent.putExtra("profile_id", profileResponse.getId());
                resultIntent.putExtra("podcast_id", podcastValues.getPodcastId());
                break;
            case "CommentReply":
                resultIntent.putExtra("open_comment_section", true);
                resultIntent.putExtra("profile_id", profileResponse.getId());
                resultIntent.putExtra("podcast_id", podcastValues.getPodcastId());
                break;

        }
        // The notification id is the request code, so each notification keeps its own extras.
        int notificationId = notificationIdCounter.incrementAndGet();
        // Because the same id is later given to notify, each push appears as a separate
        // notification rather than replacing the previous one.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        notificationId,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        // content intent
        mBuilder.setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setOnlyAlertOnce(true);
        }
// Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is made here too, as MusicService makes it, since a push may come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null)
            notificationManager.createNotificationChannel(new NotificationChannel("penmyth_podcast_channel", "Penmyth Podcasts", NotificationManager.IMPORTANCE_LOW));
// Builds the notification and issues it.
        if (notificationManager != null)
            notificationManager.notify(notificationId, mBuilder.build());
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "New token : " + s);
        AppPreferences preferences = AppPreferences.getInstance(this);
        // The token is stored under "penmyth_fcm_token" through the editor held by AppPreferences,
        // and it is only saved if that editor exists.
        SharedPreferences.Editor editor = preferences.editor;
        if (editor != null) {
            editor.putString("penmyth_fcm_token", s);
            // commit writes synchronously, so the token is on disk before the network call below
            // is queued.
            preferences.editor.commit();
        }
        APIInterface apiInterface = ApiClient.getInstance().getApi();
        long customerId = AppPreferences.getInstance(this).getCustomerId();
        // A stored customer id of 0 skips the server update, which leaves the token saved only
        // locally.
        if (customerId != 0)
            apiInterface.updateFirebaseId(s, customerId).enqueue(tokenCallback);
    }

    /**
     * Static, so ids keep rising across service instances within one process. It starts at 0,
     * which makes the first id 1, and it starts again from 0 in a new process.
     */
    public static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

    /**
     * Callback when token is updated.
     */
    public Callback<BaseResponse> tokenCallback = new EmptyBaseResponseCallback();
}
