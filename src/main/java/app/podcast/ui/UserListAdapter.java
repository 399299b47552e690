/*
 * Feeds a ListView from a list of ProfileResponse users, using the layout_seeall row for name,
 * username, picture, follow button and online icon. A follow tap opens showConfirmDialog, whose
 * confirm button leads to followUser. The shared followCallback then calls
 * itemListener.sendSms(source) after a successful response while online. Static accessors give the
 * row listener classes the context, the current dialog and these actions.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import app.listener.SmsSendListener;
import app.database.AppPreferences;
import app.network.ApiClient;
import common.util.NetworkUtils;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserListAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must be non-null: getCount, getItem and getView all index it without a check.
     */
    public ArrayList<ProfileResponse> users;
    public SmsSendListener itemListener;
    /**
     * Passed back unchanged to sendSms, and compared with "users" in getView.
     */
    public String source;
    /**
     * One callback shared by every follow request. It acts only on a body with response code 200
     * and status true. Other responses are silent, and onFailure shows a short message.
     */
    public Callback<BaseResponse> followCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
                boolean status = response.body().isStatus();
                if (response.body().getResponse() == 200) {
                    if (status) {
                        // The online check runs after the response has arrived. If the device is
                        // offline at that moment, a toast is shown instead of sendSms.
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            itemListener.sendSms(source);
                        } else {
                            Toast.makeText(context, "No internet connection!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable e) {
            Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Each showConfirmDialog call replaces this, so it holds only the most recent confirmation
     * dialog.
     */
    public Dialog unfollowDialog;

    public UserListAdapter(Context context, ArrayList<ProfileResponse> users, String source, SmsSendListener itemListener, long currentCustomerId) {
        this.context = context;
        this.users = users;
        this.itemListener = itemListener;
        this.source = source;
    }

    /**
     * These static accessors let the row listener classes reach adapter state and start the dialog
     * or follow request.
     */
    public static String getSource(UserListAdapter adapter) {
        return adapter.source;
    }

    public static void confirmFollowChange(UserListAdapter adapter, ProfileResponse user) {
        adapter.showConfirmDialog(user);
    }

    public static SmsSendListener getItemListener(UserListAdapter adapter) {
        return adapter.itemListener;
    }

    public static void sendFollowRequest(UserListAdapter adapter, ProfileResponse user) {
        adapter.followUser(user);
    }

    public static Context getContext(UserListAdapter adapter) {
        return adapter.context;
    }

    public static Dialog getUnfollowDialog(UserListAdapter adapter) {
        return adapter.unfollowDialog;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProfileResponse user = users.get(i);
        UserViewHolder holder;

        // Only a fresh row is inflated and looked up; a recycled row reuses the holder stored in
        // its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_seeall, viewGroup, false);
            holder = new UserViewHolder();

            holder.profileImage = view.findViewById(R.id.profile_image);
            holder.nameText = view.findViewById(R.id.name_txt);
            holder.usernameText = view.findViewById(R.id.username_txt);
            holder.followButton = view.findViewById(R.id.follow_btn);
            holder.followText = view.findViewById(R.id.follow_btn_txt);
            holder.onlineIcon = view.findViewById(R.id.online);

            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
        }

        holder.nameText.setText(user.getName());
        holder.usernameText.setText(user.getUsername());
        // load the profile picture into the image view
        Picasso.with(context).load(user.getProfilePicture()).into(holder.profileImage, null);
        if (user.isYourFollowing()) {
            holder.followText.setText("Following");
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followText.setText("Follow");
            holder.followButton.setVisibility(View.VISIBLE);
        }
        // Both branches apply the same rule: the button is hidden for the signed-in customer and
        // shown for everyone else. This replaces the visibility set from isYourFollowing just
        // above, for any source value.
        if (source.equals("users")) {
            if (user.getId() == AppPreferences.getInstance(context).getCustomerId()) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (user.getId() == AppPreferences.getInstance(context).getCustomerId()) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
            }
        }
        // The online icon is hidden for the signed-in customer and for offline users.
        if (user.getId() == AppPreferences.getInstance(context).getCustomerId()
                || !user.isOnline()) {
            holder.onlineIcon.setVisibility(View.GONE);
        } else {
            holder.onlineIcon.setVisibility(View.VISIBLE);
        }
        // New listeners are attached on every bind, so a recycled row does not keep the previous
        // user's handlers.
        holder.followButton.setOnClickListener(new UserFollowClickListener(this, user));
        holder.profileImage.setOnClickListener(new ProfileOpenClickListener(this, user));
        holder.nameText.setOnClickListener(new ProfileNameClickListener(this, user));
        return view;
    }

    /**
     * Sends the stored customer id and the target's id. The outcome is handled asynchronously by
     * followCallback.
     */
    public final void followUser(ProfileResponse user) {
        Call<BaseResponse> call = ApiClient.getInstance().getApi()
                .followUser(AppPreferences.getInstance(context).getCustomerId(), user.getId());

        call.enqueue(followCallback);
    }

    /**
     * Builds a new title-less, cancelable dialog on each call, sized full width and centered. The
     * header and confirm text are chosen from isYourFollowing. Cancel is wired to
     * DialogDismissClickListener and confirm to UserFollowConfirmClickListener with the same user.
     */
    public final void showConfirmDialog(ProfileResponse user) {

        unfollowDialog = new Dialog(context);
        unfollowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unfollowDialog.setCancelable(true);
        unfollowDialog.setContentView(R.layout.layout_unfollowview);

        Window window = unfollowDialog.getWindow();
        // getWindow can return null, so layout size and gravity are applied only when a window
        // exists.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            window.setAttributes(windowParams);
        }

        PenmythTextView dialogHeader = unfollowDialog.findViewById(R.id.header_txt);
        PenmythTextView cancelButton = unfollowDialog.findViewById(R.id.cancel_btn);
        PenmythTextView followButton = unfollowDialog.findViewById(R.id.save_btn);

        if (user.isYourFollowing()) {
            dialogHeader.setText("Are you sure you want to unfollow ?");
            followButton.setText("Unfollow");
        } else {
            dialogHeader.setText("Are you sure you want to follow ?");
            followButton.setText("Follow");
        }

        cancelButton.setOnClickListener(new DialogDismissClickListener(this));

        followButton.setOnClickListener(new UserFollowConfirmClickListener(this, user));

        unfollowDialog.show();
    }

    /**
     * Caches a row's child views so findViewById runs only when a new row is inflated.
     */
    public class UserViewHolder {
        public CircularImageView profileImage;
        public PenmythTextView nameText;
        public PenmythTextView usernameText;
        public PenmythTextView followText;
        public View followButton;
        public ImageView onlineIcon;
    }
}
