/*
 * Logs the user out when the confirm button of NavigationAdapter's logout dialog is tapped. It
 * closes the dialog, starts a Firebase instance-id lookup whose result goes to
 * SessionTokenListener, and resets the stored login flags and account strings. It then restarts
 * the app at SplashActivity in a new task and finishes the current screen. The adapter's context
 * must be an Activity, because it is cast to one at the end.
 */
package app.podcast.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.database.AppPreferences;
import com.android.penmyth.activities.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;

public class LogoutClickListener implements View.OnClickListener {
    public final NavigationAdapter adapter;

    @Override
    public void onClick(View v) {
        if (NavigationAdapter.getLogoutDialog(adapter) != null && NavigationAdapter.getLogoutDialog(adapter).isShowing()) {
            NavigationAdapter.getLogoutDialog(adapter).dismiss();
        }
        // The lookup runs asynchronously, so SessionTokenListener may receive its result after
        // this activity has finished.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new SessionTokenListener(this));
        AppPreferences.getInstance(NavigationAdapter.getContext(adapter)).setOtpVerified(false);
        // -1 is written as the customer id, so no earlier account's id remains stored.
        AppPreferences.getInstance(NavigationAdapter.getContext(adapter)).setCustomerId(-1);
        AppPreferences.getInstance(NavigationAdapter.getContext(adapter)).setProfileSaved(false);
        // Stored account values are cleared through the preferences editor
        AppPreferences emailPreferences = AppPreferences.getInstance(NavigationAdapter.getContext(adapter));
        // Each block writes through the preferences' editor field, and a null editor leaves that
        // key unchanged. commit writes synchronously, so the values are stored before
        // SplashActivity starts.
        SharedPreferences.Editor emailEditor = emailPreferences.editor;
        if (emailEditor != null) {
            emailEditor.putString("email_id", "");
            emailPreferences.editor.commit();
        }
        AppPreferences namePreferences = AppPreferences.getInstance(NavigationAdapter.getContext(adapter));
        SharedPreferences.Editor nameEditor = namePreferences.editor;
        if (nameEditor != null) {
            nameEditor.putString("name", "");
            namePreferences.editor.commit();
        }
        AppPreferences fbPreferences = AppPreferences.getInstance(NavigationAdapter.getContext(adapter));
        SharedPreferences.Editor fbEditor = fbPreferences.editor;
        if (fbEditor != null) {
            fbEditor.putString("fb_id", "");
            fbPreferences.editor.commit();
        }
        AppPreferences.getInstance(NavigationAdapter.getContext(adapter)).setFbConnected(false);
        AppPreferences instaPreferences = AppPreferences.getInstance(NavigationAdapter.getContext(adapter));
        SharedPreferences.Editor instaEditor = instaPreferences.editor;
        if (instaEditor != null) {
            instaEditor.putString("insta_id", "");
            instaPreferences.editor.commit();
        }
        AppPreferences instaConnectedPreferences = AppPreferences.getInstance(NavigationAdapter.getContext(adapter));
        SharedPreferences.Editor instaConnectedEditor = instaConnectedPreferences.editor;
        if (instaConnectedEditor != null) {
            instaConnectedEditor.putBoolean("insta_connected", false);
            instaConnectedPreferences.editor.commit();
        }
        Intent intent = new Intent(NavigationAdapter.getContext(adapter), SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the back button
        // cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NavigationAdapter.getContext(adapter).startActivity(intent);
        ((Activity) NavigationAdapter.getContext(adapter)).finish();
    }

    public LogoutClickListener(NavigationAdapter adapter) {
        this.adapter = adapter;
    }
}
