/*
 * Binds a home feed to one row layout. Each item in entries is a Map.Entry whose String key
 * decides which section of layout_home is visible and what type the value is cast to. Section rows
 * fill horizontal lists through nested adapters. Post rows show podcast details and a Play or
 * Pause state worked out from playingPosition, playing and playingPodcastId against the posts
 * list. updatePosts fills posts, so it must run after entries change. Row listener classes receive
 * this adapter, reach its state through the static accessors, and open the dialogs built here,
 * which all share the single dialog field and the Retrofit callbacks.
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

import com.android.penmyth.custom.HorizontalListView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.models.TrendingSongData;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.android.penmyth.network.response.TopListenersData;
import com.android.penmyth.network.response.TopListenersValues;
import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.WallpaperResponse;
import com.android.penmyth.network.response.WallpapersData;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.ActionListener;
import app.listener.PodcastListListener;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

/**
 * Acts as the feed list's adapter and also as the ActionListener passed to nested row adapters,
 * which lets their actions reach the parent through onAction.
 */
public class PodcastAdapter extends BaseAdapter implements ActionListener {

    public ActionListener parentListener;
    public Context context;
    /**
     * Raw list of Map.Entry items. Every key must be a String, and each value must be the type its
     * branch in getView casts to, or binding throws a ClassCastException.
     */
    public ArrayList entries;
    public PodcastListListener feedListener;
    /**
     * Holds only the PodcastValues of post entries, in feed order. It is empty until updatePosts
     * runs. getView compares playingPosition with an index into this list, so the list must be
     * rebuilt whenever entries change.
     */
    public ArrayList<PodcastValues> posts = new ArrayList<>();
    /**
     * An index into posts, not into entries. It is compared with posts.indexOf, which returns -1
     * for a podcast that posts does not hold.
     */
    public long playingPosition;
    public boolean playing;
    public long playingPodcastId;
    /**
     * Holds whichever dialog a show method built last, because each show method replaces it.
     * Listener classes get it through getDialog to dismiss it, so only the newest dialog can be
     * reached through this field.
     */
    public Dialog dialog;
    public ShareDialog shareDialog;
    /**
     * Each callback is built once per adapter around this adapter and is reused by every request
     * of its kind; for example, followUser always enqueues followCallback.
     */
    public Callback<BaseResponse> followCallback = new ProfileRefreshCallback(this);
    public Callback<BaseResponse> reportCallback = new HomeReportCallback(this);
    public Callback<BaseResponse> deleteCallback = new PodcastDeleteResponseCallback(this);
    public Callback<BaseResponse> addToPlaylistCallback = new HomeAddToPlaylistCallback(this);
    public Callback<BaseResponse> createPlaylistCallback = new PlaylistOperationCallback(this);

    /**
     * Stores the arguments as given and leaves posts empty, so no row can match playingPosition
     * until updatePosts has run.
     */
    public PodcastAdapter(Context context,
                          ArrayList entries, PodcastListListener feedListener, ActionListener adapterListener, long playingPosition, boolean playing,
                          long playingPodcastId) {
        this.context = context;
        this.entries = entries;
        this.feedListener = feedListener;
        this.parentListener = adapterListener;
        this.playingPosition = playingPosition;
        this.playing = playing;
        this.playingPodcastId = playingPodcastId;
    }

