/*
 * Routes a tap on a top-listener row to UserAndTopListenersAdapter.confirmFollowChange with that
 * entry's profile; this listener makes no network check of its own.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.TopListenersValues;

public class ListenerProfileShowClickListener implements View.OnClickListener {
    public final TopListenersValues values;
    public final UserAndTopListenersAdapter owner;

    public ListenerProfileShowClickListener(UserAndTopListenersAdapter owner, TopListenersValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onClick(View view) {
        // Show confirm dialog
        UserAndTopListenersAdapter.confirmFollowChange(owner, values.getProfileResponse());
    }
}
