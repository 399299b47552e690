// Stand-in for the Facebook SDK's AppEventsLogger (it stands in for the app-event analytics of
// Facebook, an outside sign-in service that is not rebuilt). Logs nothing and sends nothing.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
    }
}
