/*
 * Builds a full-screen player panel: it inflates the now-playing layout, looks up its views, wires
 * their clicks and fills them with the current podcast's title, counts, follow state and artwork.
 * Clicks go through onClick, which dispatches by view id to MusicPlayerController for playback, to
 * ApiClient requests answered by callback objects held in fields, or to dialogs built on demand.
 * Podcast data enters through setPodcastView, and playback state through setPlayerData,
 * setCurrentPorgress, setPlayerState, setRepeatButtonState and setSongLoadProgress. The podcast
 * and dialog fields are shared by many methods, and the static helpers expose fields to the
 * listener classes. setViewCallbacks must run before the minimize button is used, and
 * unregisterReceivers releases the receiver that the constructor registers.
 */
package com.android.penmyth.custom;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.penmyth.activities.CommentActivity;
import com.android.penmyth.activities.LikesActivity;
import com.android.penmyth.models.PlayerValues;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;
import com.venmo.view.TooltipView;

import app.nowplaying.listeners.LikeResultCallback;
import app.nowplaying.listeners.DownloadClickListener;
import app.nowplaying.listeners.MenuReportClickListener;
import app.nowplaying.listeners.MenuAddToPlaylistClickListener;
import app.nowplaying.listeners.OfflineSaveClickListener;
import app.nowplaying.listeners.DialogDismissListener;
import app.nowplaying.listeners.ReportSubmitListener;
import app.nowplaying.listeners.ReportResponseCallback;
import app.nowplaying.listeners.PodcastFetchCallback;
import app.nowplaying.listeners.ToggleViewClickListener;
import app.nowplaying.listeners.VolumeSeekBarListener;
import app.nowplaying.listeners.SeekTimeListener;
import app.nowplaying.listeners.ShowPanelClickListener;
import app.nowplaying.listeners.HidePanelClickListener;
import app.nowplaying.listeners.RoundedCornersTransform;
import app.nowplaying.listeners.DismissDialogClickListener;
import app.nowplaying.listeners.FollowAuthorClickListener;
import app.base.core.nowplaying.CommentPostCallback;
import app.nowplaying.listeners.SaveToDownloadsClickListener;
import app.nowplaying.listeners.ShareReportClickListener;
import app.nowplaying.listeners.PlaylistClickListener;
import app.nowplaying.listeners.DismissPopupClickListener;
import app.nowplaying.listeners.CopyLinkClickListener;
import app.nowplaying.listeners.WhatsAppShareClickListener;
import app.nowplaying.listeners.InstagramShareClickListener;
import app.nowplaying.listeners.NowPlayingReceiver;
import app.nowplaying.listeners.FacebookShareClickListener;
import app.nowplaying.listeners.MessengerShareClickListener;
import app.nowplaying.listeners.GmailShareClickListener;
import app.nowplaying.listeners.DropDownTouchListener;
import app.nowplaying.listeners.SpinnerItemClickListener;
import app.nowplaying.listeners.DismissMenuClickListener;
import app.nowplaying.listeners.AddToPlaylistClickListener;
import app.nowplaying.listeners.CreatePlaylistClickListener;
import app.nowplaying.listeners.CreatePlaylistCallback;
import app.nowplaying.listeners.AddToPlaylistCallback;
import app.database.AppPreferences;
import app.listener.ToggleListener;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import app.download.DownloadReceiver;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;

/**
 * Most buttons use this class as their click listener, and onClick tells them apart by view id;
 * the volume button, both seek bars and the two tooltips get their own listener objects instead.
 */
