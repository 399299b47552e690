/*
 * Click handler for one navigation menu row, fixed at construction to a position index from 0 to
 * 11. Each position maps to one destination: in-app screens, the store page, help pages in
 * OpenUrlActivity, social pages, or the logout dialog. Branches that start their own activity
 * return at once. The rest fill intent for the single startActivity call at the end, and any other
 * position returns with nothing started.
 */
package app.podcast.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.android.penmyth.activities.InviteUsersIntroActivity;
import com.android.penmyth.activities.OpenUrlActivity;
import com.android.penmyth.activities.RequestChannelActivity;
import com.android.penmyth.activities.SettingsActivity;

public class SettingsMenuClickListener implements View.OnClickListener {
    public final NavigationAdapter adapter;
    public final int position;

    public SettingsMenuClickListener(NavigationAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // 0 opens the invite intro, 2 the feedback page, 3 settings, 4 the channel request screen,
        // 5 the how-to page and 6 the help page; 1 and 7 to 11 need extra handling below.
        if (this.position == 0) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), InviteUsersIntroActivity.class);
        } else if (this.position == 1) {
            String appPackageName = NavigationAdapter.getContext(this.adapter).getPackageName();
            // The market: scheme opens the store app; if no activity handles it,
            // ActivityNotFoundException switches to the store's web page for the same package
            // name.
            try {
                NavigationAdapter.getContext(this.adapter).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                return;
            } catch (ActivityNotFoundException e) {
                NavigationAdapter.getContext(this.adapter).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                return;
            }
        } else if (this.position == 2) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
            intent.putExtra("url", "http://www.podcastapp.example/feedback");
        } else if (this.position == 3) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), SettingsActivity.class);
        } else if (this.position == 4) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), RequestChannelActivity.class);
        } else if (this.position == 5) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
            intent.putExtra("url", "http://podcastapp.example/how-to-use");
        } else if (this.position == 6) {
            intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
            intent.putExtra("url", " http://podcastapp.example/help");
        } else if (this.position == 7) {
            // When the app is installed but getApplicationInfo reports it disabled or throws
            // NameNotFoundException, uri stays the plain web page, which ACTION_VIEW hands to any
            // handler.
            if (this.adapter.isAppInstalled("com.facebook.katana")) {
                PackageManager getPackageManager = NavigationAdapter.getContext(this.adapter).getPackageManager();
                Uri uri = Uri.parse("https://www.facebook.com/podcastapp");
                try {
                    if (getPackageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
                        uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/podcastapp");
                    }
                } catch (PackageManager.NameNotFoundException e2) {
                }
                NavigationAdapter.getContext(this.adapter).startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
            // Without the app, the page opens inside OpenUrlActivity instead.
            intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
            intent.putExtra("url", "https://www.facebook.com/podcastapp");
        } else if (this.position == 8) {
            if (this.adapter.isAppInstalled("com.instagram.android")) {
                Uri uri2 = Uri.parse("http://instagram.com/_u/podcastapp");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri2);
                // setPackage limits the intent to that app; if it still cannot be started, the
                // catch falls back to an unrestricted view of the web profile.
                likeIng.setPackage("com.instagram.android");
                try {
                    NavigationAdapter.getContext(this.adapter).startActivity(likeIng);
                    return;
                } catch (ActivityNotFoundException e3) {
                    NavigationAdapter.getContext(this.adapter).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/podcastapp")));
                    return;
                }
            }
            intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
            intent.putExtra("url", "https://www.instagram.com/podcastapp/");
        } else if (this.position == 9) {
            // Opened directly with ACTION_VIEW, with no installed-app check and no fallback.
            NavigationAdapter.getContext(this.adapter).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/channel/YOUR_CHANNEL_ID")));
            return;
        } else if (this.position == 10) {
            if (this.adapter.isAppInstalled("com.twitter.android")) {
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // the broad catch then picks the web profile; the twitter: scheme is used only
                    // when both checks pass.
                    NavigationAdapter.getContext(this.adapter).getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=podcastapp"));
                } catch (Exception e4) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/podcastapp"));
                }
            } else {
                intent = new Intent(NavigationAdapter.getContext(this.adapter), OpenUrlActivity.class);
                intent.putExtra("url", "https://twitter.com/podcastapp");
            }
        } else if (this.position == 11) {
            // The adapter shows the logout dialog, so no intent is started here.
            NavigationAdapter.openLogoutDialog(this.adapter);
            return;
        } else {
            return;
        }
        // Shared exit for branches that filled intent; every branch that starts its own activity
        // returns before reaching it.
        NavigationAdapter.getContext(this.adapter).startActivity(intent);
    }
}
