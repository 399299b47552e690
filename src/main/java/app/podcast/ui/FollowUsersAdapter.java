/*
 * Lists user profiles in a RecyclerView, each row showing a picture, a name, an @ handle and a
 * follow button. Binding takes the user at the row's position and attaches two new listeners that
 * hold this adapter and that user. FollowUserListener calls followUser, which enqueues a follow
 * request answered through the shared followCallback; UserProfileListener opens a profile screen.
 * The context, list and refresh listener are set once in the constructor.
 */
package app.podcast.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppPreferences;
import app.listener.RefreshListener;
import app.network.ApiClient;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.UserProfileListData;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Callback;

public class FollowUsersAdapter extends RecyclerView.Adapter {

    /**
     * One callback instance, built with this adapter, serves every follow request; what happens on
     * the response lives in UserSearchFollowCallback.
     */
    public Callback<BaseResponse> followCallback = new UserSearchFollowCallback(FollowUsersAdapter.this);

    /**
     * Used for image loading and preference lookups, and, through the listeners, for toasts and
     * starting activities.
     */
    public Context context;

    public RefreshListener listener;

    /**
     * Indexed directly by adapter position, and getItemCount returns its size, so it must not be
     * null.
     */
    public ArrayList<UserProfileListData> users;

    public FollowUsersAdapter(final Context context,
                              final ArrayList<UserProfileListData> users,
                              final RefreshListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_users,
                parent, false);
        return new UserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        final UserProfileListData user = users.get(position);
        // Picasso loads the profile picture asynchronously into the circular view; the null
        // callback means there is no success or error handling.
        Picasso.with(context).load(user.getProfilePic())
                .into(UserViewHolder.getProfileImage((UserViewHolder) holder), null);
        // Shows the user name with a leading @, e.g. "sam" is shown as "@sam".
        UserViewHolder.getPhoneText((UserViewHolder) holder).setText(new StringBuilder("@")
                .append(user.getUserName()).toString());
        UserViewHolder.getNameText((UserViewHolder) holder).setText(user.getName());
        // Both branches set the label, so a recycled row never keeps the previous user's follow
        // state.
        if (user.isYourFollowing()) {
            UserViewHolder.getFollowText((UserViewHolder) holder).setText("Following");
        } else {
            UserViewHolder.getFollowText((UserViewHolder) holder).setText("Follow");
        }
        // The follow button is hidden on the current user's own entry
        if (user.getCustomerId() == AppPreferences.getInstance(context).getCustomerId()) {
            // INVISIBLE keeps the button's layout space, so rows line up; the else branch restores
            // visibility on recycled rows.
            UserViewHolder.getFollowButton((UserViewHolder) holder).setVisibility(View.INVISIBLE);
        } else {
            UserViewHolder.getFollowButton((UserViewHolder) holder).setVisibility(View.VISIBLE);
        }
        // New listeners are created on each bind so they capture this row's user, not the user
        // from an earlier binding.
        UserViewHolder.getFollowButton((UserViewHolder) holder).setOnClickListener(
                new FollowUserListener(FollowUsersAdapter.this, user)
        );
        UserViewHolder.getProfileLayout((UserViewHolder) holder).setOnClickListener(
                new UserProfileListener(FollowUsersAdapter.this, user)
        );
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Sends the logged-in customer's id as the follower and userId as the target; the call runs
     * asynchronously and its result arrives in followCallback, not as a return value.
     */
    public final void followUser(final long userId) {
        ApiClient.getInstance().getApi()
                .followUser(AppPreferences.getInstance(context).getCustomerId(), userId).enqueue(followCallback);
    }

    /**
     * Looks up the row's views once, when the row is created, so binding does not search the view
     * tree again.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout followButton;
        public PenmythTextView followText;

        public PenmythTextView nameText;

        public CircularImageView profileImage;

        public LinearLayout profileLayout;

        public PenmythTextView phoneText;

        public UserViewHolder(final View itemView) {
            super(itemView);
            this.profileImage = itemView.findViewById(R.id.profile_image);
            this.nameText = itemView.findViewById(R.id.name_txt);
            this.phoneText = itemView.findViewById(R.id.phone_no_txt);
            this.followButton = itemView.findViewById(R.id.follow_btn);
            this.followText = itemView.findViewById(R.id.follow_btn_txt);
            this.profileLayout = itemView.findViewById(R.id.open_user_profile);
        }

        public static PenmythTextView getPhoneText(final UserViewHolder host) {
            return host.phoneText;
        }

        public static PenmythTextView getNameText(final UserViewHolder host) {
            return host.nameText;
        }

        public static CircularImageView getProfileImage(final UserViewHolder host) {
            return host.profileImage;
        }

        public static LinearLayout getFollowButton(final UserViewHolder host) {
            return host.followButton;
        }

        public static PenmythTextView getFollowText(final UserViewHolder host) {
            return host.followText;
        }

        public static LinearLayout getProfileLayout(final UserViewHolder host) {
            return host.profileLayout;
        }
    }
}
