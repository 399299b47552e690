// Stand-in for the Facebook SDK's ShareDialog: it stands in for sharing through Facebook, an outside
// sign-in service that is not rebuilt. It can always show, shows nothing and lets the app go on; it
// logs the link and quote it is handed (tag "ShareDialog").
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public ShareDialog(Fragment fragment) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareContent content) {
        ShareLinkContent link = (ShareLinkContent) content;
        Log.i("ShareDialog", "show " + link.getContentUrl() + " quote: " + link.getQuote());
    }
}
