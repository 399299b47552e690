/*
 * Binds a list of podcasts into rows of a ListView and builds the dialogs those rows open. getView
 * fills each recycled row from its PodcastValues, marks at most one row as playing, and attaches
 * fresh listener objects that carry the row's podcast. The listeners reach back into the adapter
 * through the static getters at the end, for its context, dialog, callbacks and menu openers.
 * showMenu, showShareDialog, showPlaylistDialog and showReportDialog each build a new Dialog and
 * store it in the shared dialog field, so the field always holds the last one shown. Playback
 * state is set from outside, through the constructor or setPlaybackState.
 */
package app.podcast.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.PodcastListListener;
import app.database.AppPreferences;
import common.util.NetworkUtils;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Callback;

/**
 * Common podcast list adapater
 *
 */
public class CommonPodcastListAdapter extends BaseAdapter {

    /**
     * The caller's own list is kept, not copied; changes the caller makes to it show up after the
     * next redraw.
     */
    public ArrayList<PodcastValues> podcasts;
    /**
     * Passed through unchanged; listeners read it with getTag.
     */
    public String tag;

    public Context context;
    public long ownerId;
    public PodcastListListener podcastListener;

    /**
     * A row shows Pause only when its position equals playingPosition, playing is true and its
     * podcast id equals playingPodcastId; every other row shows Play.
     */
    public int playingPosition;
    public boolean playing;
    public long playingPodcastId;

    /**
     * Each show method overwrites this field, so getDialog and the dismiss listeners act on the
     * most recent dialog. It is null until the first one is shown.
     */
    public Dialog dialog;
    public ShareDialog shareDialog;

    /**
     * Only stores the values; rows change the next time getView runs for them.
     */
    public void setPlaybackState(int position, boolean isPlaying, long podcastId) {
        playingPosition = position;
        playing = isPlaying;
        this.playingPodcastId = podcastId;
    }

    public CommonPodcastListAdapter(Context context, ArrayList<PodcastValues> podcasts, PodcastListListener listener, long ownerId, String tag, int playingPosition, boolean playing, long playingPodcastId) {
        this.context = context;
        this.podcasts = podcasts;
        this.podcastListener = listener;
        this.ownerId = ownerId;
        this.tag = tag;
        this.playingPosition = playingPosition;
        this.playing = playing;
        this.playingPodcastId = playingPodcastId;
    }

    @Override
    public int getCount() {
        return podcasts.size();
    }

    @Override
    public Object getItem(int position) {
        return podcasts.get(position);
    }

