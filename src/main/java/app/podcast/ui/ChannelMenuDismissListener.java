/*
 * Click handler that closes ChannelAdapter's unfollow dialog, doing nothing when no dialog has
 * been created yet or it is no longer showing.
 */
package app.podcast.ui;

import android.view.View;

public class ChannelMenuDismissListener implements View.OnClickListener {
    public final ChannelAdapter adapter;

    public ChannelMenuDismissListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (ChannelAdapter.getUnfollowDialog(this.adapter) != null && ChannelAdapter.getUnfollowDialog(this.adapter).isShowing()) {
            ChannelAdapter.getUnfollowDialog(this.adapter).dismiss();
        }
    }
}
