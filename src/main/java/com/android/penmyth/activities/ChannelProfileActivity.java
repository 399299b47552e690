/*
 * Shows one channel's profile: a header with host, counts and a background image sits above a list
 * of the channel's podcasts, with follow and like actions. onCreate builds the views and puts the
 * header inside the ListView. Each onResume registers a receiver for play-position broadcasts and
 * refetches the channel, and onPause unregisters it, so those two calls must stay paired. A
 * fetched channel flows through channelCallback into bindChannelHeader and updatePodcasts, and
 * then the player controller is asked to broadcast its play position so the adapter's playing row
 * can be set again. Successful follow and like calls refetch the whole channel instead of changing
 * local state.
 */
package com.android.penmyth.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.ChannelIdsResponse;
import com.android.penmyth.network.response.ChannelIdsValue;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.podcast.ui.CommonPodcastListAdapter;
import app.listener.PodcastListListener;
import app.database.AppPreferences;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import com.facebook.share.widget.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelProfileActivity extends BaseActivity implements View.OnClickListener,
        PodcastListListener {

    /**
     * Read from the "channel_id" intent extra, with 0 when the extra is missing. It is used for
     * the channel fetch, the follow call and both followers screens.
     */
    public long channelId;
    public ProgressBar progressBar;
    public ImageView backButton, showMoreUsersButton;
    public PenmythTextView channelName, followButton, hostName, playsCount, followersCount,
            podcastCount;
    public ListView channelList;
    /**
     * The same list instance is given to the adapter, and updatePodcasts changes its contents in
     * place.
     */
    public ArrayList<PodcastValues> podcasts;
    public CommonPodcastListAdapter adapter;
    public ShareDialog shareDialog;
    /**
     * A new dialog is built on every follow-button click.
     */
    public Dialog unfollowDialog;
    /**
     * The last successfully fetched channel. It stays null until the first good response, and
     * follow clicks are ignored until then.
     */
    public ChannelIdsValue channel;
    public RelativeLayout backgroundImage;
    public View followersList;
    public LinearLayout podcastLayout;
    // Picasso keeps targets only weakly; this field keeps the header's until its bitmap arrives.
    public Target backgroundTarget;
    /**
     * Playback state taken from broadcasts. The values -1, false and -1 mean no known playing
     * item. They go to the adapter when it is built and again after each broadcast that matches
     * this screen.
     */
    public int playingPosition = -1;
    public boolean isPlaying;
    public long playingPodcastId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channelprofile;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        channelId = getIntent().getLongExtra("channel_id", 0);

        View dashboardBar = findViewById(R.id.dashboard_bar);
        View notificationBar = findViewById(R.id.notification_bar);
        View uploadManagerBar = findViewById(R.id.upload_manager_bar);
        View voiceRecorderBar = findViewById(R.id.original_voice_recorder_bar);
        View seeMoreCategoryBar = findViewById(R.id.see_more_category_bar);
        View channelProfileBar = findViewById(R.id.channel_profile_bar);

        // The shared layout holds several top bars, and only the channel profile bar is shown
        // here.
        dashboardBar.setVisibility(View.GONE);
        notificationBar.setVisibility(View.GONE);
        uploadManagerBar.setVisibility(View.GONE);
        voiceRecorderBar.setVisibility(View.GONE);
        seeMoreCategoryBar.setVisibility(View.GONE);
        channelProfileBar.setVisibility(View.VISIBLE);

        shareDialog = new ShareDialog(this);
        podcasts = new ArrayList<>();

        channelName = findViewById(R.id.channel_name);
        backButton = findViewById(R.id.channel_profile_back_btn);
        followButton = findViewById(R.id.follow_button);
        progressBar = findViewById(R.id.progress_bar);
        channelList = findViewById(R.id.channel_profile_list);

        // The header is inflated with the list as parent, so it gets the right layout params, but
        // it is not attached (false). Its views must therefore be found through
        // header.findViewById.
        ViewGroup header = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.layout_profile_header, channelList, false);

        hostName = header.findViewById(R.id.host_name);
        showMoreUsersButton = header.findViewById(R.id.show_more_users);
        playsCount = header.findViewById(R.id.plays_count);
        backgroundImage = header.findViewById(R.id.background_image);
        followersCount = header.findViewById(R.id.followers_count);
        podcastCount = header.findViewById(R.id.podcast_count);
        followersList = header.findViewById(R.id.followers_list);
        podcastLayout = header.findViewById(R.id.podcast_layout);

        // Passing false for isSelectable keeps the header from acting as a list item. The header
        // also moves every podcast row down by getHeaderViewsCount() positions.
        channelList.addHeaderView(header, null, false);

        // The screen name "channel_profile_screen" is the same value that onPlayPositionChanged
        // accepts from broadcasts.
        adapter = new CommonPodcastListAdapter(this, podcasts, this, 0,
                "channel_profile_screen", playingPosition, isPlaying, playingPodcastId);
        channelList.setAdapter(adapter);

        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        showMoreUsersButton.setOnClickListener(this);
        followersList.setOnClickListener(this);
        podcastLayout.setOnClickListener(this);

        if(adapter != null) {
            adapter.shareDialog = shareDialog;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("change_podcast_play_pos");
        registerReceiver(playPosReceiver, filter);

        // Refetching on each resume keeps follow state and counts current after returning from
        // other screens. When offline only a toast is shown and the data already loaded
        // stays.
        if(NetworkUtils.isNetworkAvailable(ChannelProfileActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            fetchChannel();
        } else {
            Toast.makeText(ChannelProfileActivity.this, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any response hides the spinner. Only a body whose response code is 200 and whose status is
     * true is used, and only the first entry of the channel list is bound. Other responses leave
     * the shown data unchanged and show no message.
     */
    public Callback<ChannelIdsResponse> channelCallback = new Callback<ChannelIdsResponse>() {
        @Override
        public void onResponse(Call<ChannelIdsResponse> call, Response<ChannelIdsResponse> response) {

            progressBar.setVisibility(View.GONE);

            if(response.body() != null) {

                boolean status = response.body().isStatus();

                if (response.body().getResponse() == 200 && status) {

                    ChannelIdsValue value = response.body().getChannelIdsData().getChannelIdsValues().get(0);
                    channel = value;

                    bindChannelHeader(value);

                    updatePodcasts(value.getPodcastValues());

                }
            }

            // This runs after every response, good or bad, so the adapter's play state can be
            // synced again with a freshly bound list through playPosReceiver.
            MusicPlayerController.INSTANCE.broadcastPlayPosition();

        }

        // On a network failure the spinner is hidden, a toast is shown, and any data already shown
        // stays.
        @Override
        public void onFailure(Call<ChannelIdsResponse> call, Throwable t) {

            progressBar.setVisibility(View.GONE);
            Toast.makeText(ChannelProfileActivity.this, "Could not load channel", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * The receiver is registered only between onResume and onPause.
     */
    public final BroadcastReceiver playPosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPlayPositionChanged(intent);
        }
    };

    /**
     * Several screens can send the same action, so the screen_name extra filters them and only
     * "channel_profile_screen" is handled. Missing extras fall back to -1, false and -1. For
     * example, position 3, is_playing true and podcast_id 42 store those three values, pass them
     * to the adapter and redraw the list.
     */
    public final void onPlayPositionChanged(Intent intent) {

        String action = intent.getAction();

        if (action != null) {

            switch (action) {

                case "change_podcast_play_pos": {

                    String screenName = intent.getStringExtra("screen_name");

                    if (!TextUtils.isEmpty(screenName)) {

                        if (screenName.equals("channel_profile_screen")) {

                            playingPosition = intent.getIntExtra("position", -1);
                            isPlaying = intent.getBooleanExtra("is_playing", false);
                            playingPodcastId = intent.getLongExtra("podcast_id", -1);

                            Log.d("HomeFragment", "Music position : " + String.valueOf(playingPosition));

                            adapter.setPlaybackState(playingPosition, isPlaying, playingPodcastId);
                            adapter.notifyDataSetChanged();

                        }

                    }
                    break;
                }
            }
        }
    }

    /**
     * The header text is set right away, while the background image loads asynchronously into
     * backgroundTarget.
     */
    public final void bindChannelHeader(ChannelIdsValue value) {

        Picasso.with(this).load(value.getMediaUrl()).into(backgroundTarget = new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolder) {
                Log.d("TAG", "Prepare Load");
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The bitmap becomes the layout's background. A failed load only logs, so any
                // earlier background stays.
                backgroundImage.setBackground(new BitmapDrawable(getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Drawable placeHolder) {
                Log.d("TAG", "FAILED");
            }
        });

        // For example, host text "Ann" shows as "Host :Ann", with no space after the colon.
        hostName.setText(new StringBuilder().append("Host :").append(value.getHostedCustomerText()).toString());
        // The show-more button is shown only when the channel has at least one hosted customer.
        showMoreUsersButton.setVisibility(value.getHostedCustomers().size() != 0 ? View.VISIBLE : View.GONE);
        // A play count of 120 shows as "120 Plays".
        playsCount.setText(value.getPlayCount() + " Plays");
        channelName.setText(value.getTitle());
        followButton.setText(value.isFollowedByMe() ? "Following" : "Follow");
        followersCount.setText(String.valueOf(value.getFollowersCount()));
        podcastCount.setText(String.valueOf(value.getPodcastsCount()));

    }

    /**
     * An empty list returns early, so the podcasts shown before stay on screen. A non-empty list
     * replaces the shared list's contents and refreshes the adapter.
     */
    public final void updatePodcasts(ArrayList<PodcastValues> podcastValues) {

        ArrayList<PodcastValues> podcastList = podcastValues;

        if (podcastList.size() > 0) {

            podcasts.clear();
            podcasts.addAll(podcastList);

            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {

            case R.id.channel_profile_back_btn: {

                onBackPressed();
                break;
            }

            case R.id.follow_button: {

                // No dialog can open before the first successful fetch has set the channel.
                if (channel == null) {
                    break;
                }

                // The dialog's labels follow the current follow state. The confirm button makes
                // the same followChannel call whether it reads "Follow" or "Unfollow".
                unfollowDialog = new Dialog(this);
                unfollowDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                unfollowDialog.setCancelable(true);
                unfollowDialog.setContentView(R.layout.layout_unfollowview);

                Window window = unfollowDialog.getWindow();

                if (window != null) {

                    // The dialog spans the full width and is centred vertically.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    windowParams.gravity = Gravity.CENTER;
                    window.setAttributes(windowParams);
                }

                PenmythTextView title = unfollowDialog.findViewById(R.id.header_txt);
                PenmythTextView cancel = unfollowDialog.findViewById(R.id.cancel_btn);
                PenmythTextView unfollow = unfollowDialog.findViewById(R.id.save_btn);

                unfollow.setText(channel.isFollowedByMe() ? "Unfollow" : "Follow");
                title.setText(channel.isFollowedByMe() ? "Are you sure you want to unfollow ?" : "Are you sure you want to follow ?");

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (unfollowDialog != null && unfollowDialog.isShowing()) {

                            unfollowDialog.dismiss();

                        }

                    }
                });

                unfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (unfollowDialog != null && unfollowDialog.isShowing()) {

                            unfollowDialog.dismiss();

                        }

                        // The dialog is closed before the request is sent. The follow button's
                        // label changes only after followCallback's refetch returns.
                        followChannel();

                    }
                });

                unfollowDialog.show();
                break;

            }

            case R.id.podcast_layout: {

                if (channelList != null) {

                    // The target is the first podcast row, right after the header rows, so with
                    // one header it is position 1. When there are no podcasts the method returns
                    // without scrolling.
                    int position = podcasts.size() < 1 ? -1 : channelList.getHeaderViewsCount();

                    if (position == -1) {

                        return;

                    }

                    channelList.smoothScrollToPosition(position);

                }

                break;

            }

            case R.id.show_more_users: {

                // Both this case and the followers case open the same screen with the channel id.
                // Only the "type" extra differs, "users" here and "followers_list" below.
                Intent i = new Intent(this, FollowersFollowingActivity.class);
                i.putExtra("channel_id", channelId);
                i.putExtra("type", "users");
                startActivity(i);
                break;

            }

            case R.id.followers_list: {

                Intent i = new Intent(this, FollowersFollowingActivity.class);
                i.putExtra("channel_id", channelId);
                i.putExtra("type", "followers_list");
                startActivity(i);
                break;

            }

        }

    }

    /**
     * On a 200 response with status true, the channel is refetched so the follow label and counts
     * come from the server. Other responses are ignored without a message. The toast uses the
     * application context.
     */
    public Callback<BaseResponse> followCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            BaseResponse baseResponse = response.body();

            if (baseResponse != null) {

                boolean status = baseResponse.isStatus();
                int statusCode = baseResponse.getResponse();

                if (statusCode == 200 && status) {

                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {

                        fetchChannel();

                    } else {

                        Toast.makeText(getApplicationContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();

                    }

                }

            }

        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(ChannelProfileActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The customer id stored in AppPreferences is sent together with channelId.
     */
    public final void followChannel() {

        if (NetworkUtils.isNetworkAvailable(ChannelProfileActivity.this)) {

            ApiClient.getInstance().getApi().followChannel(channelId,
                    AppPreferences.getInstance(this).getCustomerId()).enqueue(followCallback);

        } else {

            Toast.makeText(ChannelProfileActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * This method does not check connectivity or show the spinner itself. onResume, onRefresh and
     * followCallback check the network before calling it, while likeCallback calls it directly.
     */
    public final void fetchChannel() {

        ApiClient.getInstance().getApi().getChannelById(channelId, AppPreferences.getInstance(this).getCustomerId())
                .enqueue(channelCallback);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call must stay paired with the registration in onResume.
        unregisterReceiver(playPosReceiver);
    }

    /**
     * A successful like refetches the whole channel so the rows show fresh data. Failure hides the
     * spinner and shows a toast.
     */
    public Callback<BaseResponse> likeCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            progressBar.setVisibility(View.GONE);
            if(response.body() != null) {

                boolean status = response.body().isStatus();

                if (response.body().getResponse() == 200 && status) {

                   fetchChannel();

                }

            }

        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(ChannelProfileActivity.this, "Unable to like podcast, please try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * No connectivity check is made here, so an offline like ends in likeCallback.onFailure. The
     * customer id is passed before the podcast id.
     */
    @Override
    public void onLikeClicked(long id) {

        ApiClient.getInstance().getApi().doLike(
                AppPreferences.getInstance(ChannelProfileActivity.this).getCustomerId(),
                id)
                .enqueue(likeCallback);

    }

    /**
     * Same refetch as onResume, but without showing the spinner.
     */
    @Override
    public void onRefresh() {

        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchChannel();
        } else {
            Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
        }

    }

}