    // Accessors the row listener classes use to reach this adapter.
    public static Context getContext(PodcastAdapter a) { return a.context; }
    public Context getContext() { return context; }
    public ActionListener getParentListener() { return parentListener; }
    public static Dialog getDialog(PodcastAdapter a) { return a.dialog; }
    public static PodcastListListener getFeedListener(PodcastAdapter a) { return a.feedListener; }
    public static ArrayList<PodcastValues> getPosts(PodcastAdapter a) { return a.posts; }
    public static Callback<BaseResponse> getDeleteCallback(PodcastAdapter a) { return a.deleteCallback; }
    public static Callback<BaseResponse> getReportCallback(PodcastAdapter a) { return a.reportCallback; }
    public static Callback<BaseResponse> getAddToPlaylistCallback(PodcastAdapter a) { return a.addToPlaylistCallback; }
    public static Callback<BaseResponse> getCreatePlaylistCallback(PodcastAdapter a) { return a.createPlaylistCallback; }
    public static void invokeFollow(PodcastAdapter a, ProfileResponse p) { a.followUser(p); }
    public static void invokePlaylist(PodcastAdapter a, PodcastValues p) { a.showPlaylistDialog(p); }
    public static void invokeProfileMenu(PodcastAdapter a, PodcastValues p) { a.showProfileMenu(p); }
    public static void invokeReport(PodcastAdapter a, PodcastValues p) { a.showReportDialog(p); }
    public static void invokeShare(PodcastAdapter a, PodcastValues p) { a.showShareDialog(p); }
    public void invokeShare(PodcastValues p) { showShareDialog(p); }
    public void invokeFollowDialog(ProfileResponse p, View v) { showFollowDialog(p, v); }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw Map.Entry; callers must cast the key and value the same way getView
        // does.
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires every item in entries to be a Map.Entry; the key is cast to String by
        // each branch below.
        final Map.Entry entry = (Map.Entry) entries.get(position);
        ViewHolder viewHolder;
        View view;
        // A fresh row inflates layout_home once and caches its views in a ViewHolder stored as the
        // tag. A recycled convertView reuses that holder, so every branch below has to reset the
        // visibility of each section it depends on.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_home, parent, false);
            viewHolder.trendingPodcastsLayout = view.findViewById(R.id.trending_podcasts_layout);
            viewHolder.storiesLayout = view.findViewById(R.id.stories_layout);
            viewHolder.topListenersLayout = view.findViewById(R.id.top_listeners_layout);
            viewHolder.podcasterFollowLayout = view.findViewById(R.id.podcaster_follow_layout);
            viewHolder.postLayout = view.findViewById(R.id.post_layout);
            viewHolder.trendingSongsLayout = view.findViewById(R.id.trending_songs_layout);
            HorizontalListView trendingPodcastsList = view.findViewById(R.id.trending_podcasts);
            viewHolder.topListenersList = view.findViewById(R.id.top_listeners);
            viewHolder.trendingChannelsList = view.findViewById(R.id.trending_channels);
            viewHolder.podcasterFollowList = view.findViewById(R.id.podcaster_follow);
            viewHolder.podcasterFollowWList = view.findViewById(R.id.podcaster_followw);
            viewHolder.trendingSongsList = view.findViewById(R.id.trending_songs);
            viewHolder.menuButton = view.findViewById(R.id.menu_btn);
            viewHolder.nameText = view.findViewById(R.id.name_txt);
            viewHolder.postedTime = view.findViewById(R.id.posted_time);
            viewHolder.podcastTime = view.findViewById(R.id.podcast_time);
            viewHolder.loopPlayCount = view.findViewById(R.id.loop_play_count);
            viewHolder.titleText = view.findViewById(R.id.title_txt);
            viewHolder.playButton = view.findViewById(R.id.play_btn);
            viewHolder.likeCommentCountText = view.findViewById(R.id.like_cmt_count_txt);
            viewHolder.likeButton = view.findViewById(R.id.like_btn);
            viewHolder.commentButton = view.findViewById(R.id.comment_btn);
            viewHolder.shareButton = view.findViewById(R.id.share_btn);
            viewHolder.profileImage = view.findViewById(R.id.profile_image);
            viewHolder.dividerLine = view.findViewById(R.id.divider_line);
            viewHolder.followButton = view.findViewById(R.id.follow_btn);
            viewHolder.seeAllTrend = view.findViewById(R.id.see_all_trend);
            viewHolder.seeAllTop = view.findViewById(R.id.see_all_top);
            viewHolder.seeAllPodcasterFollow = view.findViewById(R.id.see_all_podcaster_follow);
            viewHolder.seeAllTrendSong = view.findViewById(R.id.see_all_trend_song);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Section keys are matched exactly, while post keys are matched by substring. A key that
        // matches no branch leaves a recycled row showing whatever it last bound.
        if (((String) entry.getKey()).equals("top_podcasters")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.VISIBLE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.GONE);
            // Clearing the list before addAll stops this holder's list from growing across
            // recycles. A new ProfileListAdapter is then built over it on every bind, with this
            // adapter as its listener, so its actions reach onAction.
            viewHolder.podcasters.clear();
            TopPodacstersData podacstersData = (TopPodacstersData) entry.getValue();
            viewHolder.seeAllTrend.setOnClickListener(new TrendingUsersClickListener(this, podacstersData));
            viewHolder.podcasters.addAll(podacstersData.getProfileResponses());
            viewHolder.podcasterAdapter = new ProfileListAdapter(context, viewHolder.podcasters, this);
            viewHolder.podcasterFollowList.setAdapter(viewHolder.podcasterAdapter);
        }

        if (((String) entry.getKey()).equals("channels_list")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.VISIBLE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.GONE);
            WallpaperResponse response = (WallpaperResponse) entry.getValue();
            // The holder's wallpaper list is refilled in place and wrapped in a new
            // WallpaperAdapter on every bind, with "explore" passed through as given.
            viewHolder.wallpapers.clear();
            viewHolder.wallpapers.addAll(response.getWallpapersData());
            viewHolder.channelsAdapter = new WallpaperAdapter(context, viewHolder.wallpapers, "explore");
            viewHolder.trendingChannelsList.setAdapter(viewHolder.channelsAdapter);
        }

        if (((String) entry.getKey()).equals("trending_songs")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.VISIBLE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.GONE);
            // The list is cleared before it is filled with this entry's songs; the see-all
            // listener captures the whole TrendingSongData, not only the copied list.
            viewHolder.podcasts.clear();
            TrendingSongData songData = (TrendingSongData) entry.getValue();
            viewHolder.seeAllTrendSong.setOnClickListener(new OpenSeeAllClickListener(this, songData));
            viewHolder.podcasts.addAll(songData.getPodcastValues());
            viewHolder.trendingSongsAdapter = new HomeTrendingSongsAdapter(context, viewHolder.podcasts);
            viewHolder.trendingSongsList.setAdapter(viewHolder.trendingSongsAdapter);
        }

        if (((String) entry.getKey()).equals("top_listener")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.VISIBLE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.GONE);
            TopListenersData topListenersData = (TopListenersData) entry.getValue();
            viewHolder.seeAllTop.setOnClickListener(new TopListenersClickListener(this, topListenersData));
            // The holder's list is cleared and refilled, and a new TopListenersAdapter takes this
            // adapter as its listener, just as the podcaster lists do.
            viewHolder.topListenersData.clear();
            viewHolder.topListenersData.addAll(topListenersData.getTopListenersValues());
            viewHolder.topListenersAdapter = new TopListenersAdapter(context, viewHolder.topListenersData, this);
            viewHolder.topListenersList.setAdapter(viewHolder.topListenersAdapter);
        }

        if (((String) entry.getKey()).equals("followed_podcasters")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.GONE);
            viewHolder.dividerLine.setVisibility(View.GONE);
            TopPodacstersData podacstersData = (TopPodacstersData) entry.getValue();
            // The see-all listener is attached even when the value is null, in which case it
            // captures null. Only the section's visibility depends on the null check below.
            viewHolder.seeAllPodcasterFollow.setOnClickListener(new SeeAllPodcastersClickListener(this, podacstersData));
            if (podacstersData != null) {
                viewHolder.podcasterFollowLayout.setVisibility(View.VISIBLE);
                viewHolder.followedPodcasters.clear();
                viewHolder.followedPodcasters.addAll(podacstersData.getProfileResponses());
                viewHolder.followedAdapter = new ProfileListAdapter(context, viewHolder.followedPodcasters, this);
                viewHolder.podcasterFollowWList.setAdapter(viewHolder.followedAdapter);
            } else {
                viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            }
        }

        // "trend_posts_data_" contains "posts_data_" and not "post_data_", because of the extra
        // "s", so a trending key never also enters the post branch below. The two branches differ
        // in the follow button and in which listener classes they attach.
        if (((String) entry.getKey()).contains("trend_posts_data_")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.VISIBLE);
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
            // The follow button is shown first and may be hidden again below, once the author data
            // has been read.
            viewHolder.followButton.setVisibility(View.VISIBLE);
            PodcastValues podcastValues = (PodcastValues) entry.getValue();
            viewHolder.nameText.setText(podcastValues.getUserPodcastData().getName());
            viewHolder.postedTime.setText(podcastValues.getPostedDate());
            viewHolder.titleText.setText(podcastValues.getTitle());
            // For example, a loop play count of 12 gives "12 Loop Plays".
            viewHolder.loopPlayCount.setText(podcastValues.getLoopPlay() + " Loop Plays");
            viewHolder.podcastTime.setText(podcastValues.getMediaTime());
            // With 3 likes, 1 comment, 0 shares and 7 plays, this gives "3 Likes - 1 Comments - 0
            // Shares - 7 Plays". The words are not pluralised by value.
            viewHolder.likeCommentCountText.setText(podcastValues.getLikes() + " Likes - " + podcastValues.getComments() + " Comments"
                    + " - " + podcastValues.getSharers() + " Shares" + " - " + podcastValues.getPlay() + " Plays");

            viewHolder.likeCommentCountText.setOnClickListener(new PodcastLikesClickListener(this, podcastValues));
            // playingPosition is the playing podcast's index in posts. Pause shows only when that
            // row also holds the playing podcast id and playback is on; any other case falls back
            // to Play, so a stale position never shows Pause on the wrong podcast.
            if (playingPosition == posts.indexOf(podcastValues)) {
                Log.d("HomeFragment", "Setting play : " + String.valueOf(playingPosition));
                if (playing && playingPodcastId == podcastValues.getPodcastId()) {
                    viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_pause, 0, 0, 0);
                    viewHolder.playButton.setText("Pause");
                } else {
                    viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                    viewHolder.playButton.setText("Play");
                }
            } else {
                Log.d("HomeFragment", "Setting pause : " + String.valueOf(playingPosition));
                viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                viewHolder.playButton.setText("Play");
            }

            // The selected state reflects isLikeByMe; PodcastLikeToggleListener receives the
            // holder so it can change this state on the row it was bound to.
            viewHolder.likeButton.setSelected(podcastValues.isLikeByMe());
            // Hides follow when the viewer already follows the author, or is the author, meaning
            // the author id equals the stored customer id.
            viewHolder.followButton.setVisibility(podcastValues.getUserPodcastData().isYourFollowing() || podcastValues
                    .getUserPodcastData().getId() == AppPreferences.getInstance(context).getCustomerId() ? View.GONE : View.VISIBLE);

            // An empty picture URL skips the image load and shows the placeholder.
            if (!TextUtils.isEmpty(podcastValues.getUserPodcastData().getProfilePicture())) {
                Picasso.with(context).load(podcastValues.getUserPodcastData().getProfilePicture()).into(viewHolder.profileImage, null);
            } else {
                // Cancelling first stops a pending load from an earlier binding of this recycled
                // ImageView from finishing later and overwriting the placeholder.
                Picasso.with(context).cancelRequest(viewHolder.profileImage);
                viewHolder.profileImage.setImageResource(R.drawable.placeholder_image);
            }

            // Listeners are replaced on every bind so they capture this row's podcastValues rather
            // than whatever a recycled view held before. The like and follow listeners also
            // receive the holder so they can update this row's views.
            viewHolder.likeButton.setOnClickListener(new PodcastLikeToggleListener(this, podcastValues, viewHolder));
            viewHolder.commentButton.setOnClickListener(new OpenCommentsClickListener(this, podcastValues));
            viewHolder.menuButton.setOnClickListener(new HomeTrendPostMenuClickListener(this, podcastValues));
            // The position passed here is an index into entries, while playingPosition is an index
            // into posts. The two differ whenever section rows come before the post.
            viewHolder.playButton.setOnClickListener(new PodcastQueueClickListener(this, podcastValues, position));
            viewHolder.shareButton.setOnClickListener(new HomeTrendPostShareClickListener(this, podcastValues));
            viewHolder.profileImage.setOnClickListener(new PodcastProfileClickListener(this, podcastValues));
            viewHolder.followButton.setOnClickListener(new HomeFollowButtonClickListener(this, podcastValues, viewHolder));
        }

        if (((String) entry.getKey()).contains("post_data_")) {
            viewHolder.trendingPodcastsLayout.setVisibility(View.GONE);
            viewHolder.trendingChannelsList.setVisibility(View.GONE);
            viewHolder.trendingSongsLayout.setVisibility(View.GONE);
            viewHolder.storiesLayout.setVisibility(View.GONE);
            viewHolder.topListenersLayout.setVisibility(View.GONE);
            viewHolder.podcasterFollowLayout.setVisibility(View.GONE);
            viewHolder.postLayout.setVisibility(View.VISIBLE);
            viewHolder.dividerLine.setVisibility(View.VISIBLE);
            // The follow button is always hidden on plain post rows, whoever the author is.
            viewHolder.followButton.setVisibility(View.GONE);
            PodcastValues podcastValues = (PodcastValues) entry.getValue();
            // The index is looked up once, by equals, and used below for the play state; it is -1
            // when updatePosts has not seen this podcast.
            int index = posts.indexOf(podcastValues);
            viewHolder.nameText.setText(podcastValues.getUserPodcastData().getName());
            viewHolder.postedTime.setText(podcastValues.getPostedDate());
            viewHolder.titleText.setText(podcastValues.getTitle());
            viewHolder.loopPlayCount.setText(podcastValues.getLoopPlay() + " Loop Plays");
            viewHolder.podcastTime.setText(podcastValues.getMediaTime());
            viewHolder.likeCommentCountText.setText(podcastValues.getLikes() + " Likes - " + podcastValues.getComments() + " Comments"
                    + " - " + podcastValues.getSharers() + " Shares" + " - " + podcastValues.getPlay() + " Plays");
            // Plain posts use their own listener classes, distinct from the trending branch's,
            // though both receive this adapter and the row's podcast.
            viewHolder.likeCommentCountText.setOnClickListener(new HomePostLikesClickListener(this, podcastValues));
            viewHolder.likeButton.setSelected(podcastValues.isLikeByMe());

            if (!TextUtils.isEmpty(podcastValues.getUserPodcastData().getProfilePicture())) {
                Picasso.with(context).load(podcastValues.getUserPodcastData().getProfilePicture()).into(viewHolder.profileImage, null);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.profileImage);
                viewHolder.profileImage.setImageResource(R.drawable.placeholder_image);
            }

            // Same rule as in the trending branch: the post at index playingPosition is the
            // playing one, and Pause needs both playing and a matching podcast id.
            if (playingPosition == index) {
                Log.d("HomeFragment", "Setting play : " + String.valueOf(playingPosition));
                if (playing && playingPodcastId == podcastValues.getPodcastId()) {
                    viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_pause, 0, 0, 0);
                    viewHolder.playButton.setText("Pause");
                } else {
                    viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                    viewHolder.playButton.setText("Play");
                }
            } else {
                Log.d("HomeFragment", "Setting pause : " + String.valueOf(playingPosition));
                viewHolder.playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mini_play, 0, 0, 0);
                viewHolder.playButton.setText("Play");
            }

            // As in the trending branch, position here counts all entries, not only posts.
            viewHolder.playButton.setOnClickListener(new HomePodcastClickListener(this, podcastValues, position));
            viewHolder.menuButton.setOnClickListener(new HomePostMenuClickListener(this, podcastValues));
            viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, podcastValues, viewHolder));
            viewHolder.commentButton.setOnClickListener(new CommentClickListener(this, podcastValues));
            viewHolder.shareButton.setOnClickListener(new HomePostShareClickListener(this, podcastValues));
            viewHolder.profileImage.setOnClickListener(new HomePostProfileClickListener(this, podcastValues));
        }

        return view;
    }

    // Collects the podcast posts out of the feed entries.
    public void updatePosts() {
        // Rebuilds the list from scratch so that removed or reordered entries do not linger. Order
        // follows entries; for example, [top_listener, post_data_1, trend_posts_data_2] gives
        // posts [post 1, post 2].
        posts.clear();
        for (int i = 0; i < entries.size(); i++) {
            Map.Entry entry = (Map.Entry) entries.get(i);
            // Both kinds of key feed the same list, so playingPosition counts trending and plain
            // posts together.
            if (((String) entry.getKey()).contains("trend_posts_data_")) {
                posts.add(((PodcastValues) entry.getValue()));
            } else if (((String) entry.getKey()).contains("post_data_")) {
                posts.add(((PodcastValues) entry.getValue()));
            }

        }
    }

    /**
     * Builds the add-to-playlist dialog. The dropdown lists "Create New" followed by the stored
     * playlist names, saving to an existing playlist looks its id up by name, and the create tab
     * reads a new name from the text field.
     */
    public final void showPlaylistDialog(PodcastValues podcastValues) {
        ArrayList<String> playlists = new ArrayList<>();
        HashMap<String, Long> playlistMap = new HashMap<>();
        // A one-element array gives HomePlaylistItemClickListener a mutable int cell it can write
        // from inside the dropdown callback, which a plain local could not offer.
        int[] updatePlaylist = new int[1];

        // Overwrites the shared dialog field, so listeners that later call getDialog act on this
        // dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_add_playlist);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window spans the full width with wrapped height and is centred; it is only sized
            // when the window exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        RelativeLayout saveLayout = dialog.findViewById(R.id.save_playlist_layout);
        EditText title = dialog.findViewById(R.id.playlist_name_text);
        PenmythTextView saveTab = dialog.findViewById(R.id.save_playlist_btn);
        PenmythTextView saveText = dialog.findViewById(R.id.save_btn);
        AutoCompleteTextView autoCompleteTextView = dialog.findViewById(R.id.select_playlist);
        ImageView close = dialog.findViewById(R.id.close_dialog);
        // "Create New" is always the first choice and has no entry in playlistMap, so looking it
        // up by name finds no id.
        playlists.add("Create New");

        // Stored playlists look like "name-id,name-id".
        String playlist = AppPreferences.getInstance(context).getPlaylistList();
        if (!TextUtils.isEmpty(playlist)) {
            String[] playlistStr = playlist.split(",");
            for (String s : playlistStr) {
                // Each entry must be a name, then "-", then a numeric id; it is split at its last
                // "-". Long.parseLong throws on a non-numeric id, and an entry without "-" has no
                // second segment. A name holding "," splits in the wrong place. Example:
                // "Road-12,Gym-40" gives the choices Create New, Road, Gym and the map
                // {Road=12, Gym=40}.
                String[] playlistIds = s.split("-(?=[^-]*$)");
                playlists.add(playlistIds[0]);
                // A repeated name appears twice in the dropdown, but the map keeps only the last
                // id stored for it.
                playlistMap.put(playlistIds[0], Long.parseLong(playlistIds[1]));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dropdown_layout, playlists);
        adapter.setDropDownViewResource(R.layout.dropdown_layout);
        autoCompleteTextView.setAdapter(adapter);
        // SearchTouchListener receives the dropdown view itself so it can act on that view when
        // touched.
        autoCompleteTextView.setOnTouchListener(new SearchTouchListener(this, autoCompleteTextView));
        autoCompleteTextView.setOnItemClickListener(new HomePlaylistItemClickListener(this, updatePlaylist, saveText, saveLayout));
        close.setOnClickListener(new HomeDialogDismissClickListener(this));
        // PlaylistAddClickListener resolves the text in the dropdown against playlistMap, so a
        // typed name that matches no stored playlist has no id there.
        saveText.setOnClickListener(new PlaylistAddClickListener(this, playlistMap, autoCompleteTextView, podcastValues));
        // CreatePlaylistClickListener reads the new playlist's name from the title field at click
        // time, not when the dialog opens.
        saveTab.setOnClickListener(new CreatePlaylistClickListener(this, title, podcastValues));
        dialog.show();
    }

    public final void followUser(ProfileResponse profileResponse) {
        // Sends the stored customer id and the target profile's id. enqueue returns at once, and
        // followCallback handles the response asynchronously.
        ApiClient.getInstance().getApi().followUser(AppPreferences.getInstance(context).getCustomerId(), profileResponse.getId())
                .enqueue(followCallback);
    }

    /**
     * Shows only a confirmation dialog. The wording follows isYourFollowing, and
     * ProfileFollowClickListener receives the profile and the view that opened the dialog.
     */
    public final void showFollowDialog(ProfileResponse profileResponse, View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_unfollowview);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        TextView heading = dialog.findViewById(R.id.header_txt);
        TextView cancel = dialog.findViewById(R.id.cancel_btn);
        TextView save = dialog.findViewById(R.id.save_btn);

        // An already followed profile shows the unfollow wording; any other profile shows the
        // follow wording.
        if (profileResponse.isYourFollowing()) {
            heading.setText("Are you sure you want to unfollow ?");
            save.setText("Unfollow");
        } else {
            heading.setText("Are you sure you want to follow ?");
            save.setText("Follow");
        }

        cancel.setOnClickListener(new ProfileDismissClickListener(this));
        save.setOnClickListener(new ProfileFollowClickListener(this, profileResponse, view));
        dialog.show();
    }

    /**
     * Builds the report dialog; the reason typed into reason_text goes to ReportClickListener
     * along with the podcast.
     */
    public final void showReportDialog(PodcastValues podcastValues) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With setCancelable(false), neither the back button nor a touch outside closes the
        // dialog; only the cancel and save listeners can dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_report_podcast);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }

        EditText title = dialog.findViewById(R.id.reason_text);
        TextView save = dialog.findViewById(R.id.save_btn);
        View cancel = dialog.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new DismissProfileDialogClickListener(this));
        save.setOnClickListener(new ReportClickListener(this, title, podcastValues));
        dialog.show();
    }

    public final void showShareDialog(PodcastValues podcastValues) {
        // The symbol comes from a helper given a code point, and six copies of it separated by
        // spaces close the message.
        String symbol = common.util.NetworkUtils.getEmojiByUnicode(128159);
        // Builds the link slug: "My Show | Ep 1" loses the "|" to become "My Show  Ep 1", then
        // each space becomes "-", giving "My-Show--Ep-1".
        String url = podcastValues.getTitle().replace("|", "").replace(" ", "-");

        // The message is the title, a link made from getPid and the slug, an install line and the
        // symbols; every share target receives this same text.
        StringBuilder stringBuilder = new StringBuilder("Listen ");
        stringBuilder.append(podcastValues.getTitle())
                .append(" on Tunora App \nhttp://tunora.example/media/");
        stringBuilder.append(podcastValues.getPid()).append("/").append(url)
                .append("\nInstall Tunora App for Free and Listen music, poetry, podcasts and many more.\nhttp://tunora.example/getapp\n")
                .append(symbol).append(" ").append(symbol)
                .append(" ").append(symbol).append(" ").append(symbol)
                .append(" ").append(symbol).append(" ").append(symbol);
        String text = stringBuilder.toString();

        // Uses a styled dialog anchored to the bottom edge at full width, unlike the centred
        // dialogs elsewhere.
        dialog = new Dialog(context, R.style.set_view_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_invite_friends);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }

        PenmythTextView userName = dialog.findViewById(R.id.user_name_txt);
        // Shows the stored user name with "@" in front.
        userName.setText("@" + AppPreferences.getInstance(context).getUserName());
        TextView copy = dialog.findViewById(R.id.copy_btn);
        // The local names differ from the ids; each listener matches its id. download_layout gets
        // the download listener, report_abuse_layout the report one, add_playlist_layout the
        // add-to-playlist one, and template_layout only dismisses.
        View addToAudio = dialog.findViewById(R.id.download_layout);
        View connectSpotify = dialog.findViewById(R.id.report_abuse_layout);
        View deletePlaylist = dialog.findViewById(R.id.add_playlist_layout);
        View download = dialog.findViewById(R.id.template_layout);
        // Likewise, each share icon's listener matches its view id rather than its local variable
        // name.
        ImageView messenger = dialog.findViewById(R.id.whatsapp_share_btn);
        ImageView instaShare = dialog.findViewById(R.id.messenger_btn);
        ImageView gmail = dialog.findViewById(R.id.gmail_share_btn);
        ImageView insta = dialog.findViewById(R.id.insta_share_btn);
        ImageView fbShare = dialog.findViewById(R.id.fb_share_btn);

        addToAudio.setOnClickListener(new HomeShareDownloadClickListener(this, podcastValues));
        connectSpotify.setOnClickListener(new HomeShareReportClickListener(this, podcastValues));
        deletePlaylist.setOnClickListener(new HomeShareAddToPlaylistClickListener(this, podcastValues));
        download.setOnClickListener(new DismissOwnerDialogListener(this));
        // The copy listener gets only the adapter, not the prebuilt text.
        copy.setOnClickListener(new CopyShareLinkListener(this));
        messenger.setOnClickListener(new HomeWhatsAppShareClickListener(this, text));
        insta.setOnClickListener(new HomeInstagramShareClickListener(this, text));
        fbShare.setOnClickListener(new HomeFacebookShareClickListener(this, text));
        instaShare.setOnClickListener(new HomeMessengerShareClickListener(this, text));
        gmail.setOnClickListener(new HomeGmailShareClickListener(this, text));
        dialog.show();
    }

    @Override
    public void onAction() {
        // Actions from the nested ProfileListAdapter and TopListenersAdapter, which getView gives
        // this adapter as their listener, go straight to parentListener, so a null parentListener
        // makes this throw.
        parentListener.onAction();
    }

    /**
     * Builds the per-post menu. Share, download, save offline, report and add to playlist are
     * always offered, while delete is shown and wired only for the podcast's owner.
     */
    public final void showProfileMenu(PodcastValues podcastValues) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_profile_tab_one_menu);
        Window window = dialog.getWindow();
        if (window != null) {
            // Wraps the window to its content and clears the window background, so only the
            // layout's own drawing shows.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        LinearLayout layout = dialog.findViewById(R.id.main_layout);
        // Side margins are applied only when NetworkUtils.getManufacturer() lacks this token; when
        // it contains it, the layout keeps its own margins.
        if (!common.util.NetworkUtils.getManufacturer().contains("Xiaomi")) {
            // The cast requires main_layout's layout params to be FrameLayout.LayoutParams.
            // setMargins takes pixels, so the margins shrink in physical size as screen density
            // rises.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(20, 0, 20, 0);
            layout.setLayoutParams(layoutParams);
        }

        TextView share = dialog.findViewById(R.id.share_podcast);
        TextView download = dialog.findViewById(R.id.download_podcast);
        TextView report = dialog.findViewById(R.id.report_podcast);
        // As in the share dialog, the local names differ from the ids: likes is the
        // add_to_playlist view and playlist is the save_offline_podcast view, and each gets the
        // listener its id names.
        TextView likes = dialog.findViewById(R.id.add_to_playlist);
        TextView playlist = dialog.findViewById(R.id.save_offline_podcast);
        View deleteLayout = dialog.findViewById(R.id.delete_podcast_line);
        TextView delete = dialog.findViewById(R.id.delete_podcast);
        share.setOnClickListener(new SharePodcastClickListener(this, podcastValues));
        download.setOnClickListener(new HomeMenuDownloadClickListener(this, podcastValues));
        playlist.setOnClickListener(new HomeMenuSaveOfflineClickListener(this, podcastValues));
        report.setOnClickListener(new HomeMenuReportClickListener(this, podcastValues));
        likes.setOnClickListener(new HomeMenuAddToPlaylistClickListener(this, podcastValues));

        // Only the owner of the podcast may delete it.
        if (podcastValues.getUserPodcastData().getId() == AppPreferences.getInstance(context).getCustomerId()) {
            delete.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            // The confirm listener is attached only in this branch, so a hidden delete view on
            // someone else's podcast never receives one.
            delete.setOnClickListener(new PodcastDeleteConfirmListener(this, podcastValues));
        } else {
            delete.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }

        dialog.show();
    }

    /**
     * Caches one row's views together with the lists and adapters of every section, since a
     * recycled row may be rebound as any section.
     */
    class ViewHolder {
        public View dividerLine, followButton;
        public View trendingPodcastsLayout, storiesLayout, topListenersLayout, podcasterFollowLayout, postLayout, trendingSongsLayout;
        public HorizontalListView topListenersList, podcasterFollowList,
                podcasterFollowWList,
                trendingChannelsList, trendingSongsList;
        public ImageView menuButton, likeButton, commentButton, shareButton, profileImage;
        public PenmythTextView nameText, postedTime, podcastTime, titleText, loopPlayCount, playButton,
                likeCommentCountText, seeAllTop, seeAllTrend, seeAllPodcasterFollow, seeAllTrendSong;
        public ProfileListAdapter followedAdapter, podcasterAdapter;
        public WallpaperAdapter channelsAdapter;
        public TopListenersAdapter topListenersAdapter;
        public HomeTrendingSongsAdapter trendingSongsAdapter;
        /**
         * These lists belong to the holder and are cleared and refilled on each bind. The nested
         * adapters are given these lists rather than the entry's own.
         */
        public ArrayList<PodcastValues> podcasts = new ArrayList<>();
        public ArrayList<TopListenersValues> topListenersData = new ArrayList<>();
        public ArrayList<ProfileResponse> podcasters = new ArrayList<>();
        public ArrayList<WallpapersData> wallpapers = new ArrayList<>();
        public ArrayList<ProfileResponse> followedPodcasters = new ArrayList<>();

    }

}