    /**
     * The position is returned as the id, so ids are not stable when items are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PodcastViewHolder holder;
        // A new row is inflated only when the list has no view to recycle. The parent is passed
        // for layout params, while attachToRoot is false so that the ListView attaches the row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_channelprofile, parent, false);
            holder = new PodcastViewHolder();
            holder.postLayout = convertView.findViewById(R.id.post_layout);
            holder.menuButton = convertView.findViewById(R.id.menu_btn);
            holder.nameText = convertView.findViewById(R.id.name_txt);
            holder.postedTimeText = convertView.findViewById(R.id.posted_time);
            holder.podcastTimeText = convertView.findViewById(R.id.podcast_time);
            holder.loopPlayCountText = convertView.findViewById(R.id.loop_play_count);
            holder.titleText = convertView.findViewById(R.id.title_txt);
            holder.playButton = convertView.findViewById(R.id.play_btn);
            holder.likeCommentCountText = convertView.findViewById(R.id.like_cmt_count_txt);
            holder.likeButton = convertView.findViewById(R.id.like_btn);
            holder.commentButton = convertView.findViewById(R.id.comment_btn);
            holder.shareButton = convertView.findViewById(R.id.share_btn);
            holder.profileImage = convertView.findViewById(R.id.profile_image);
            // The holder is kept in the view's tag, so a recycled row skips all the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (PodcastViewHolder) convertView.getTag();
        }
        final PodcastValues values = podcasts.get(position);
        // Set on every bind, because a recycled row keeps whatever visibility it had before.
        holder.postLayout.setVisibility(View.VISIBLE);
        holder.nameText.setText(values.getUserPodcastData().getUsername());
        holder.postedTimeText.setText(values.getPostedDate());
        holder.titleText.setText(values.getTitle());
        // For example, a loop play count of 5 shows "5 Loop Plays".
        holder.loopPlayCountText.setText(String.valueOf(values.getLoopPlay()) + " Loop Plays");
        // A length of zero seconds shows the literal "0 Seconds". Any other length shows
        // getMediaTime as text.
        if (values.getMediaSeconds() == 0)
            holder.podcastTimeText.setText("0 Seconds");
        else
            holder.podcastTimeText.setText(String.valueOf(values.getMediaTime()));
        holder.titleText.setText(values.getTitle());
        // For example, 3 likes, 1 comment, 0 shares and 12 plays give "3 Likes - 1 Comments - 0
        // Shares - 12 Plays".
        holder.likeCommentCountText.setText(String.valueOf(values.getLikes()) +
                " Likes - " +
                String.valueOf(values.getComments()) +
                " Comments - " +
                String.valueOf(values.getSharers()) +
                " Shares - " +
                values.getPlay() +
                " Plays");
        holder.likeCommentCountText.setOnClickListener(new LikesClickListener(this, values));
        Log.d("logic", "call");
        // Both branches set the state, so a recycled row never keeps the like state of the podcast
        // it showed before.
        if (values.isLikeByMe()) {
            holder.likeButton.setSelected(true);
        } else {
            holder.likeButton.setSelected(false);
        }
        // Example: with playingPosition 2, playing true and playingPodcastId 40, row 2 holding
        // podcast 40 shows Pause. If the list changed so that row 2 holds another podcast, it
        // shows Play.
        if (playingPosition == position) {
            Log.d("HomeFragment", "Setting play : " + String.valueOf(playingPosition));
            if (playing && playingPodcastId == values.getPodcastId()) {
                holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_pause, 0, 0, 0);
                holder.playButton.setText("Pause");
            } else {
                holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                holder.playButton.setText("Play");
            }
        } else {
            Log.d("HomeFragment", "Setting pause : " + String.valueOf(playingPosition));
            holder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
            holder.playButton.setText("Play");
        }
        // New listeners are made on every bind, so a recycled row acts on its current podcast and
        // position, never the old ones.
        holder.playButton.setOnClickListener(new PodcastActionClickListener(this, values, position));
        holder.likeButton.setOnClickListener(new PodcastLikeToggleAltListener(this, values, holder));
        holder.menuButton.setOnClickListener(new PodcastMenuClickListener(this, values));
        holder.commentButton.setOnClickListener(new PodcastCommentsClickListener(this, values));
        holder.shareButton.setOnClickListener(new PodcastListShareButtonListener(this, values));
        String profilePic = values.getUserPodcastData().getProfilePicture();
        // With a null or empty picture URL no load is started; any pending load is cancelled and
        // the placeholder is shown.
        if (!TextUtils.isEmpty(profilePic)) {
            Picasso.with(context)
                    .load(profilePic)
                    .into(holder.profileImage, null);
        } else {
            // On a recycled row, an earlier load for another podcast could finish after the
            // placeholder is set and replace it; cancelling prevents that.
            Picasso.with(context).cancelRequest(holder.profileImage);
            holder.profileImage.setImageResource(R.drawable.placeholder_image);
        }
        holder.profileImage.setOnClickListener(new PodcastProfileListener(this, values));
        return convertView;
    }

    /**
     * Starts as true and is never changed in this class.
     */
    public boolean profileClicksDisabled = true;

    /**
     * Created once per adapter and shared by every row and dialog; listeners fetch them through
     * the static getters below.
     */
    public Callback<BaseResponse> deleteCallback = new DeletePodcastCallback(this);

