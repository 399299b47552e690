/*
 * Passes every received intent unchanged to PodcastFragment.dispatchPlaybackIntent for the
 * fragment it was built with, without filtering by action.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PodcastReceiver extends BroadcastReceiver {
    public final PodcastFragment fragment;

     public PodcastReceiver(PodcastFragment fragment) {
         this.fragment = fragment;
     }

    @Override
    public void onReceive(Context context, Intent intent) {
        PodcastFragment.dispatchPlaybackIntent(fragment, intent);
    }
}
