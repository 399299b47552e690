// Stand-in for Firebase's FirebaseMessagingService (push service, not rebuilt). No push server
// reaches this machine: a message arrives when the service is started with its string entries as
// the intent's extras (the manifest's com.google.firebase.MESSAGING_EVENT service), or when
// onMessageReceived is called with a RemoteMessage. The stand-in's token never changes, so it never
// calls onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
