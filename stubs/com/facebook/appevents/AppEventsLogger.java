// Stand-in for the Facebook SDK's AppEventsLogger (app-event analytics of a sign-in service that is
// not rebuilt; no registry here serves the SDK). Logs nothing and sends nothing.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
