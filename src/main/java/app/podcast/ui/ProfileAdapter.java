/*
 * Lists ProfileResponse entries as rows with a picture, name, username and an Unblock button, and
 * sends the unblock request. Tapping the button goes through ProfileUnblockListener to
 * showUnblockDialog, whose confirm button gets an UnblockConfirmClickListener. unblockUser sends
 * the request, and its result goes to the shared unblockCallback. The static helpers expose the
 * context, listener and current dialog, and call the dialog and request methods, for those
 * separate classes.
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
import android.widget.ImageView;
import android.widget.TextView;

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class ProfileAdapter extends android.widget.BaseAdapter {
    public Context context;
    public ArrayList<ProfileResponse> profiles;
    public SmsSendListener listener;

    public ProfileAdapter(Context context, ArrayList<ProfileResponse> profiles, SmsSendListener listener) {
        this.context = context;
        this.profiles = profiles;
        this.listener = listener;
    }

    public static Context getContext(ProfileAdapter adapter) {
        return adapter.context;
    }

    public static void openUnblockDialog(ProfileAdapter adapter, ProfileResponse response) {
        adapter.showUnblockDialog(response);
    }

    public static SmsSendListener getListener(ProfileAdapter adapter) {
        return adapter.listener;
    }

    public static void requestUnblock(ProfileAdapter adapter, ProfileResponse response) {
        adapter.unblockUser(response);
    }

    public static Dialog getUnblockDialog(ProfileAdapter adapter) {
        return adapter.unblockDialog;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {

        return profiles.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        final ProfileResponse response = profiles.get(position);

        // A recycled row gets its holder back through the tag. Only a new row runs findViewById,
        // and every row this adapter returns carries that tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_seeall, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.profileImage = convertView.findViewById(R.id.profile_image);
            viewHolder.nameView = convertView.findViewById(R.id.name_txt);
            viewHolder.usernameView = convertView.findViewById(R.id.username_txt);
            viewHolder.followButton = convertView.findViewById(R.id.follow_btn);
            viewHolder.followButtonText = convertView.findViewById(R.id.follow_btn_txt);
            ImageView online = convertView.findViewById(R.id.online);

            convertView.setTag(viewHolder);
        }

        // A null entry leaves the row's views and listeners as they were.
        if (response != null) {
            viewHolder.nameView.setText(response.getName());
            viewHolder.usernameView.setText(response.getUsername());
            // The picture loads asynchronously, and the null argument means no success or error
            // callback is attached.
            Picasso.with(context).load(response.getProfilePicture()).into(viewHolder.profileImage, null);
            // Listeners are rebuilt on each bind, so a recycled row acts on its current profile.
            viewHolder.profileImage.setOnClickListener(new ProfileOpenListener(this, response));
            viewHolder.nameView.setOnClickListener(new BlockedUserNameClickListener(this, response));
            // Every row's button reads Unblock; no field of the profile decides the label.
            viewHolder.followButtonText.setText("Unblock");
            viewHolder.followButton.setOnClickListener(new ProfileUnblockListener(this, response));
        }
        return convertView;
    }

    /**
     * A single callback instance handles all unblock requests. It is built in a field initializer
     * before the constructor body runs, so context is still null at that moment.
     */
    public Callback<BaseResponse> unblockCallback = new UnblockCallback(this);
    /**
     * Holds the latest confirm dialog, replaced on each showUnblockDialog call, and is null before
     * the first one.
     */
    public Dialog unblockDialog;

    /**
     * Pairs the stored customer id with the profile's id and passes false as blockUser's third
     * argument. The call is queued without a connectivity check, so transport errors arrive at
     * unblockCallback's onFailure.
     */
    public final void unblockUser(ProfileResponse response) {
        Call<BaseResponse> blockCall = ApiClient.getInstance().getApi().
                blockUser(AppPreferences.getInstance(context).getCustomerId(),
                        response.getId(), false);
        blockCall.enqueue(unblockCallback);
    }

    /**
     * Reuses the follow dialog's layout with fixed Unblock wording. requestWindowFeature comes
     * before setContentView, as Android requires.
     */
    public final void showUnblockDialog(ProfileResponse response) {
        unblockDialog = new Dialog(context);
        unblockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        unblockDialog.setCancelable(true);
        unblockDialog.setContentView(R.layout.layout_unfollowview);
        Window dialogWindow = unblockDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(layoutParams);
        }
        TextView headerTxt = unblockDialog.findViewById(R.id.header_txt);
        TextView cancelBtn = unblockDialog.findViewById(R.id.cancel_btn);
        TextView saveBtn = unblockDialog.findViewById(R.id.save_btn);
        headerTxt.setText("Are you sure you want to Unblock ?");
        saveBtn.setText("Unblock");
        cancelBtn.setOnClickListener(new ProfileMenuDismissListener(this));
        saveBtn.setOnClickListener(new UnblockConfirmClickListener(this, response));
        unblockDialog.show();
    }

    public class ViewHolder {
        public CircularImageView profileImage;
        public PenmythTextView nameView;
        public PenmythTextView usernameView;
        public View followButton;
        public PenmythTextView followButtonText;
    }

}
