/*
 * Application setup that runs once per process start: onCreate initializes Fresco, then
 * initialize() loads two asset fonts into static fields of PenmythTextView, calls
 * AppPreferences.getInstance with the application context, attaches a TokenRegistrar to the
 * Firebase instance-id task, and starts the Facebook SDK and app-event logging. onTerminate clears
 * the two static fonts.
 */
package com.android.penmyth;

import android.app.Application;
import android.graphics.Typeface;

import com.android.penmyth.custom.PenmythTextView;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.iid.FirebaseInstanceId;

import app.playback.ipc.TokenRegistrar;
import app.database.AppPreferences;

public class PenMythApplications extends Application {

    public static final String className = PenMythApplications.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco is set up first, before initialize(), because its views need it ready before they
        // inflate.
        Fresco.initialize(this);

        initialize();
    }

    // Loads the shared fonts and sets up preferences, the push token listener and the SDKs.
    public final void initialize() {

        PenmythTextView.boldTypeface = Typeface
                .createFromAsset(getAssets(), "century_gothic_bold.ttf");

        PenmythTextView.regularTypeface = Typeface
                .createFromAsset(getAssets(), "century_gothic_regular.ttf");

        AppPreferences.getInstance(getApplicationContext());
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenRegistrar(this));

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        PenmythTextView.boldTypeface = null;
        PenmythTextView.regularTypeface = null;
    }


}
