/*
 * Click handler tied to one channel row that opens ChannelProfileActivity for it, using the
 * adapter's context both to build the intent and to start it.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.activities.ChannelProfileActivity;
import com.android.penmyth.network.response.ChannelIdsValue;

public class ChannelClickListener implements View.OnClickListener {
    public final ChannelAdapter adapter;
    public final ChannelIdsValue channel;

    public ChannelClickListener(ChannelAdapter adapter, ChannelIdsValue channelIdsValue) {
        this.adapter = adapter;
        this.channel = channelIdsValue;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ChannelAdapter.getContext(this.adapter), ChannelProfileActivity.class);
        // Only the channel id is passed, under the key channel_id; the rest of the channel object
        // stays here.
        intent.putExtra("channel_id", this.channel.getChannelId());
        ChannelAdapter.getContext(this.adapter).startActivity(intent);
    }
}
