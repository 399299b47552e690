/*
 * Closes the unfollow dialog held by a UserAndTopListenersAdapter, which it reads through that
 * adapter's static getter.
 */
package app.podcast.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final UserAndTopListenersAdapter fragment;

    public DismissClickListener(UserAndTopListenersAdapter listenersAdapter) {
        this.fragment = listenersAdapter;
    }

    @Override
    public void onClick(View v) {
        // Dismissal is skipped when no dialog exists or it is already hidden, so repeated clicks
        // do nothing extra.
        if (UserAndTopListenersAdapter.getUnfollowDialog(fragment) != null && UserAndTopListenersAdapter.getUnfollowDialog(fragment).isShowing()) {
            UserAndTopListenersAdapter.getUnfollowDialog(fragment).dismiss();
        }
    }
}