    public Callback<BaseResponse> reportCallback = new ReportResponseCallback(this);
    public Callback<BaseResponse> createPlaylistCallback = new PlaylistUpdateCallback(this);
    public Callback<BaseResponse> addToPlaylistCallback = new PlaylistUpdateResultCallback(this);

    /**
     * The dropdown always starts with "Create New" at index 0, followed by the stored playlist
     * names. The map turns a chosen name back into its playlist id.
     */
    public final void showPlaylistDialog(final PodcastValues podcastValues) {
        ArrayList<String> playlists = new ArrayList<>();
        final HashMap<String, Long> map = new HashMap<>();
        playlists.add("Create New");
        // A one-element array, handed only to the item-click listener, that gives it a mutable int
        // slot.
        final int[] idl = new int[1];
        // Replaces the dialog field, so a later getDialog call dismisses this dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_add_playlist);

        Window window = dialog.getWindow();
        if (window != null) {
            // Full screen width, height that fits the content, centered.
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        final RelativeLayout playlistLayout = dialog.findViewById(R.id.save_playlist_layout);

        final EditText playlistText = dialog.findViewById(R.id.playlist_name_text);
        final TextView playlistButton = dialog.findViewById(R.id.save_playlist_btn);
        final PenmythTextView saveButton = dialog.findViewById(R.id.save_btn);
        final AutoCompleteTextView autoCompleteTextView = dialog.findViewById(R.id.select_playlist);
        ImageView cancelButton = dialog.findViewById(R.id.close_dialog);

        // Stored playlists are "name-id" pairs separated by commas
        String playlists1 = AppPreferences.getInstance(context).getPlaylistList();
        // Example: "Road-12,Gym-7" adds "Road" and "Gym" to the dropdown and maps them to 12 and
        // 7. Each entry needs a '-' followed by a number, or indexing or parseLong throws; it is
        // split at its last '-', so names may hold '-' but not ','. A repeated name appears twice
        // in the list but keeps only the last id in the map.
        if (!TextUtils.isEmpty(playlists1)) {
            String[] split = playlists1.split(",");
            for (String split1 : split) {
                // The lookahead matches only a '-' with no other '-' after it. So "My-Mix-3"
                // splits into "My-Mix" and "3", while "Road" with no '-' yields one part and fails
                // at split2[1].
                String[] split2 = split1.split("-(?=[^-]*$)");
                playlists.add(split2[0]);
                map.put(split2[0], Long.parseLong(split2[1]));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.dropdown_layout, playlists);
        adapter.setDropDownViewResource(R.layout.dropdown_layout);
        autoCompleteTextView.setAdapter(adapter);
        // The touch listener and the item-click listener get the views they need to open the
        // dropdown and react to a choice; the selected-item handling lives in those listener
        // classes.
        autoCompleteTextView.setOnTouchListener(new PlaylistDropDownTouchListener(this, autoCompleteTextView));
        autoCompleteTextView.setOnItemClickListener(new PodcastListPlaylistItemClickListener(this, idl, saveButton, playlistLayout));
        cancelButton.setOnClickListener(new DismissPlaylistDialogClickListener(this));
        // Save resolves the typed or chosen name through the map. The other button sends the name
        // from the text field, to create a new playlist for this podcast.
        saveButton.setOnClickListener(new PodcastListAddToPlaylistClickListener(this, map, autoCompleteTextView, podcastValues));
        playlistButton.setOnClickListener(new PodcastListCreatePlaylistClickListener(this, playlistText, podcastValues));
        dialog.show();
    }

    /**
     * Builds the report dialog for one podcast.
     */
    public final void showReportDialog(final PodcastValues podcast) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable: the back key and taps outside do not close it. The cancel and save
        // buttons' listeners are the way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_podcast);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        final EditText reasonText = dialog.findViewById(R.id.reason_text);
        TextView saveButton = dialog.findViewById(R.id.save_btn);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new CloseMenuClickListener(this));
        // The save listener gets the reason field itself, not its text, so it reads whatever the
        // user has typed at the moment of the tap.
        saveButton.setOnClickListener(new ReportPodcastClickListener(this, reasonText, podcast));
        dialog.show();
    }

