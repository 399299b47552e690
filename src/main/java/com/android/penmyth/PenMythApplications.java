package com.android.penmyth;

import android.app.Application;
import android.graphics.Typeface;

import com.android.penmyth.custom.PenmythTextView;
import com.google.firebase.iid.FirebaseInstanceId;

import app.playback.ipc.TokenRegistrar;
import app.database.AppPreferences;
import d.f.B;
import d.f.a.p;

public class PenMythApplications extends Application {

    public static final String className = PenMythApplications.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        d.f.h.a.a.b_2.a(this);

        initialize();
    }

    // Loads the shared fonts and sets up preferences, the push token listener and the SDKs.
    public final void initialize() {

        // Static typefaces are set here, before any activity inflates views, so every
        // PenmythTextView can read them.
        PenmythTextView.boldTypeface = Typeface
                .createFromAsset(getAssets(), "century_gothic_bold.ttf");

        PenmythTextView.regularTypeface = Typeface
                .createFromAsset(getAssets(), "century_gothic_regular.ttf");

        AppPreferences.getInstance(getApplicationContext());
        FirebaseInstanceId.b().c().a(new TokenRegistrar(this));

        B.c(getApplicationContext());
        p.a(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so clearing the typefaces here
        // does not run on real devices.
        super.onTerminate();

        PenmythTextView.boldTypeface = null;
        PenmythTextView.regularTypeface = null;
    }


}