public class NowPlayingView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = NowPlayingView.class.getName();
    /**
     * Kept so that dialogs, toasts, Picasso loads, preferences and activity starts all use the
     * context the view was built with.
     */
    public Context context;
    public ImageView playingMenuButton, downloadPodcastButton;
    public ImageView minimizeButton, addPlaylistButton;
    public ImageView playPreviousButton, playNextButton, volumeButton, profilePic;
    public LottieAnimationView playPreviousSecondsAnimation, playNextSecondsAnimation;
    public RelativeLayout playPauseButton, followButton;
    public ImageView likeButton, commentButton, shareButton;
    public PenmythTextView titleText, singerNameText, tagText, playsText;
    public PenmythTextView likeCommentShareCountText, timeText, followButtonText;
    public PenmythTextView minTimeText, maxTimeText, volumeProgressText;
    public CircularImageView profileImage;
    public PenmythTextView publisherNameText;
    public ImageView onlineIndicator, repeatButton, followImageButton;
    /**
     * The podcast currently shown; setPodcastView replaces it, and most onClick branches read it,
     * so it must be set before those buttons are tapped.
     */
    public PodcastValues podcast;
    /**
     * Told onToggled(false) when the minimize button is tapped; it is null until setViewCallbacks
     * is called.
     */
    public ToggleListener viewCallbacks;
    public SeekBar progressBar;
    public LinearLayout bottomControlsLayout;
    public ImageView playPauseIcon;
    public ImageView playerBackground;
    public RelativeLayout imageLayout;
    public ProgressBar songLoadProgress;
    /**
     * Tracks whether the volume slider is open; hideVolumeControls resets it, and other code reads
     * and writes it through isVolumeVisible and setVolumeVisible.
     */
    public boolean volumeVisible = false;
    public VerticalSeekBar volumeProgress;
    public TooltipView shareTooltip, downloadTooltip;
    /**
     * Path that DownloadCompleteReceiver opens after a successful download; it is written only
     * through setSavedPath.
     */
    public String savedPath;
    /**
     * Created anew on each setPodcastView call without user data, and released in that same call.
     */
    public MediaMetadataRetriever retriever;

    /**
     * Registered in the constructor for the "comment_posted" action and passed this view, whose
     * onCommentBroadcast handles the intent.
     */
    public BroadcastReceiver commentReceiver = new NowPlayingReceiver(this);
    public BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver();


    /**
     * Shared by the menu, follow, share and report dialogs; each one overwrites it, so getDialog
     * returns whichever of them opened last.
     */
    public Dialog dialog;
    public Dialog addPlaylistDialog;


    public ShareDialog shareDialog;
    public ImageView sendCommentButton;
    public EditText commentBox;

    /**
     * Each callback is created once per view with a reference to it and reused for every request
     * of its kind.
     */
    public Callback<BaseResponse> likeCallback = new LikeResultCallback(this);
    public Callback<PodcastResponse> podcastCallback = new PodcastFetchCallback(this);
    public Callback<BaseResponse> commentCallback = new CommentPostCallback(this);

    public Callback<BaseResponse> createPlaylistCallback = new CreatePlaylistCallback(this);
    public Callback<BaseResponse> addToPlaylistCallback = new AddToPlaylistCallback(this);
    public Callback<BaseResponse> reportCallback = new ReportResponseCallback(this);

    public NowPlayingView(Context context) {
        this(context, null);
    }

    public NowPlayingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors delegate here, so every way of building the view runs the same
     * inflation, lookup and wiring.
     */
    public NowPlayingView(Context context,
                          AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Inflating with this as the root attaches the layout's views under this RelativeLayout,
        // so the lookups below find them.
        View view = inflate(context, R.layout.activity_nowplaying, this);
        this.context = context;

        // Runs right after inflation so that only the now-playing bar is visible before any other
        // view is touched.
        setUpActionBar(view);

        minimizeButton = view.findViewById(R.id.minimize_btn);
        playingMenuButton = view.findViewById(R.id.playing_menu_btn);
        addPlaylistButton = view.findViewById(R.id.add_playlist);
        profileImage = view.findViewById(R.id.profile_image);
        publisherNameText = view.findViewById(R.id.publisher_name);
        titleText = view.findViewById(R.id.title_txt);
        timeText = view.findViewById(R.id.time_txt);
        singerNameText = view.findViewById(R.id.singer_name);
        tagText = view.findViewById(R.id.tag_txt);
        playsText = view.findViewById(R.id.plays_txt);
        likeCommentShareCountText = view.findViewById(R.id.like_comment_share_count_txt);
        playPreviousButton = view.findViewById(R.id.play_previous);
        playNextButton = view.findViewById(R.id.play_next);

        onlineIndicator = view.findViewById(R.id.online);
        playPreviousSecondsAnimation = view.findViewById(R.id.play_previous_seconds);
        imageLayout = view.findViewById(R.id.image_layout);
        commentBox = view.findViewById(R.id.comment_box);
        sendCommentButton = view.findViewById(R.id.send_comment_btn);
        profilePic = view.findViewById(R.id.profile_pic);

        // Each seek-seconds animation is loaded and played once at construction, then replayed in
        // onClick on every tap of that button.
        playPreviousSecondsAnimation.setAnimation("rewind.json");
        // Exceptions from playAnimation() are only logged, so construction continues past this point.
        try {
            playPreviousSecondsAnimation.playAnimation();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        playNextSecondsAnimation = view.findViewById(R.id.play_next_seconds);
        playNextSecondsAnimation.setAnimation("forward.json");
        try {
            playNextSecondsAnimation.playAnimation();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        playPauseButton = view.findViewById(R.id.play_pause_btn);
        likeButton = view.findViewById(R.id.like_btn);
        commentButton = view.findViewById(R.id.comment_btn);
        followButton = view.findViewById(R.id.follow_btn);
        volumeProgress = view.findViewById(R.id.volume_progress);
        followButtonText = view.findViewById(R.id.follow_btn_txt);
        repeatButton = view.findViewById(R.id.reshuffle_btn);

        minTimeText = view.findViewById(R.id.min_time);
        maxTimeText = view.findViewById(R.id.max_time);

        progressBar = view.findViewById(R.id.progress);
        downloadPodcastButton = view.findViewById(R.id.download_podcast);
        followImageButton = view.findViewById(R.id.follow_img_btn);
        bottomControlsLayout = view.findViewById(R.id.bottom_controls_layout);
        playPauseIcon = view.findViewById(R.id.play_pause_icon);
        volumeButton = view.findViewById(R.id.volume_btn);
        playerBackground = view.findViewById(R.id.player_bg_image);
        songLoadProgress = view.findViewById(R.id.song_load_progress);
        volumeProgressText = view.findViewById(R.id.volume_progress_txt);
        shareButton = view.findViewById(R.id.share_btn);
        shareTooltip = view.findViewById(R.id.share_tooltip);
        downloadTooltip = view.findViewById(R.id.download_tooltip);


        // Views are registered only after all lookups finish, because every registered field must
        // already hold its view.
        minimizeButton.setOnClickListener(this);
        playingMenuButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        playNextSecondsAnimation.setOnClickListener(this);
        playPreviousSecondsAnimation.setOnClickListener(this);
        playNextButton.setOnClickListener(this);
        playPreviousButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        likeCommentShareCountText.setOnClickListener(this);
        addPlaylistButton.setOnClickListener(this);
        downloadPodcastButton.setOnClickListener(this);
        followImageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // These two registrations are replaced further down, because a view keeps only its last
        // click listener, so tooltip taps never reach onClick.
        shareTooltip.setOnClickListener(this);
        downloadTooltip.setOnClickListener(this);
        sendCommentButton.setOnClickListener(this);


        // The volume button gets its own listener instead of onClick, so hideVolumeControls is not
        // forced when it is tapped.
        volumeButton.setOnClickListener(new ToggleViewClickListener(this));


        // Volume and playback position each have their own seek-bar listener that is handed this
        // view.
        volumeProgress.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));


        progressBar.setOnSeekBarChangeListener(new SeekTimeListener(this));

        // Shows at most one tooltip: share first, then download once tooltip 1 is marked shown,
        // and none after both are shown. For example, when 1 is shown and 2 is not, only the
        // download tooltip appears.
        if (!AppPreferences.getInstance(this.context).isTooltipShown(1)) {
            shareTooltip.setVisibility(VISIBLE);
            downloadTooltip.setVisibility(GONE);
        } else {
            if (!AppPreferences.getInstance(this.context).isTooltipShown(2)) {
                shareTooltip.setVisibility(GONE);
                downloadTooltip.setVisibility(VISIBLE);
            } else {
                shareTooltip.setVisibility(GONE);
                downloadTooltip.setVisibility(GONE);
            }
        }

        // Replaces the earlier onClick registration, so tapping the share tooltip is handled by
        // ShowPanelClickListener.
        shareTooltip.setOnClickListener(new ShowPanelClickListener(this));


        downloadTooltip.setOnClickListener(new HidePanelClickListener(this));

        // The filter matches only "comment_posted", the same action string that onCommentBroadcast
        // switches on.
        IntentFilter filter = new IntentFilter();
        filter.addAction("comment_posted");
        context.registerReceiver(commentReceiver, filter);

    }

    /**
     * The inflated layout contains several top bars; this hides four of them and shows the
     * now-playing bar, whatever their visibility was in the XML.
     */
    private void setUpActionBar(View view) {
        View dashBoardBar = view.findViewById(R.id.dashboard_bar);
        View notificationBar = view.findViewById(R.id.notification_bar);
        View uploadManagerBar = view.findViewById(R.id.upload_manager_bar);
        View originalVoiceRecorderBar = view.findViewById(R.id.original_voice_recorder_bar);
        View nowPlayingBar = view.findViewById(R.id.now_playing_bar);

        dashBoardBar.setVisibility(GONE);
        notificationBar.setVisibility(GONE);
        uploadManagerBar.setVisibility(GONE);

        originalVoiceRecorderBar.setVisibility(GONE);
        View businessBar = nowPlayingBar;

        businessBar.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each handled id starts with hideVolumeControls, so tapping any of these controls also
        // closes the volume slider.
        switch (v.getId()) {
            case R.id.minimize_btn:
                hideVolumeControls();
                // Throws a NullPointerException if setViewCallbacks was never called.
                viewCallbacks.onToggled(false);
                break;

            case R.id.playing_menu_btn: {
                hideVolumeControls();
                // Built fresh on every tap and stored in the shared dialog field, which replaces
                // any earlier dialog held there.
                dialog = new Dialog(context, R.style.now_playing_menu);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_nowplaying_menu);
                Window window = dialog.getWindow();
                // getWindow can return null, so layout size and centre gravity are set only when a
                // window exists.
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                }
                // Every menu row's listener gets this view, so each one can reach the dialog and
                // the podcast through it.
                dialog.findViewById(R.id.share_audio).setOnClickListener(new DownloadClickListener(NowPlayingView.this));

                dialog.findViewById(R.id.report_abuse).setOnClickListener(new MenuReportClickListener(NowPlayingView.this));

                dialog.findViewById(R.id.add_to_playlist).setOnClickListener(new MenuAddToPlaylistClickListener(NowPlayingView.this));

                dialog.findViewById(R.id.save_offline_podcast).setOnClickListener(new OfflineSaveClickListener(NowPlayingView.this));

                dialog.show();
                break;
            }
            case R.id.play_pause_btn:
                hideVolumeControls();
                MusicPlayerController.INSTANCE.togglePlayback();
                break;

            case R.id.play_next_seconds:
                hideVolumeControls();
                MusicPlayerController.INSTANCE.jumpForward();

                try {
                    playNextSecondsAnimation.playAnimation();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;

            case R.id.play_previous_seconds:
                hideVolumeControls();
                MusicPlayerController.INSTANCE.jumpBackward();
                try {
                    playPreviousSecondsAnimation.playAnimation();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
                break;

            case R.id.play_next:
                hideVolumeControls();

                MusicPlayerController.INSTANCE.skipToNext();
                break;

            case R.id.play_previous:
                hideVolumeControls();
                MusicPlayerController.INSTANCE.skipToPrevious();

                break;

            case R.id.like_btn:
                hideVolumeControls();
                // The button state is flipped at once from the podcast's current like flag; the
                // podcast object itself is not changed here, and likeCallback receives the
                // server's answer.
                if (podcast.isLikeByMe()) {
                    likeButton.setSelected(false);
                } else {
                    likeButton.setSelected(true);
                }
                likePodcast(podcast.getPodcastId());
                break;

            case R.id.comment_btn:
                hideVolumeControls();
                // When there is no network, a toast shows and no activity starts.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent commentIntent = new Intent(context, CommentActivity.class);
                    // The extras carry the uploader's profile id and the podcast id, which
                    // CommentActivity receives under these keys.
                    commentIntent.putExtra("profile_id", podcast.getUserPodcastData().getId());
                    commentIntent.putExtra("podcast_id", podcast.getPodcastId());
                    context.startActivity(commentIntent);
                } else {
                    Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.follow_btn:
            case R.id.follow_img_btn: {
                hideVolumeControls();

                // Takes the podcast into a local, so FollowAuthorClickListener keeps the podcast
                // shown at tap time even if setPodcastView replaces the field later.
                PodcastValues podcastValues = podcast;

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.layout_unfollowview);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    window.setAttributes(wlp);
                }

                TextView actionButton;
                TextView headerText = dialog.findViewById(R.id.header_txt);
                TextView cancelButton = dialog.findViewById(R.id.cancel_btn);
                actionButton = dialog.findViewById(R.id.save_btn);

                // The header and button text follow the current follow flag; with isYourFollowing
                // true the dialog offers to unfollow.
                if (podcastValues.getUserPodcastData().isYourFollowing()) {
                    headerText.setText("Are you sure you want to unfollow ?");
                    actionButton.setText("Unfollow");
                } else {
                    headerText.setText("Are you sure you want to follow ?");
                    actionButton.setText("Follow");
                }
                cancelButton.setOnClickListener(new DismissDialogClickListener(NowPlayingView.this));

                actionButton.setOnClickListener(new FollowAuthorClickListener(this, podcastValues));
                dialog.show();

                break;
            }


            case R.id.like_comment_share_count_txt:
                hideVolumeControls();
                // Opens LikesActivity with only the podcast id, and does not check the network
                // first.
                Intent likeIntent = new Intent(context, LikesActivity.class);
                likeIntent.putExtra("podcast_id", podcast.getPodcastId());
                context.startActivity(likeIntent);
                break;

            case R.id.add_playlist:
                hideVolumeControls();
                showAddPlaylistDialog();
                break;

            case R.id.download_podcast:
                hideVolumeControls();
                // Same network check as for comments: when false, only a toast shows and nothing is
                // handed to DownloadReceiver.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // DownloadReceiver gets the whole podcast object, not just its id.
                    DownloadReceiver.getInstance(context).downloadPodcast(podcast);
                } else {
                    Toast.makeText(context, "No internet connection!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.reshuffle_btn:
                hideVolumeControls();
                // Only asks the controller to toggle repeat; the icon changes later, through
                // setRepeatButtonState.
                MusicPlayerController.INSTANCE.toggleRepeat();
                break;


            case R.id.share_btn:
                hideVolumeControls();
                sharePodcast(podcast);
                break;

            case R.id.send_comment_btn:
                hideVolumeControls();
                String comment = commentBox.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so a comment made only of
                // spaces is still posted.
                if (!TextUtils.isEmpty(comment)) {
                    // The box is cleared before the request is queued, so the text is gone
                    // whatever commentCallback later receives.
                    commentBox.setText("");
                    ApiClient.getInstance().getApi().postComment(AppPreferences.getInstance(context).getCustomerId(), podcast.getPodcastId(), comment).enqueue(commentCallback);
                } else {
                    Toast.makeText(context, "Please enter comment message", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds and shows the add-to-playlist dialog each time it is called, storing it in
     * addPlaylistDialog so that DownloadCompleteReceiver and the static getter can reach it.
     */
    public final void showAddPlaylistDialog() {
        // This local hides the field of the same name, so the listeners below keep the podcast
        // shown when the dialog opened.
        PodcastValues podcast = this.podcast;
        List<String> items = new ArrayList<>();
        HashMap<String, Long> map = new HashMap<>();
        // A one-element array gives SpinnerItemClickListener a slot it can write a selected
        // position into.
        final int selectedPosition[] = new int[1];

        addPlaylistDialog = new Dialog(context);
        addPlaylistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addPlaylistDialog.setCancelable(true);
        addPlaylistDialog.setContentView(R.layout.layout_add_playlist);
        Window window = addPlaylistDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        RelativeLayout linearLayout = addPlaylistDialog.findViewById(R.id.save_playlist_layout);
        EditText playlistNameText = addPlaylistDialog.findViewById(R.id.playlist_name_text);
        TextView newLayoutSaveButton = addPlaylistDialog.findViewById(R.id.save_playlist_btn);
        PenmythTextView saveButton = addPlaylistDialog.findViewById(R.id.save_btn);
        AutoCompleteTextView autoCompleteTextView = addPlaylistDialog.findViewById(R.id.select_playlist);
        ImageView closeButton = addPlaylistDialog.findViewById(R.id.close_dialog);
        // "Create New" is always at position 0, so stored playlists start at position 1 in the
        // drop-down.
        items.add("Create New");

        // Stored as "name-id" entries separated by commas
        String playlist = AppPreferences.getInstance(context).getPlaylistList();
        if (!TextUtils.isEmpty(playlist)) {
            // Each comma-separated entry is split at its last hyphen into a name and a numeric id,
            // so a name may hold hyphens. An entry with no hyphen throws
            // ArrayIndexOutOfBoundsException. Example: "Road-12,Lo-fi-7" gives items [Create New,
            // Road, Lo-fi] and map {Road=12, Lo-fi=7}.
            String[] playlistItems = playlist.split(",");
            for (String listItem : playlistItems) {
                String[] playlistItem = listItem.split("-(?=[^-]*$)");
                items.add(playlistItem[0]);
                // The map is keyed by display name, so for duplicate names the later id wins while
                // both names stay in items. For example, "A-1,A-2" gives items [Create New, A, A]
                // and map {A=2}.
                map.put(playlistItem[0], Long.parseLong(playlistItem[1]));
            }
        }

        // The same layout is used for the field and its drop-down rows; the list holds the plain
        // names from items.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dropdown_layout, items);
        adapter.setDropDownViewResource(R.layout.dropdown_layout);
        autoCompleteTextView.setAdapter(adapter);

        autoCompleteTextView.setOnTouchListener(new DropDownTouchListener(this, autoCompleteTextView));
        // The item listener receives the save button and the create-playlist layout, so choosing
        // an item can change which of them is used.
        autoCompleteTextView.setOnItemClickListener(new SpinnerItemClickListener(this, selectedPosition, saveButton, linearLayout));
        closeButton.setOnClickListener(new DismissMenuClickListener(this));
        // Adding to an existing playlist looks up the id in map by the text of the field; creating
        // a new one takes the name from playlistNameText.
        saveButton.setOnClickListener(new AddToPlaylistClickListener(this, map, autoCompleteTextView, podcast));
        newLayoutSaveButton.setOnClickListener(new CreatePlaylistClickListener(this, playlistNameText, podcast));
        addPlaylistDialog.show();
    }

    /**
     * Without user data, only the title and artwork from the media file are shown, and the method
     * returns early. With user data, it shows uploader, counts, tags, like and follow state. Each
     * visibility is set explicitly, so calling this again with a podcast of the other kind
     * restores the right views.
     */
    public void setPodcastView(PodcastValues podcast) {
        this.podcast = podcast;
        // Every line after the early return below reads getUserPodcastData(), which is non-null on
        // that path.
        if (podcast.getUserPodcastData() == null) {
            playsText.setVisibility(INVISIBLE);
            followImageButton.setVisibility(GONE);
            publisherNameText.setVisibility(INVISIBLE);
            tagText.setVisibility(GONE);
            likeCommentShareCountText.setVisibility(GONE);
            bottomControlsLayout.setVisibility(GONE);
            timeText.setVisibility(GONE);
            singerNameText.setVisibility(GONE);
            playingMenuButton.setVisibility(INVISIBLE);
            addPlaylistButton.setVisibility(INVISIBLE);

            byte[] art = null;
            Bitmap songImage = null;

            // The embedded picture is read from the media URL on the calling thread; any failure
            // is logged and leaves songImage null.
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(podcast.getMediaUrl());
                art = retriever.getEmbeddedPicture();
                if (art != null) {
                    // If the file has no embedded picture, art stays null and songImage stays
                    // null, so the headphone drawable is used below.
                    songImage = BitmapFactory.decodeByteArray(art, 0, art.length);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                try {
                    // Released in finally so the retriever is freed on both success and failure;
                    // an error from release is only logged.
                    retriever.release();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }

            if (songImage != null) {
                profileImage.setImageBitmap(songImage);
                playerBackground.setImageBitmap(songImage);
            } else {
                profileImage.setImageResource(R.drawable.ic_headphone);
                playerBackground.setImageResource(R.drawable.ic_headphone);
            }
            // Tooltips are hidden in this branch, overriding what the constructor chose.
            shareTooltip.setVisibility(GONE);
            downloadTooltip.setVisibility(GONE);

            // The user's own picture loads only when the stored value is non-empty; otherwise
            // profilePic keeps whatever it showed before.
            if (!TextUtils.isEmpty(AppPreferences.getInstance(context).getProfileImage())) {
                RequestCreator builder = Picasso.with(context).load(AppPreferences.getInstance(context).getProfileImage());
                RoundedCornersTransform transform = new RoundedCornersTransform(20, 0);
                builder.transform(transform);
                builder.into(profilePic, null);
            }


            imageLayout.setVisibility(VISIBLE);
            titleText.setText(podcast.getTitle());
            return;
        }
        Log.d(TAG, "Podcast fetched");
        playsText.setVisibility(VISIBLE);
        followImageButton.setVisibility(VISIBLE);
        publisherNameText.setVisibility(VISIBLE);
        tagText.setVisibility(VISIBLE);
        likeCommentShareCountText.setVisibility(VISIBLE);
        bottomControlsLayout.setVisibility(VISIBLE);

        playingMenuButton.setVisibility(VISIBLE);
        addPlaylistButton.setVisibility(VISIBLE);

        // Admin uploads hide the uploader block; the visibility set a few lines above for
        // publisherNameText is overridden here.
        if (podcast.isUploadedByAdmin()) {
            imageLayout.setVisibility(INVISIBLE);
            publisherNameText.setVisibility(INVISIBLE);
        } else {
            imageLayout.setVisibility(VISIBLE);
            publisherNameText.setVisibility(VISIBLE);
        }
        Picasso loader = Picasso.with(context);
        // The small profile image always shows the uploader's picture, even for admin uploads.
        loader.load(podcast.getUserPodcastData().getProfilePicture()).into(profileImage, null);

        RequestCreator request;
        // Only the source differs between branches: the podcast image for admin uploads, the
        // uploader's picture otherwise. Both get the same rounded-corners transform.
        if (podcast.isUploadedByAdmin()) {
            request = Picasso.with(context).load(podcast.getPodcastImage());
            RoundedCornersTransform transform = new RoundedCornersTransform(5, 0);
            request.transform(transform);
        } else {
            request = Picasso.with(context).load(podcast.getUserPodcastData().getProfilePicture());
            RoundedCornersTransform transform = new RoundedCornersTransform(5, 0);
            request.transform(transform);
        }
        request.into(playerBackground, null);

        if (!TextUtils.isEmpty(AppPreferences.getInstance(context).getProfileImage())) {
            RequestCreator builder = Picasso.with(context).load(AppPreferences.getInstance(context).getProfileImage());
            RoundedCornersTransform transform = new RoundedCornersTransform(20, 0);
            builder.transform(transform);
            builder.into(profilePic, null);
        }

        publisherNameText.setText(podcast.getUserPodcastData().getName());
        titleText.setText(podcast.getTitle());
        // Admin uploads show the uploader's username; others show the trimmed posted date instead.
        if (podcast.isUploadedByAdmin()) {
            singerNameText.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
            singerNameText.setText(podcast.getUserPodcastData().getUsername());
        } else {
            singerNameText.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
            timeText.setText(podcast.getPostedDate().trim());
        }
        // For example, 3 likes, 1 comment, 0 shares and play 12 give "3 Likes - 1 Comments - 0
        // Shares - 12 Plays".
        String text = String.valueOf(podcast.getLikes()) + " Likes - " + String.valueOf(podcast.getComments()) + " Comments - " + String.valueOf(podcast.getSharers()) + " Shares - " + podcast.getPlay() + " Plays";
        likeCommentShareCountText.setText(text);
        // The separate plays label uses getLoopPlay, not the getPlay value shown in the counts
        // line.
        text = String.valueOf(podcast.getLoopPlay()) + " Plays";
        playsText.setText(text);
        tagText.setVisibility(VISIBLE);

        // Only the first category is shown: "Poetry,Music" shows "Poetry". When the text is empty,
        // tagText stays visible and keeps its previous text.
        if (!TextUtils.isEmpty(podcast.getCategoriesText())) {
            if (!podcast.getCategoriesText().contains(",")) {
                tagText.setText(podcast.getCategoriesText());
            } else {
                tagText.setText(podcast.getCategoriesText().split(",")[0]);
            }
        }

        if (podcast.isLikeByMe()) {
            likeButton.setSelected(true);
        } else {
            likeButton.setSelected(false);
        }
        // Follow controls are hidden on the user's own podcasts; this overrides the earlier
        // VISIBLE on followImageButton.
        if (podcast.getUserPodcastData().getId() == AppPreferences.getInstance(context).getCustomerId()) {
            followButton.setVisibility(GONE);
            followImageButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(VISIBLE);
            followImageButton.setVisibility(VISIBLE);
        }

        // The label and icon are set even when the follow controls are hidden, so they are already
        // right if those controls are shown later.
        if (podcast.getUserPodcastData().isYourFollowing()) {
            Log.d(TAG, "User followed");
            followButtonText.setText("Following");
            followImageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_minus));
        } else {
            Log.d(TAG, "User un followed");
            followButtonText.setText("Follow");
            followImageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_plus));
        }

        // On the user's own podcast the online indicator is left untouched, so it keeps its
        // visibility from the previous podcast.
        if (podcast.getUserPodcastData().getId() != AppPreferences.getInstance(context).getCustomerId()) {
            if (podcast.getUserPodcastData().isOnline()) {
                onlineIndicator.setVisibility(VISIBLE);
            } else {
                onlineIndicator.setVisibility(GONE);
            }
        }

    }

    /**
     * Fetches the podcast as the signed-in customer sees it; the response goes to podcastCallback.
     */
    public void fetchPodcast(long podcastId) {
        ApiClient.getInstance().getApi().getPodcastById(podcastId, AppPreferences.getInstance(context).getCustomerId()).enqueue(podcastCallback);
    }

    /**
     * Sends the signed-in customer's id along with the given podcast id; the response goes to
     * likeCallback.
     */
    public void likePodcast(long podcastId) {
        ApiClient.getInstance().getApi().doLike(AppPreferences.getInstance(context).getCustomerId(), podcastId).enqueue(likeCallback);
    }

    /**
     * Builds one share message and a bottom-anchored share sheet, stored in the shared dialog
     * field. The same message string goes to every share-target listener.
     */
    public void sharePodcast(PodcastValues podcastValues) {
        // NetworkUtils turns this code point into a string that is repeated at the end of the
        // message.
        String link = NetworkUtils.getEmojiByUnicode(128159);
        // Builds the URL slug by removing "|" and turning each space into a hyphen. For example,
        // "Night | Rain" gives "Night--Rain", because both spaces around the bar remain.
        String title = podcastValues.getTitle().replace("|", "").replace(" ", "-");
        StringBuilder builder = new StringBuilder();
        // The message holds the original title, a media link made from getPid() and the slug, then
        // an install line.
        builder.append("Listen " + podcastValues.getTitle() + " on Tunecast App \nhttp://tunecast.example/media/").append(podcastValues.getPid()).append("/").append(title).append("\n");
        builder.append("Install Tunecast App for Free and Listen music, poetry, podcasts and many more.\nhttp://tunecast.example/getapp\n");
        // The same emoji is appended six times, separated by single spaces.
        builder.append(link).append(" ").append(link).append(" ").append(link);
        builder.append(" ").append(link).append(" ").append(link).append(" ").append(link);

        dialog = new Dialog(context, R.style.set_view_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_invite_friends);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }
        PenmythTextView userNameText = dialog.findViewById(R.id.user_name_txt);
        // The sheet shows the signed-in user's name with "@" in front.
        String userName = "@" + AppPreferences.getInstance(context).getUserName();
        userNameText.setText(userName);
        TextView copyButton = dialog.findViewById(R.id.copy_btn);
        View downloadView = dialog.findViewById(R.id.download_layout);
        View reportPodcastView = dialog.findViewById(R.id.report_abuse_layout);
        View addPlaylistView = dialog.findViewById(R.id.add_playlist_layout);
        View templateView = dialog.findViewById(R.id.template_layout);
        ImageView whatsappShare = dialog.findViewById(R.id.whatsapp_share_btn);
        ImageView messengerShare = dialog.findViewById(R.id.messenger_btn);
        ImageView gmailShare = dialog.findViewById(R.id.gmail_share_btn);
        ImageView instaShare = dialog.findViewById(R.id.insta_share_btn);
        ImageView fbShare = dialog.findViewById(R.id.fb_share_btn);

        // Download and report rows get the podcast passed to this method, not the field, so they
        // act on the podcast that was shared.
        downloadView.setOnClickListener(new SaveToDownloadsClickListener(this, podcastValues));
        reportPodcastView.setOnClickListener(new ShareReportClickListener(this, podcastValues));
        addPlaylistView.setOnClickListener(new PlaylistClickListener(this));
        templateView.setOnClickListener(new DismissPopupClickListener(this));
        copyButton.setOnClickListener(new CopyLinkClickListener(this));
        whatsappShare.setOnClickListener(new WhatsAppShareClickListener(this, builder.toString()));
        instaShare.setOnClickListener(new InstagramShareClickListener(this, builder.toString()));

        fbShare.setOnClickListener(new FacebookShareClickListener(this, builder.toString()));
        messengerShare.setOnClickListener(new MessengerShareClickListener(this, builder.toString()));
        gmailShare.setOnClickListener(new GmailShareClickListener(this, builder.toString()));

        dialog.show();

    }

    /**
     * Refetches the shown podcast whenever a comment is posted, so its counts are refreshed.
     * Nothing happens when no podcast is set or when the action is null or different.
     */
    public void onCommentBroadcast(Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "comment_posted":
                    Log.d(TAG, "Comments posted");
                    if (podcast != null) {
                        fetchPodcast(podcast.getPodcastId());
                    }
                    break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled with back or an outside tap; it closes only through its
     * buttons' listeners. ReportSubmitListener gets the reason box and the podcast to report.
     */
    public final void showReportDialog(PodcastValues podcastValue) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_podcast);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
        EditText reasonText = dialog.findViewById(R.id.reason_text);
        TextView saveButton = dialog.findViewById(R.id.save_btn);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(this));

        saveButton.setOnClickListener(new ReportSubmitListener(this, reasonText, podcastValue));
        dialog.show();
    }

    /**
     * Collapses both the volume slider and its label and resets the flag, so the volume button's
     * next toggle starts from hidden.
     */
    public final void hideVolumeControls() {
        volumeProgress.setVisibility(GONE);
        volumeProgressText.setVisibility(GONE);
        volumeVisible = false;
    }

    /**
     * commentReceiver is unregistered without a guard, so this should run once for each
     * construction; Android throws IllegalArgumentException for a receiver that is not registered,
     * which is caught only for downloadCompleteReceiver.
     */
    public void unregisterReceivers() {
        context.unregisterReceiver(commentReceiver);
        try {
            context.unregisterReceiver(downloadCompleteReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * SeekBar clamps progress to its max, so setPlayerData should run before this for a new track.
     */
    public void setCurrentPorgress(PlayerValues playerValues) {
        minTimeText.setText(playerValues.getMinAudioTime());
        progressBar.setProgress(playerValues.getCurrentPosition());
    }

    public void setViewCallbacks(ToggleListener viewToggle) {
        this.viewCallbacks = viewToggle;
    }

    public void setShareDialog(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    /**
     * Only the first podcast in the response is shown; an empty list leaves the view unchanged.
     */
    public void showFetchedPodcast(PodcastResponse response) {
        if (response.getPodcastData().getPodcastValues().size() > 0) {
            PodcastValues podcastValues = response.getPodcastData().getPodcastValues().get(0);
            setPodcastView(podcastValues);
        }
    }

    /**
     * Sets the seek bar range and the total-time label; the current position comes in separately
     * through setCurrentPorgress.
     */
    public void setPlayerData(PlayerValues playerValues) {
        progressBar.setMax(playerValues.getMaxDuration());
        maxTimeText.setText(playerValues.getMaxAudioTime());
    }

    /**
     * Shows the pause icon while playing and the play icon while paused, so the icon names the
     * action a tap will take.
     */
    public void setPlayerState(boolean isPlaying) {
        if (isPlaying) {
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
        } else {
            playPauseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    public void setRepeatButtonState(boolean repeat) {
        if (repeat) {
            repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_repeated));
        } else {
            repeatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_replay));
        }
    }

    /**
     * The loading spinner and the play/pause icon are never visible together: one is shown while
     * loading, the other once loaded.
     */
    public void setSongLoadProgress(boolean isLoaded) {
        if (isLoaded) {
            songLoadProgress.setVisibility(GONE);
            playPauseIcon.setVisibility(VISIBLE);
        } else {
            songLoadProgress.setVisibility(VISIBLE);
            playPauseIcon.setVisibility(GONE);
        }
    }

    /**
     * These static helpers read or write one field of the given view for listener classes; each
     * setter returns the value it stored.
     */
    public static Dialog setAddPlaylistDialog(NowPlayingView view, Dialog dialog) {
        view.addPlaylistDialog = dialog;
        return dialog;
    }

    public static String setSavedPath(NowPlayingView view, String path) {
        view.savedPath = path;
        return path;
    }

    public static void openReportDialog(NowPlayingView view, PodcastValues podcastValues) {
        view.showReportDialog(podcastValues);
    }

    public static boolean isVolumeVisible(NowPlayingView view) {
        return view.volumeVisible;
    }

    public static boolean setVolumeVisible(NowPlayingView view, boolean visible) {
        view.volumeVisible = visible;
        return visible;
    }

    public static VerticalSeekBar getVolumeProgress(NowPlayingView view) {
        return view.volumeProgress;
    }

    public static Callback getAddToPlaylistCallback(NowPlayingView view) {
        return view.addToPlaylistCallback;
    }

    public static Callback getCreatePlaylistCallback(NowPlayingView view) {
        return view.createPlaylistCallback;
    }

    public static String getSavedPath(NowPlayingView view) {
        return view.savedPath;
    }

    public static Callback getReportCallback(NowPlayingView view) {
        return view.reportCallback;
    }

    public static PenmythTextView getMinTimeText(NowPlayingView view) {
        return view.minTimeText;
    }

    public static TooltipView getShareTooltip(NowPlayingView view) {
        return view.shareTooltip;
    }

    public static TooltipView getDownloadTooltip(NowPlayingView view) {
        return view.downloadTooltip;
    }

    public static Dialog getDialog(NowPlayingView view) {
        return view.dialog;
    }

    public static void openAddPlaylistDialog(NowPlayingView view) {
        view.showAddPlaylistDialog();
    }

    public static ShareDialog getShareDialog(NowPlayingView view) {
        return view.shareDialog;
    }

    public static Dialog getAddPlaylistDialog(NowPlayingView view) {
        return view.addPlaylistDialog;
    }

    /**
     * Acts only on DownloadManager.ACTION_DOWNLOAD_COMPLETE for a download that did not fail. It
     * closes the add-playlist dialog if showing, shows a toast, and opens savedPath with
     * NetworkUtils.openFile; savedPath is null if setSavedPath was never called.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The EXTRA_DOWNLOAD_ID extra defaults to -1 when missing, and that id is passed to
            // downloadFailed as is.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (DownloadReceiver.downloadFailed((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE), downloadId)) {
                    return;
                }
                // The getter is called again for each check, so a null addPlaylistDialog skips the
                // dismiss.
                if (getAddPlaylistDialog(NowPlayingView.this) != null && getAddPlaylistDialog(NowPlayingView.this).isShowing()) {
                    getAddPlaylistDialog(NowPlayingView.this).dismiss();
                }
                Toast.makeText(context, "Podcast saved successfully!!", Toast.LENGTH_SHORT).show();
                // NowPlayingView.this.context is used because the receiver's own context parameter
                // hides the outer field.
                NetworkUtils.openFile(getSavedPath(NowPlayingView.this), NowPlayingView.this.context);
            }
        }
    }
}
