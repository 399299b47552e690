/*
 * Binds a list of contacts to rows showing avatar, name and username with a follow button, and
 * runs the follow flow for a row. getView fills a recycled or newly inflated row and attaches
 * fresh click listeners that capture that row's contact. The follow button's listener leads to
 * showFollowConfirm, which builds a confirm dialog and stores it in the dialog field. followUser
 * queues the follow request with followCallback as its result handler. The static accessors let
 * the listener classes reach the adapter's context, dialog and shared follow views, so the dialog
 * field holds a value only after showFollowConfirm has run at least once.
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
import android.widget.TextView;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ContactListValue;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.database.AppPreferences;
import app.listener.SmsSendListener;
import app.network.ApiClient;
import retrofit2.Callback;

public class ContactListAdapter extends BaseAdapter {
    /**
     * One callback instance, built with this adapter, receives the result of every follow request
     * that followUser queues.
     */
    public Callback<BaseResponse> followCallback = new FollowResponseCallback(this);

    /**
     * followButton, followAbove and followButtonText are single fields shared by all rows; getView
     * and showFollowConfirm never write them, only the static setters do, so they hold whatever
     * views were last stored there.
     */
    public View followButton;
    public View followAbove;
    /**
     * Null until the first showFollowConfirm call, then replaced with a new Dialog on each call.
     */
    public Dialog dialog;
    /**
     * Backing list for getCount, getItem and getView; it is kept by reference, so the caller's
     * later edits to this list change what the adapter reports.
     */
    public ArrayList<ContactListValue> contacts;
    public Context context;
    public PenmythTextView followButtonText;

    public ContactListAdapter(Context context, ArrayList<ContactListValue> contactListValues, SmsSendListener smsSendListener) {
        this.context = context;
        this.contacts = contactListValues;
    }

    // Static accessors used by the row click listeners and the follow dialog callbacks.
    public static Context getContext(ContactListAdapter adapter) {
        return adapter.context;
    }

    public static View setFollowButton(ContactListAdapter adapter, View followButton) {
        adapter.followButton = followButton;
        return followButton;
    }

    public static PenmythTextView setFollowButtonText(ContactListAdapter adapter, PenmythTextView followButtonText) {
        adapter.followButtonText = followButtonText;
        return followButtonText;
    }

    public static void followUser(ContactListAdapter adapter, ProfileResponse profile) {
        adapter.followUser(profile);
    }

    public static void showFollowConfirmFor(ContactListAdapter adapter, ProfileResponse profile, View follow, PenmythTextView followText, View mainFollow) {
        adapter.showFollowConfirm(profile, follow, followText, mainFollow);
    }

    public static View getFollowButton(ContactListAdapter adapter) {
        return adapter.followButton;
    }

    public static View setFollowAbove(ContactListAdapter adapter, View followAbove) {
        adapter.followAbove = followAbove;
        return followAbove;
    }

    public static PenmythTextView getFollowButtonText(ContactListAdapter adapter) {
        return adapter.followButtonText;
    }

    public static View getFollowAbove(ContactListAdapter adapter) {
        return adapter.followAbove;
    }

    public static Dialog getDialog(ContactListAdapter adapter) {
        return adapter.dialog;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ContactListValue contactListValue = contacts.get(i);
        ContactViewHolder holder;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView != null) {
            holder = (ContactViewHolder) convertView.getTag();
        } else {
            // Inflated with attachToRoot false because the list view attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_seeall, viewGroup, false);
            holder = new ContactViewHolder();
            holder.avatar = convertView.findViewById(R.id.profile_image);
            holder.nameText = convertView.findViewById(R.id.name_txt);
            holder.usernameText = convertView.findViewById(R.id.username_txt);
            holder.followButton = convertView.findViewById(R.id.follow_btn);
            holder.followAbove = convertView.findViewById(R.id.follow_above);
            holder.followButtonText = convertView.findViewById(R.id.follow_btn_txt);
            holder.onlineIcon = convertView.findViewById(R.id.online);
            convertView.setTag(holder);
        }

        holder.nameText.setText(contactListValue.getProfileResponse().getName());
        holder.usernameText.setText(contactListValue.getProfileResponse().getUsername());
        Picasso.with(context).load(contactListValue.getProfileResponse().getProfilePicture()).into(holder.avatar, null);
        // The follow styling is reset and the button re-enabled on every bind, since a recycled
        // row may still show the follow state it had for another contact.
        holder.followAbove.setBackground(context.getResources().getDrawable(R.drawable.white_circular_button));
        holder.followButtonText.setTextColor(context.getResources().getColor(R.color.colorAccent));
        holder.followButton.setEnabled(true);

        // New listeners are set on every bind so each one captures this position's contact rather
        // than the one the recycled row showed before.
        holder.nameText.setOnClickListener(new ContactProfileClickListener(this, contactListValue));
        holder.avatar.setOnClickListener(new ContactAvatarClickListener(this, contactListValue));
        holder.followButton.setOnClickListener(new FollowClickListener(this, contactListValue, holder));
        // The online icon is hidden on every bind, whatever the contact data says.
        holder.onlineIcon.setVisibility(View.GONE);
        return convertView;
    }

    public final void followUser(ProfileResponse profile) {
        // Asynchronous: the call carries the logged-in customer id from preferences and the target
        // profile id, and its outcome arrives later in followCallback.
        ApiClient.getInstance().getApi().followUser(AppPreferences.getInstance(context).getCustomerId(), profile.getId()).enqueue(followCallback);
    }

    public final void showFollowConfirm(final ProfileResponse profile, final View follow, final PenmythTextView followText, final View mainFollow) {
        // A fresh dialog is built on each call and overwrites the field; the cancel and confirm
        // listeners reach it through getDialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_unfollowview);
        final Window window = dialog.getWindow();
        // getWindow can return null, so size and centring apply only when a window exists; the
        // dialog then spans the screen width and wraps its height.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        TextView titleText = dialog.findViewById(R.id.header_txt);
        PenmythTextView cancel = dialog.findViewById(R.id.cancel_btn);
        PenmythTextView text = dialog.findViewById(R.id.save_btn);
        // The wording follows the profile's current following flag: true asks to unfollow, false
        // asks to follow.
        if (profile.isYourFollowing()) {
            titleText.setText("Are you sure you want to unfollow ?");
            text.setText("Unfollow");
        } else {
            titleText.setText("Are you sure you want to follow ?");
            text.setText("Follow");
        }
        cancel.setOnClickListener(new UnfollowDismissClickListener(this));

        // The confirm listener receives the profile and the tapped row's views exactly as
        // FollowClickListener passed them in.
        text.setOnClickListener(new ContactFollowConfirmClickListener(this, follow, followText, mainFollow, profile));
        dialog.show();
    }

    /**
     * Holds the views found once per inflated row; it is stored in the row's tag and reused on
     * every later bind of that row.
     */
    public class ContactViewHolder {
        public CircularImageView avatar;
        public PenmythTextView nameText;
        public PenmythTextView usernameText;
        public ImageView onlineIcon;
        public View followButton;
        public View followAbove;
        public PenmythTextView followButtonText;
    }
}
