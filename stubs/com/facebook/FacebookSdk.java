// Stand-in for the Facebook SDK's FacebookSdk. It stands in for Facebook sign-in and sharing, an
// outside sign-in service that is not rebuilt, and keeps only what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Nothing to set up: the stand-in needs no app id and talks to no server. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
