/*
 * Confirm-button handler for ChannelAdapter's follow dialog: it closes the dialog and asks the
 * adapter to send the follow request for its channel.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ChannelIdsValue;

public class ChannelFollowClickListener implements View.OnClickListener{

    public final ChannelAdapter adapter;
    public final ChannelIdsValue channel;

    public ChannelFollowClickListener(ChannelAdapter adapter, ChannelIdsValue channel){
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // The adapter holds only the latest dialog. These checks make sure dismiss runs only on a
        // dialog that exists and is still showing.
        if(ChannelAdapter.getUnfollowDialog(adapter) != null && ChannelAdapter.getUnfollowDialog(adapter).isShowing()){
            ChannelAdapter.getUnfollowDialog(adapter).dismiss();
        }
        // The same followChannel request is sent whether the dialog offered follow or unfollow.
        ChannelAdapter.followChannel(adapter, channel.getChannelId());
    }
}