    /**
     * Builds the share text for one podcast and shows the share sheet at the bottom of the screen,
     * with buttons for download, report, playlist and several share targets.
     */
    public void showShareDialog(final PodcastValues podcastValues) {

        final String heart = NetworkUtils.getEmojiByUnicode(0x1F49F);
        // Makes the link slug: '|' is removed and every space becomes '-'. For example, "Rain |
        // Night" becomes "Rain  Night" and then "Rain--Night".
        String podUrl =
                podcastValues.getTitle().replace("|", "").replace(" ", "-");
        StringBuilder msgString = new StringBuilder();
        // The message has four lines: the title line, the media link built from getPid and the
        // slug, the install line with the app link, and then six copies of the emoji separated by
        // spaces.
        msgString.append("Listen ")
                .append(podcastValues.getTitle())
                .append(" on Examplecast App ")
                .append("\n")
                .append("http://examplecast.example/media/")
                .append(podcastValues.getPid())
                .append("/")
                .append(podUrl)
                .append("\n")
                .append("Install Examplecast App for Free and Listen music, poetry, podcasts and many more.")
                .append("\n")
                .append("http://examplecast.example/getapp")
                .append("\n")
                .append(heart)
                .append(" ")
                .append(heart)
                .append(" ")
                .append(heart)
                .append(" ")
                .append(heart)
                .append(" ")
                .append(heart)
                .append(" ")
                .append(heart);

        final String shareBody = msgString.toString();
        // Uses its own dialog style. The window below is pinned to the bottom at full width,
        // unlike the centered dialogs.
        dialog = new Dialog(context, R.style.set_view_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_invite_friends);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }

        TextView userName = dialog.findViewById(R.id.user_name_txt);
        // The handle shown is the stored user name with "@" in front of it.
        userName.setText("@" + AppPreferences.getInstance(context).getUserName());
        TextView copyLinkButton = dialog.findViewById(R.id.copy_btn);
        View downloadLayout = dialog.findViewById(R.id.download_layout);
        View reportLayout = dialog.findViewById(R.id.report_abuse_layout);
        View playlistLayout = dialog.findViewById(R.id.add_playlist_layout);
        View templateLayout = dialog.findViewById(R.id.template_layout);
        ImageView wImage = dialog.findViewById(R.id.whatsapp_share_btn);
        ImageView mImage = dialog.findViewById(R.id.messenger_btn);
        ImageView gImage = dialog.findViewById(R.id.gmail_share_btn);
        ImageView instaImage = dialog.findViewById(R.id.insta_share_btn);
        ImageView fbImage = dialog.findViewById(R.id.fb_share_btn);

