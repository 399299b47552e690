/*
 * Shows a vertical list of channel categories, each row a title above a horizontal list of that
 * category's channels. getView inflates or recycles a row, refills the row holder's own channel
 * list and binds a fresh ChannelAdapter to the horizontal list. The adapter passes itself to each
 * ChannelAdapter as the SMS listener, so sendSms calls from any nested list reach the one listener
 * given to this adapter.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.listener.SmsSendListener;
import com.android.penmyth.custom.HorizontalListView;
import com.android.penmyth.network.response.ChannelCategoryData;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.penmyth.app.R;

import java.util.ArrayList;

public class ChannelCategoryAdapter extends BaseAdapter implements SmsSendListener {
    public Context context;
    public ArrayList<ChannelCategoryData> channelCategories;
    public SmsSendListener listener;

    public ChannelCategoryAdapter(Context context, ArrayList<ChannelCategoryData> channelCategories, SmsSendListener listener) {
        this.context = context;
        this.channelCategories = channelCategories;
        this.listener = listener;
    }

    @Override
    public void sendSms(String message) {
        // Relays the call to the outer listener, passing an empty string rather than the received
        // message.
        this.listener.sendSms("");
    }

    @Override
    public int getCount() {
        return channelCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return channelCategories.get(i);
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
        ChannelCategoryData channelCategoryData = channelCategories.get(position);
        ChannelCategoryViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated once and
        // its views are cached in a holder stored as the view's tag; a recycled row gets its
        // holder back from that tag.
        if (convertView == null) {
            viewHolder = new ChannelCategoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_seemore, parent, false);
            viewHolder.channelList = view.findViewById(R.id.trending_channels);
            viewHolder.title = view.findViewById(R.id.category_txt);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ChannelCategoryViewHolder) view.getTag();
        }
        // A recycled holder still holds the previous category's channels, so clearing first keeps
        // them from piling up; a row that showed 4 channels, reused for a category with 3, would
        // otherwise list 7.
        viewHolder.channelIds.clear();
        viewHolder.channelIds.addAll(channelCategoryData.getChannelIdsValues());

        // A new ChannelAdapter is built on every bind, so the horizontal list never keeps the
        // adapter of the row's earlier category.
        viewHolder.channelAdapter = new ChannelAdapter(context, viewHolder.channelIds, this);
        viewHolder.channelList.setAdapter(viewHolder.channelAdapter);
        viewHolder.channelAdapter.notifyDataSetChanged();

        viewHolder.title.setText(channelCategoryData.getCategoryName());

        return view;

    }

    private class ChannelCategoryViewHolder {
        public HorizontalListView channelList;
        public ChannelAdapter channelAdapter;
        public ArrayList<ChannelIdsValue> channelIds = new ArrayList<>();
        public TextView title;


    }
}
