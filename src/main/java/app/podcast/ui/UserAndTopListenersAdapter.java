/*
 * Feeds a ListView either from a list of ProfileResponse users or, when users is null, from a list
 * of TopListenersValues, using the layout_seeall row for both. Each row shows a name, username,
 * picture, an online icon and a follow control. The control is hidden for users already followed
 * and for the signed-in customer. Taps go to small listener classes created on each bind. The
 * follow path runs through showConfirmDialog, which stores unfollowDialog on the adapter, then
 * followUser, whose shared followCallback calls itemListener.sendSms(source) after a successful
 * response.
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

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ProfileResponse;
import com.android.penmyth.network.response.TopListenersValues;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAndTopListenersAdapter extends BaseAdapter {

    public Context context;
    /**
     * getCount and getItem use users whenever it is non-null, so topListeners matters only when
     * users is null, and then it must be non-null or those calls throw.
     */
    public ArrayList<ProfileResponse> users;
    public ArrayList<TopListenersValues> topListeners;
    /**
     * Told through sendSms(source) after a follow request succeeds while the device is online.
     */
    public SmsSendListener itemListener;
    public String source;
    /**
     * One callback shared by every follow request this adapter makes. Only a non-null body with
     * response code 200 and status true does anything; the online check then chooses between
     * notifying itemListener and showing a toast. Other responses, and onFailure, are silent.
     */
    public Callback<BaseResponse> followCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if (response.body() != null) {
                boolean status = response.body().isStatus();
                if (response.body().getResponse() == 200) {
                    if (status) {
                        // NetworkUtils.isNetworkAvailable tells whether the device is online
                        if (common.util.NetworkUtils.isNetworkAvailable(context)) {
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
        }
    };
    /**
     * Each showConfirmDialog call replaces this, so getUnfollowDialog returns only the most
     * recently built dialog.
     */
    public Dialog unfollowDialog;

    public UserAndTopListenersAdapter(Context context, ArrayList<ProfileResponse> users, ArrayList<TopListenersValues> topListeners, String source, SmsSendListener itemListener) {
        this.context = context;
        this.users = users;
        this.topListeners = topListeners;
        this.itemListener = itemListener;
        this.source = source;
    }

    /**
     * These static accessors let the row listener classes read adapter state and trigger the
     * dialog or follow request.
     */
    public static String getSource(UserAndTopListenersAdapter adapter) {
        return adapter.source;
    }

    public static void confirmFollowChange(UserAndTopListenersAdapter adapter, ProfileResponse profileResponse) {
        adapter.showConfirmDialog(profileResponse);
    }

    public static SmsSendListener getItemListener(UserAndTopListenersAdapter adapter) {
        return adapter.itemListener;
    }

    public static void sendFollowRequest(UserAndTopListenersAdapter adapter, ProfileResponse profileResponse) {
        adapter.followUser(profileResponse);
    }

    public static Context getContext(UserAndTopListenersAdapter adapter) {
        return adapter.context;
    }

    public static Dialog getUnfollowDialog(UserAndTopListenersAdapter adapter) {
        return adapter.unfollowDialog;
    }

    @Override
    public int getCount() {
        // users takes priority when both lists are set. For example, 3 users and 10 top listeners
        // give a count of 3.
        if (users != null)
            return users.size();
        else
            return topListeners.size();
    }

    @Override
    public Object getItem(int position) {
        if (users != null)
            return users.get(position);
        else
            return topListeners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProfileResponse profileResponse = null;
        if (users != null)
            profileResponse = users.get(i);

        TopListenersValues topListener = null;
        // Both lists are indexed with the same i. When both are non-null, topListeners must be at
        // least as long as users or get throws.
        if (topListeners != null)
            topListener = topListeners.get(i);

        MixedUserViewHolder holder;

        // Inflating and looking up child views happen only for a fresh row; a recycled row reuses
        // the holder kept in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_seeall, viewGroup, false);
            holder = new MixedUserViewHolder();

            holder.profileImage = view.findViewById(R.id.profile_image);
            holder.nameText = view.findViewById(R.id.name_txt);
            holder.usernameText = view.findViewById(R.id.username_txt);
            holder.followButton = view.findViewById(R.id.follow_btn);
            holder.followText = view.findViewById(R.id.follow_btn_txt);
            holder.onlineIcon = view.findViewById(R.id.online);


            view.setTag(holder);
        } else {
            holder = (MixedUserViewHolder) view.getTag();
        }

        // A non-null profileResponse means users drives the list. Otherwise the row is built from
        // the top listener's nested ProfileResponse, with a different set of listener classes.
        if (profileResponse != null) {
            holder.nameText.setText(profileResponse.getName());
            holder.usernameText.setText(profileResponse.getUsername());
            // load the profile picture into the image view
            Picasso.with(context).load(profileResponse.getProfilePicture()).into(holder.profileImage, null);
            holder.profileImage.setOnClickListener(new SearchProfileClickListener(this, profileResponse));
            holder.nameText.setOnClickListener(new ListenerProfileOpenClickListener(this, profileResponse));
            // The follow control's visibility is set here first. The customer-id check that
            // follows can only hide it further, so the signed-in user never sees it.
            if (profileResponse.isYourFollowing()) {
                holder.followText.setText("Following");
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followText.setText("Follow");
                holder.followButton.setVisibility(View.VISIBLE);
            }
            if (profileResponse.getId() == AppPreferences.getInstance(context).getCustomerId()) {
                holder.followButton.setVisibility(View.GONE);
            }
            // The online icon is hidden for the signed-in customer and for offline users, and
            // shown otherwise.
            if (profileResponse.getId() == AppPreferences.getInstance(context).getCustomerId()
                    || !profileResponse.isOnline()) {
                holder.onlineIcon.setVisibility(View.GONE);
            } else {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            }
            // New listeners are attached on every bind, so a recycled row never keeps handlers for
            // the user it showed before.
            holder.followButton.setOnClickListener(new ListenerFollowButtonClickListener(this, profileResponse));
        } else {

            holder.nameText.setText(topListener.getProfileResponse().getName());
            holder.usernameText.setText(topListener.getProfileResponse().getUsername());
            Picasso.with(context).load(topListener.getProfileResponse().getProfilePicture()).into(holder.profileImage, null);
            holder.profileImage.setOnClickListener(new ListenerProfileClickListener(this, topListener));
            holder.nameText.setOnClickListener(new ListenerDashboardClickListener(this, topListener));
            if (topListener.getProfileResponse().isYourFollowing()) {
                holder.followText.setText("Following");
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followText.setText("Follow");
                holder.followButton.setVisibility(View.VISIBLE);
            }
            if (topListener.getProfileResponse().getId() == AppPreferences.getInstance(context).getCustomerId()) {
                holder.followButton.setVisibility(View.GONE);
            }
            if (topListener.getProfileResponse().getId() == AppPreferences.getInstance(context).getCustomerId()
                    || !topListener.getProfileResponse().isOnline()) {
                holder.onlineIcon.setVisibility(View.GONE);
            } else {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            }
            // Top listener rows send the follow tap to ListenerProfileShowClickListener, not to
            // the follow-button listener used for users rows.
            holder.followButton.setOnClickListener(new ListenerProfileShowClickListener(this, topListener));
        }
        return view;
    }

    /**
     * Sends the stored customer id and the target's id. The result arrives asynchronously in
     * followCallback, not here.
     */
    public final void followUser(ProfileResponse profileResponse) {
        Call<BaseResponse> call = ApiClient.getInstance().getApi()
                .followUser(AppPreferences.getInstance(context).getCustomerId(), profileResponse.getId());

        call.enqueue(followCallback);
    }

    /**
     * Builds a new title-less, cancelable dialog on each call, full width and centered. The header
     * and confirm text come from the profile's isYourFollowing flag. Cancel is wired to
     * DismissClickListener, and confirm to ListenerFollowConfirmClickListener with the same
     * profile.
     */
    public final void showConfirmDialog(ProfileResponse profileResponse) {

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

        if (profileResponse.isYourFollowing()) {
            dialogHeader.setText("Are you sure you want to unfollow ?");
            followButton.setText("Unfollow");
        } else {
            dialogHeader.setText("Are you sure you want to follow ?");
            followButton.setText("Follow");
        }

        cancelButton.setOnClickListener(new DismissClickListener(this));

        followButton.setOnClickListener(new ListenerFollowConfirmClickListener(this, profileResponse));

        unfollowDialog.show();
    }

    /**
     * Caches a row's child views so getView runs findViewById only when it inflates a new row.
     */
    public class MixedUserViewHolder {
        public CircularImageView profileImage;
        public PenmythTextView nameText;
        public PenmythTextView usernameText;
        public PenmythTextView followText;
        public View followButton;
        public ImageView onlineIcon;
    }
}
