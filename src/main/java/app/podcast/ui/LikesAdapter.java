/*
 * Shows the users who liked something as rows with an avatar, name, username, online dot and
 * follow button, and handles following through a confirmation dialog and an API call. getView
 * binds each row and attaches new listener objects that hold this adapter. The static accessors
 * expose the listener, context, current dialog and the dialog and follow methods to code holding
 * only an adapter reference. followUser enqueues a Retrofit request whose result goes to the
 * single shared LikesFollowCallback.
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

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.LikesValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class LikesAdapter extends BaseAdapter {
    public ArrayList<LikesValues> likes;
    public Context context;
    public SmsSendListener listener;
    /**
     * Holds the most recent dialog built by showUnfollowDialog. It is null until the first call,
     * and each later call replaces it without dismissing the previous one.
     */
    public Dialog dialog;
    /**
     * One callback instance serves every follow request. It is created during field
     * initialization, before the constructor body assigns context and the other fields.
     */
    public Callback<BaseResponse> followCallback = new LikesFollowCallback(this);

    public LikesAdapter(Context context, ArrayList<LikesValues> likes, SmsSendListener listener) {
        this.context = context;
        this.likes = likes;
        this.listener = listener;
    }

    public static SmsSendListener getListener(LikesAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Static bridges so that classes holding only an adapter reference can open the confirmation
     * dialog or start a follow request.
     */
    public static void invokeUnfollowDialog(LikesAdapter adapter, ProfileResponse profileResponse) {
        adapter.showUnfollowDialog(profileResponse);
    }

    public static Dialog getDialog(LikesAdapter adapter) {
        return adapter.dialog;
    }

    public static void invokeFollowUser(LikesAdapter adapter, ProfileResponse profileResponse) {
        adapter.followUser(profileResponse);
    }

    public static Context getContext(LikesAdapter adapter) {
        return adapter.context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return likes.size();
    }

    @Override
    public Object getItem(int position) {
        return likes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LikesValues likesValues = likes.get(position);
        LikesAdapter.LikesViewHolder likesViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_seeall, parent, false);
            likesViewHolder = new LikesAdapter.LikesViewHolder();
            likesViewHolder.profileImage = convertView.findViewById(R.id.profile_image);
            likesViewHolder.nameText = convertView.findViewById(R.id.name_txt);
            likesViewHolder.usernameText = convertView.findViewById(R.id.username_txt);
            likesViewHolder.followButton = convertView.findViewById(R.id.follow_btn);
            likesViewHolder.followButtonText = convertView.findViewById(R.id.follow_btn_txt);
            likesViewHolder.onlineIndicator = convertView.findViewById(R.id.online);
            convertView.setTag(likesViewHolder);
        } else {
            likesViewHolder = (LikesAdapter.LikesViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a reused row keeps whatever it showed last.
        if (likesValues != null) {

            likesViewHolder.nameText.setText(likesValues.getProfileResponse().getName());
            likesViewHolder.usernameText.setText(likesValues.getProfileResponse().getUsername());
            Picasso.with(context).load(likesValues.getProfileResponse().getProfilePicture()).into(likesViewHolder.profileImage, null);
            likesViewHolder.profileImage.setOnClickListener(new LikerProfileClickListener(this, likesValues));
            likesViewHolder.nameText.setOnClickListener(new LikerProfileNavListener(this, likesValues));

            // When already following, the button is hidden entirely. The label is still set so it
            // is right if a later bind shows the button again.
            if (likesValues.getProfileResponse().isYourFollowing()) {
                likesViewHolder.followButtonText.setText("Following");
                likesViewHolder.followButton.setVisibility(View.GONE);
            } else {
                likesViewHolder.followButtonText.setText("Follow");
                likesViewHolder.followButton.setVisibility(View.VISIBLE);
            }
            // The online dot appears only for other users who are online; the signed-in user's own
            // row never shows it.
            if (likesValues.getProfileResponse().getId() != AppPreferences.getInstance(context).getCustomerId() && likesValues.getProfileResponse().isOnline()) {
                likesViewHolder.onlineIndicator.setVisibility(View.VISIBLE);
            } else {
                likesViewHolder.onlineIndicator.setVisibility(View.GONE);
            }
            // The signed-in user cannot follow themselves.
            if (likesValues.getProfileResponse().getId() == AppPreferences.getInstance(context).getCustomerId()) {
                // This runs after the following check, so it overrides the visible Follow state
                // set above for the user's own row.
                likesViewHolder.followButton.setVisibility(View.GONE);
            }

            // Attached even when the button is hidden, so a recycled row always carries the
            // listener for its current entry.
            likesViewHolder.followButton.setOnClickListener(new LikerFollowButtonClickListener(this, likesValues));
        }
        return convertView;
    }

    /**
     * Builds a fresh untitled, cancelable dialog, stretches it to full width and centers it. The
     * header and confirm label follow the current following flag: following gives an unfollow
     * prompt, otherwise a follow prompt.
     */
    public final void showUnfollowDialog(ProfileResponse profileResponse) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_unfollowview);
        Window window = dialog.getWindow();
        // getWindow can return null, so sizing and gravity are applied only when a window exists.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        PenmythTextView headerText = dialog.findViewById(R.id.header_txt);
        PenmythTextView cancelButton = dialog.findViewById(R.id.cancel_btn);
        PenmythTextView saveButton = dialog.findViewById(R.id.save_btn);

        if (profileResponse.isYourFollowing()) {
            headerText.setText("Are you sure you want to unfollow ?");
            saveButton.setText("Unfollow");
        } else {
            headerText.setText("Are you sure you want to follow ?");
            saveButton.setText("Follow");
        }

        cancelButton.setOnClickListener(new DismissDialogListener(this));
        // The confirm listener gets both the adapter and the profile, while the cancel listener
        // gets only the adapter.
        saveButton.setOnClickListener(new LikerFollowConfirmClickListener(this, profileResponse));

        dialog.show();
    }

    /**
     * Sends the signed-in customer id from preferences as the first argument and the target
     * profile's id as the second. enqueue returns at once, and the outcome arrives later at
     * followCallback.
     */
    public final void followUser(ProfileResponse userFrom) {
        Call<BaseResponse> call = ApiClient.getInstance().getApi().followUser(AppPreferences.getInstance(context).getCustomerId(), userFrom.getId());
        call.enqueue(followCallback);
    }

    /**
     * Caches one row's views; followButton is the clickable container whose visibility is toggled,
     * and followButtonText is its label.
     */
    public class LikesViewHolder {
        public CircularImageView profileImage;
        public PenmythTextView nameText, usernameText, followButtonText;
        public View followButton;
        public ImageView onlineIndicator;
    }
}
