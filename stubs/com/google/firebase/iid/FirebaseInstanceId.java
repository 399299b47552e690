// Stand-in for Firebase's FirebaseInstanceId (push service, not rebuilt). The push token is made on
// this machine: a random one, made on first use and kept in the app's shared preferences
// "firebase_iid_standin" (key "token"), so it stays the same across calls and starts. The real
// SDK is set up for the app without being handed a context; the stand-in finds the application the
// same way, through ActivityThread.currentApplication().
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String token = token();
        return Tasks.forResult((InstanceIdResult) () -> token);
    }

    private static synchronized String token() {
        SharedPreferences preferences = application()
                .getSharedPreferences("firebase_iid_standin", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