        downloadLayout.setOnClickListener(new PodcastListDownloadClickListener(this, podcastValues));
        reportLayout.setOnClickListener(new PodcastListShareReportClickListener(this, podcastValues));
        playlistLayout.setOnClickListener(new PodcastListSharePlaylistClickListener(this, podcastValues));
        templateLayout.setOnClickListener(new PodcastListDialogDismissClickListener(this));
        // The copy-link listener gets no share text; only the five share-target buttons receive
        // shareBody.
        copyLinkButton.setOnClickListener(new ShareLinkClickListener(this));
        wImage.setOnClickListener(new ShareClickListener(this, shareBody));
        instaImage.setOnClickListener(new PodcastListInstagramShareClickListener(this, shareBody));
        fbImage.setOnClickListener(new PodcastListFacebookShareClickListener(this, shareBody));
        mImage.setOnClickListener(new PodcastListMessengerShareClickListener(this, shareBody));
        gImage.setOnClickListener(new ProfileLinkShareClickListener(this, shareBody));
        dialog.show();
    }

    /**
     * Builds the per-podcast menu as a centered, content-sized window with a transparent
     * background. The delete entry is shown only to the podcast's owner.
     */
    public final void showMenu(final PodcastValues podcastValues) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_profile_tab_one_menu);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LinearLayout mainLayout = dialog.findViewById(R.id.main_layout);
        // The check is case-sensitive. It applies 20 px side margins to every device whose
        // manufacturer string lacks the name checked here. The cast requires main_layout's parent
        // to be a FrameLayout, or a ClassCastException is thrown.
        if (!NetworkUtils.getManufacturer().contains("Xiaomi")) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
            params.setMargins(20, 0, 20, 0);
            mainLayout.setLayoutParams(params);
        }
        TextView save = dialog.findViewById(R.id.download_podcast);
        TextView report = dialog.findViewById(R.id.report_podcast);
        TextView queue = dialog.findViewById(R.id.add_to_playlist);
        TextView remove = dialog.findViewById(R.id.save_offline_podcast);
        View line = dialog.findViewById(R.id.delete_podcast_line);
        TextView delete = dialog.findViewById(R.id.delete_podcast);
        TextView share = dialog.findViewById(R.id.share_podcast);
        save.setOnClickListener(new PodcastListMenuDownloadClickListener(this, podcastValues));
        remove.setOnClickListener(new PodcastListSaveOfflineClickListener(this, podcastValues));
        report.setOnClickListener(new PodcastListReportClickListener(this, podcastValues));
        queue.setOnClickListener(new PodcastPlaylistClickListener(this, podcastValues));
        share.setOnClickListener(new PodcastListShareClickListener(this, podcastValues));
        // The delete entry and its divider appear only when the podcast's user id equals the
        // signed-in customer id; only then does delete get a listener.
        if (podcastValues.getUserPodcastData().getId() == AppPreferences.getInstance(context).getCustomerId()) {
            delete.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new DeletePodcastClickListener(this, podcastValues));
        } else {
            delete.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        dialog.show();
    }

    // Static pass-throughs the row and dialog listeners reach this adapter by.
    public static Context getContext(CommonPodcastListAdapter a) { return a.context; }
    /**
     * Returns the last dialog shown, or null if no dialog has been shown yet.
     */
    public static Dialog getDialog(CommonPodcastListAdapter a) { return a.dialog; }
    public static ArrayList<PodcastValues> getPodcasts(CommonPodcastListAdapter a) { return a.podcasts; }
    public static String getTag(CommonPodcastListAdapter a) { return a.tag; }
    public static ShareDialog getShareDialog(CommonPodcastListAdapter a) { return a.shareDialog; }
    public static PodcastListListener getPodcastListener(CommonPodcastListAdapter a) { return a.podcastListener; }
    public static Callback<BaseResponse> getDeleteCallback(CommonPodcastListAdapter a) { return a.deleteCallback; }
    public static Callback<BaseResponse> getReportCallback(CommonPodcastListAdapter a) { return a.reportCallback; }
    public static Callback<BaseResponse> getCreatePlaylistCallback(CommonPodcastListAdapter a) { return a.createPlaylistCallback; }
    public static Callback<BaseResponse> getAddToPlaylistCallback(CommonPodcastListAdapter a) { return a.addToPlaylistCallback; }
    /**
     * Each opener builds a fresh dialog and replaces the one held in the dialog field.
     */
    public static void openMenu(CommonPodcastListAdapter a, PodcastValues p) { a.showMenu(p); }
    public static void openPlaylistDialog(CommonPodcastListAdapter a, PodcastValues p) { a.showPlaylistDialog(p); }
    public static void openReportDialog(CommonPodcastListAdapter a, PodcastValues p) { a.showReportDialog(p); }

    /**
     * A non-static inner class, so each holder also keeps a reference to the adapter. Holders are
     * stored in the row's tag, one per inflated row.
     */
    class PodcastViewHolder {
        public View postLayout;
        public ImageView menuButton;
        public PenmythTextView nameText, postedTimeText, podcastTimeText,
                loopPlayCountText, titleText, playButton, likeCommentCountText;
        public ImageView likeButton, commentButton, shareButton;
        public ImageView profileImage;
    }
}
