/*
 * Click handler tied to one channel row: its adapter and channel are fixed at construction, and
 * each click asks ChannelAdapter to open the unfollow dialog for that channel.
 */
package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.ChannelIdsValue;

public class ChannelActionListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final ChannelIdsValue channel;

    public ChannelActionListener(ChannelAdapter adapter, ChannelIdsValue channelIdsValue) {
        this.adapter = adapter;
        this.channel = channelIdsValue;
    }

    @Override
    public void onClick(View v) {
        ChannelAdapter.openUnfollowDialog(this.adapter, this.channel);
    }
}
