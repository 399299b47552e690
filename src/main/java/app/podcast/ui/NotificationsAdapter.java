/*
 * Backs a list of notifications. getView fills a recycled row with the message, the time, the
 * profile picture and a background chosen by read state, and attaches a NotificationClickListener
 * for that notification. The listener calls back into this adapter for its context, its single
 * shared Retrofit callback and the static openComments helper. openComments starts CommentActivity
 * or shows an offline toast.
 */
package app.podcast.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.listener.ActionListener;
import app.nowplaying.listeners.RoundedCornersTransform;
import common.util.NetworkUtils;
import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.NotificationsValue;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import retrofit2.Callback;

public class NotificationsAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<NotificationsValue> notifications;
    /**
     * Created once per adapter and reused by every row's click listener for its status update
     * call.
     */
    public Callback<BaseResponse> responseCallback = new NotificationCallback(this);



    /**
     * The ActionListener argument is accepted but not stored.
     */
    public NotificationsAdapter(Context context, ArrayList<NotificationsValue> notifications, ActionListener listener) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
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

    /**
     * Rows are recycled: a new layout is inflated and its views cached in a NotificationViewHolder
     * tag only when convertView is null. Otherwise the cached holder is reused, and every field
     * below is overwritten for the new position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder;
        final NotificationsValue notification = notifications.get(position);
        if (convertView == null) {
            holder = new NotificationViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_notifications, parent, false);
            holder.messageText = convertView.findViewById(R.id.message_txt);
            holder.timeText = convertView.findViewById(R.id.time_txt);
            holder.userImage = convertView.findViewById(R.id.user_image);
            holder.mainLayout = convertView.findViewById(R.id.main_layout);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }
        holder.messageText.setText(notification.getMessage());
        holder.timeText.setText(notification.getTime());
        // Picasso loads the profile picture with a RoundedCornersTransform built from (10, 0) and
        // no completion callback.
        RequestCreator request = Picasso.with(context).load(notification.getProfileResponse().getProfilePicture());
        RoundedCornersTransform transform = new RoundedCornersTransform(10, 0);
        request.transform(transform);
        request.into(holder.userImage, null);
        // Unread notifications get a highlighted background
        if (notification.isReadUnreadStatus()) {
            holder.mainLayout.setBackgroundColor((context.getResources().getColor(R.color.colorWhite)));
        } else
            holder.mainLayout.setBackgroundColor(context.getResources().getColor(R.color.colorNotification));
        // A fresh listener is set on each bind, so a recycled row always acts on the notification
        // it now shows, not the one it held before.
        holder.mainLayout.setOnClickListener(new NotificationClickListener(this,notification));
        return convertView;
    }

    /**
     * Caches the four views looked up once per inflated row.
     */
    public class NotificationViewHolder {
        public PenmythTextView messageText, timeText;
        public LinearLayout mainLayout;
        public ImageView userImage;
    }

    /**
     * Opens comments with the podcaster's id and the podcast id when NetworkUtils.isNetworkAvailable(context) is true.
     * Otherwise only a toast shows.
     */
    public static void openComments(final NotificationsAdapter adapter,
                                    final NotificationsValue notification) {
        if (NetworkUtils.isNetworkAvailable(adapter.context)) {
            Intent intent = new Intent(adapter.context, CommentActivity.class);
            // Unlike the Follow case, the profile id sent here is the podcaster's, not the
            // notification's profile id.
            intent.putExtra("profile_id", notification.getPodcaster().getId());
            intent.putExtra("podcast_id", notification.getPodcastValues().getPodcastId());
            adapter.context.startActivity(intent);
        } else {
            Toast.makeText(adapter.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
