/*
 * Row click handler for ChannelListAdapter that opens a channel's profile. With a network
 * connection it starts ChannelProfileActivity from the adapter's context, passing the channel id
 * as an extra; offline it shows a short toast and starts nothing.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.ChannelProfileActivity;
import com.android.penmyth.network.response.ChannelIdsValue;
import common.util.NetworkUtils;

public class SearchChannelClickListener implements View.OnClickListener {
    public final ChannelListAdapter owner;
    public final ChannelIdsValue channel;

    public SearchChannelClickListener(final ChannelListAdapter owner, final ChannelIdsValue channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(ChannelListAdapter.getContext(owner))) {
            Intent intent = new Intent(ChannelListAdapter.getContext(owner), ChannelProfileActivity.class);
            // Any reader of this intent has to use the exact key "channel_id" to get the id.
            intent.putExtra("channel_id", channel.getChannelId());
            ChannelListAdapter.getContext(owner).startActivity(intent);
        } else {
            Toast.makeText(ChannelListAdapter.getContext(owner), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
