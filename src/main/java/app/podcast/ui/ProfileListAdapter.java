/*
 * Shows a list of profiles as rows with an avatar, an @username and an online indicator. getView
 * recycles rows through ProfileViewHolder and gives each avatar a ProfileClickListener. That
 * listener either opens the user's profile or, for the current customer, calls the ActionListener
 * held here, and it reaches the context and listener through the static getters.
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
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ProfileResponse> profiles;
    public ActionListener listener;

    public ProfileListAdapter(Context context, ArrayList<ProfileResponse> profiles, ActionListener listener) {
        this.context = context;
        this.profiles = profiles;
        this.listener = listener;
    }

    public static Context getContext(ProfileListAdapter adapter) {
        return adapter.context;
    }

    public static ActionListener getListener(ProfileListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int i) {
        return profiles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ProfileResponse profile = profiles.get(i);
        ProfileViewHolder holder;
        if (view == null) {
            holder = new ProfileViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_trending_podcast, viewGroup, false);
            holder.avatar = view.findViewById(R.id.profile_image);
            holder.usernameText = view.findViewById(R.id.username_txt);
            holder.onlineIndicator = view.findViewById(R.id.online);
            view.setTag(holder);
        } else {
            holder = (ProfileViewHolder) view.getTag();
        }
        // An empty username or picture leaves that view as it was; nothing clears it.
        if (!TextUtils.isEmpty(profile.getUsername())) {
            // For example, username abc is shown as @abc.
            holder.usernameText.setText("@" + profile.getUsername());
        }
        if (!TextUtils.isEmpty(profile.getProfilePicture())) {
            Picasso.with(context).load(profile.getProfilePicture()).into(holder.avatar, null);
        }
        // Visibility is set in both branches so the indicator matches this profile, then hidden
        // again for the customer's own profile whatever its online state.
        if (profile.isOnline()) {
            holder.onlineIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.onlineIndicator.setVisibility(View.GONE);
        }
        if (profile.getId() == AppPreferences.getInstance(context).getCustomerId()) {
            holder.onlineIndicator.setVisibility(View.GONE);
        }
        holder.avatar.setOnClickListener(new ProfileClickListener(this, profile));
        return view;
    }

    class ProfileViewHolder {
        CircularImageView avatar;
        PenmythTextView usernameText;
        ImageView onlineIndicator;
    }

    @Override
    public int getViewTypeCount() {
        return profiles.size();
    }

    /**
     * Each position is its own view type, so ListView only hands back a recycled view that was
     * built for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
