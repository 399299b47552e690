/*
 * Fills rows of top listeners with an @-prefixed username, a profile picture and an online dot,
 * reusing inflated rows through a view-holder tag. Each bind attaches a TopListenerClickListener,
 * which reads this adapter's context and ActionListener to decide between opening another user's
 * profile and notifying the listener.
 */
package app.podcast.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.database.AppPreferences;
import app.listener.ActionListener;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.TopListenersValues;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TopListenersAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<TopListenersValues> topListeners;
    /**
     * Called by TopListenerClickListener when the tapped entry is the signed-in user.
     */
    public ActionListener listener;

    /**
     * The list passed as trendingPodcasters is stored as topListeners by reference, not copied.
     */
    public TopListenersAdapter(Context context, ArrayList<TopListenersValues> trendingPodcasters, ActionListener listener) {
        this.context = context;
        this.topListeners = trendingPodcasters;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return topListeners.size();
    }

    @Override
    public Object getItem(int position) {
        return topListeners.get(position);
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
        TopListenersViewHolder holder;
        TopListenersValues values = topListeners.get(position);
        if (convertView == null) {
            holder = new TopListenersViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trending_podcast, parent, false);
            holder.image = convertView.findViewById(R.id.profile_image);
            holder.username = convertView.findViewById(R.id.username_txt);
            holder.onlineIndicator = convertView.findViewById(R.id.online);
            convertView.setTag(holder);
        } else {
            holder = (TopListenersViewHolder) convertView.getTag();
        }
        // An empty or null username skips the update and leaves the view's current text in place;
        // "podfan" is shown as "@podfan". The picture check below works the same way.
        if (!TextUtils.isEmpty(values.getProfileResponse().getUsername())) {
            holder.username.setText(new StringBuilder("@").append(values.getProfileResponse().getUsername()).toString());
        }
        if (!TextUtils.isEmpty(values.getProfileResponse().getProfilePicture())) {
            Picasso.with(context).load(values.getProfileResponse().getProfilePicture())
                    .into(holder.image, null);
        }

        // Visibility is first set from the online flag; the own-id check below must stay after it
        // so it can override a VISIBLE set here.
        if (values.getProfileResponse().isOnline()) {
            holder.onlineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.onlineIndicator.setVisibility(View.GONE);
        }
        // The current user never gets the online indicator
        if (values.getProfileResponse().getId() == AppPreferences.getInstance(context).getCustomerId()) {
            holder.onlineIndicator.setVisibility(View.GONE);
        }
        // Only the image is clickable, and the listener is rebuilt on each bind so a recycled row
        // points at its current entry.
        holder.image.setOnClickListener(new TopListenerClickListener(this,values));
        return convertView;
    }

    /**
     * Holds the three views found once when a row is inflated.
     */
    class TopListenersViewHolder {
        public CircularImageView image;
        public PenmythTextView username;
        public ImageView onlineIndicator;
    }


}
