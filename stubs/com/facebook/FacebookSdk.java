// Stand-in for the Facebook SDK's FacebookSdk. Facebook sign-in is a sign-in service that is not
// rebuilt and no registry here serves the SDK, so this stand-in keeps only what the app calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Nothing to set up: the stand-in needs no app id and talks to no server. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
