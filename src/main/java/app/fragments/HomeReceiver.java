/*
 * Forwards every broadcast it receives to HomeFragment.handleIntent, which decides by action; the
 * fragment registers it in onResume and unregisters it in onPause.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeReceiver extends BroadcastReceiver {
    public final HomeFragment homeFragment;

    public HomeReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        homeFragment.handleIntent(intent);
    }
}
