/*
 * Binds a list of ChannelIdsValue items to rows with a thumbnail, a banner and a follow button,
 * and sends follow requests for them. getView labels each button from isFollowedByMe and attaches
 * new listeners that carry that row's channel. The confirm button of showUnfollowDialog leads to
 * followChannel, which sends the request through Retrofit. Every response reaches the single
 * followCallback instance, which reports success to the SmsSendListener given at construction. The
 * static helpers hand the adapter's context, listener and current dialog to the separate listener
 * and callback classes.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import app.nowplaying.listeners.RoundedCornersTransform;
import common.util.NetworkUtils;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.penmyth.app.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Channel list with a follow button on each row. Button taps go to ChannelActionListener, and
 * banner taps go to ChannelClickListener.
 */
public class ChannelAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference, not copied, so changes made to this list appear once the adapter is told
     * its data changed.
     */
    public ArrayList<ChannelIdsValue> channels;
    public SmsSendListener listener;

    public ChannelAdapter(Context context, ArrayList<ChannelIdsValue> channels, SmsSendListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {

        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        ChannelIdsValue value = channels.get(position);
        // Only a newly inflated row runs findViewById. A recycled row gets its holder back from
        // the tag set below, so every row this adapter returns carries a ViewHolder tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_seemore_channels, parent, false);
            viewHolder.thumbnail = convertView.findViewById(R.id.thumbnail);
            viewHolder.bannerView = convertView.findViewById(R.id.banner);
            viewHolder.followButton = convertView.findViewById(R.id.follow_btn);
            viewHolder.followButtonText = convertView.findViewById(R.id.followBtnTxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Picasso scales the image to 600 by 300 pixels and then applies RoundedCornersTransform.
        // A null or empty URL starts no load.
        if (!TextUtils.isEmpty(value.getMediaUrl())) {
            RequestCreator request = Picasso.with(context).load(value.getMediaUrl());
            request.resize(600, 300);
            RoundedCornersTransform transform = new RoundedCornersTransform(10, 0);
            request.transform(transform);
            request.into(viewHolder.thumbnail, null);
        }
        // Listeners are rebuilt on each bind, so a recycled row acts on its current channel and
        // not on the one it showed before.
        viewHolder.bannerView.setOnClickListener(new ChannelClickListener(this, value));
        viewHolder.followButtonText.setText(value.isFollowedByMe() ? "Following" : "Follow");
        viewHolder.followButton.setOnClickListener(new ChannelActionListener(this, value));
        return convertView;
    }

    private class ViewHolder {
        public ImageView thumbnail;
        public View bannerView;
        public View followButton;
        public PenmythTextView followButtonText;
    }

    /**
     * A single callback serves every follow request, so a response does not say which channel it
     * was for. Field initializers run before the constructor body, so context is still null when
     * this callback is built; the callback only keeps the adapter reference.
     */
    public Callback<BaseResponse> followCallback = new ChannelFollowCallback(this);
    /**
     * Holds the most recently shown confirm dialog and is null before the first one. Each
     * showUnfollowDialog call replaces it, and ChannelFollowClickListener dismisses it through
     * getUnfollowDialog.
     */
    public Dialog unfollowDialog;

    /**
     * When offline, it shows a toast and sends no request. When online, the call carries the
     * channel id and the stored customer id, runs asynchronously and delivers its result to
     * followCallback.
     */
    public static void followChannel(ChannelAdapter adapter, long channelId) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            Call<BaseResponse> call = ApiClient.getInstance().getApi().
                    followChannel(channelId, AppPreferences.getInstance(adapter.context).getCustomerId());
            call.enqueue(adapter.followCallback);
        } else {
            Toast.makeText(adapter.context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public static Context getContext(ChannelAdapter adapter) {
        return adapter.context;
    }

    public static void openUnfollowDialog(ChannelAdapter adapter, ChannelIdsValue channel) {
        adapter.showUnfollowDialog(channel);
    }

    public static Dialog getUnfollowDialog(ChannelAdapter adapter) {
        return adapter.unfollowDialog;
    }

    public static SmsSendListener getListener(ChannelAdapter adapter) {
        return adapter.listener;
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects feature
     * requests once content is set. A followed channel gets the unfollow wording and any other
     * channel gets the follow wording.
     */
    public final void showUnfollowDialog(ChannelIdsValue channel) {
        unfollowDialog = new Dialog(context);
        unfollowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unfollowDialog.setCancelable(true);
        unfollowDialog.setContentView(R.layout.layout_unfollowview);
        Window dialogWindow = unfollowDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        }
        TextView headerTxt = unfollowDialog.findViewById(R.id.header_txt);
        TextView cancelBtn = unfollowDialog.findViewById(R.id.cancel_btn);
        TextView saveBtn = unfollowDialog.findViewById(R.id.save_btn);
        if (channel.isFollowedByMe()) {
            headerTxt.setText("Are you sure you want to unfollow ?");
            saveBtn.setText("Unfollow");
        } else {
            headerTxt.setText("Are you sure you want to follow ?");
            saveBtn.setText("Follow");
        }
        cancelBtn.setOnClickListener(new ChannelMenuDismissListener(this));
        saveBtn.setOnClickListener(new ChannelFollowClickListener(this, channel));
        unfollowDialog.show();
    }

}
