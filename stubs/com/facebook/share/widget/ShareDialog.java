// Stand-in for the Facebook SDK's ShareDialog (sharing through a sign-in service that is not
// rebuilt; no registry here serves the SDK). It can always show, shows nothing and lets the app go
// on; the last content shown is kept in lastShown.
package com.facebook.share.widget;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {

    /** The content of the latest show(...), for a test to look at. */
    public static volatile ShareContent lastShown;

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareContent content) {
        lastShown = content;
    }
}
