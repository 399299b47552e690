/*
 * Binds a list of channels to rows that each show a thumbnail and a clickable banner. getView
 * recycles rows through a tag-stored holder, loads the channel's image with Picasso when a media
 * URL is present and gives the banner a SearchChannelClickListener for that channel. The listener
 * reaches back into this adapter through the static getContext accessor.
 */
package app.podcast.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.nowplaying.listeners.RoundedCornersTransform;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class ChannelListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ChannelIdsValue> channels;

    public ChannelListAdapter(Context context, ArrayList<ChannelIdsValue> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ChannelIdsValue channel = channels.get(position);
        ChannelViewHolder viewHolder;
        // Only newly inflated rows look up their views; recycled rows reuse the holder stored in
        // the tag.
        if (convertView == null) {
            viewHolder = new ChannelViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_channel, parent, false);
            viewHolder.image = view.findViewById(R.id.thumbnail);
            viewHolder.banner = view.findViewById(R.id.banner);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ChannelViewHolder) view.getTag();
        }

        // Rows with a null or empty media URL skip loading and show the placeholder instead of any
        // previous image.
        if (!TextUtils.isEmpty(channel.getMediaUrl())) {
            RequestCreator request = Picasso.with(context).load(channel.getMediaUrl());
            // resize to 600x300 and round the corners
            request.resize(600, 300);
            request.transform(new RoundedCornersTransform(10, 0));
            // Loading into the ImageView makes Picasso cancel any earlier request for that same
            // view, so a recycled row does not end up with the image of the channel it held
            // before.
            request.into(viewHolder.image, null);
        } else {
            // Cancelling matters because a recycled row may still have a load pending from its
            // previous channel, which would otherwise land over the placeholder.
            Picasso.with(context).cancelRequest(viewHolder.image);
            viewHolder.image.setImageResource(R.drawable.placeholder_image);
        }

        // A new listener is set on each bind so the banner opens the channel now shown in the row,
        // not the one the row showed before it was recycled.
        viewHolder.banner.setOnClickListener(new SearchChannelClickListener(this, channel));

        return view;

    }

    /**
     * Static accessor that lets SearchChannelClickListener reach this adapter's context.
     */
    public static Context getContext(final ChannelListAdapter owner) {
        return owner.context;
    }

    private class ChannelViewHolder {
        public ImageView image;
        public View banner;

    }
}
