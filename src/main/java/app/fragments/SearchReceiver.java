/*
 * Forwards every broadcast it receives to handleIntent on the HashtagSearchFragment it was built
 * with, which decides what the intent means.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SearchReceiver extends BroadcastReceiver {
    
    public final HashtagSearchFragment owner;
    
    public SearchReceiver(HashtagSearchFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        owner.handleIntent(intent);
    }
}
