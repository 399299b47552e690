/*
 * Forwards every broadcast it receives to SavedListFragment.onUpdateBroadcast, which filters for
 * "update_playlist". The fragment registers it in onResume and unregisters it in onPause.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlaylistUpdateReceiver extends BroadcastReceiver {
    public final SavedListFragment fragment;

     public PlaylistUpdateReceiver(SavedListFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        fragment.onUpdateBroadcast(intent);
    }
}
