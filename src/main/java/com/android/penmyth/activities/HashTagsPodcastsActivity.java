/*
 * Shows the podcasts for one hashtag, starting from the "podcast_values" list passed in the intent
 * and titled with the category name. A CommonPodcastListAdapter tagged with the screen name
 * "hashtag_podcast_screen" renders them. While the activity is resumed, a broadcast receiver
 * listens for "change_podcast_play_pos" and, when the screen name matches, forwards the play
 * position, playing flag and podcast id to the adapter. Liking a podcast sends doLike, and a
 * successful reply refetches the hashtag by categoryId and replaces the list in place.
 */
package com.android.penmyth.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.HashTagsResponse;
import com.android.penmyth.network.response.HashTagsValues;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.PodcastListListener;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import app.podcast.ui.CommonPodcastListAdapter;

import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashTagsPodcastsActivity extends BaseActivity implements View.OnClickListener, PodcastListListener {

    public ArrayList<PodcastValues> podcasts;
    public ListView podcastList;
    public CommonPodcastListAdapter adapter;
    public ProgressBar progressBar;
    public String categoryName;
    public TextView header;
    public long categoryId;
    /**
     * These start at -1, meaning no known playback, which are the same defaults updatePlayback
     * uses when the broadcast lacks those extras.
     */
    public int playPosition = -1;
    public boolean playing;
    public long podcastId = -1L;
    public ShareDialog shareDialog;

    /**
     * Only a reply with code 200 and status true triggers a refetch; any other body is ignored
     * without a message, and the progress bar is hidden in every case.
     */
    public Callback<BaseResponse> likeCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            BaseResponse values = response.body();
            if (values != null) {
                boolean status = values.isStatus();
                if (values.getResponse() == 200 && status) {
                    //Refresh the podcast
                    if (NetworkUtils.isNetworkAvailable(HashTagsPodcastsActivity.this)) {
                        fetchPodcasts();
                    } else {
                        Toast.makeText(HashTagsPodcastsActivity.this, "Unable to refresh data, please check internet connection",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(HashTagsPodcastsActivity.this, "Unable to like podcast, please check internet connection",
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Only the first HashTagsValues entry is used, and its podcasts replace the contents of the
     * list shared with the adapter; a null body or an unsuccessful reply leaves the current rows
     * as they are.
     */
    public Callback<HashTagsResponse> hashTagsCallback = new Callback<HashTagsResponse>() {
        @Override
        public void onResponse(Call<HashTagsResponse> call, Response<HashTagsResponse> response) {
            progressBar.setVisibility(View.GONE);
            HashTagsResponse response1 = response.body();
            if (response1 != null) {
                boolean status = response1.isStatus();
                if (response1.getResponse() == 200 && status) {
                    ArrayList<HashTagsValues> hashTagsValues = response1.getHashTagsValues();
                    HashTagsValues hashTagsValues1 = hashTagsValues.get(0);
                    if (hashTagsValues1 != null) {
                        podcasts.clear();
                        podcasts.addAll(hashTagsValues1.getPodcastValues());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<HashTagsResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(HashTagsPodcastsActivity.this, "Unable to fetch hash tags data", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_hashtagspodcast;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This list object is handed to the adapter below, so later refreshes must clear and
        // refill it rather than replace it.
        podcasts = getIntent().getParcelableArrayListExtra("podcast_values");
        categoryName = getIntent().getStringExtra("category_name");
        categoryId = getIntent().getLongExtra("category_id", 0L);

        shareDialog = new ShareDialog(this);

        View dashboardLayout = findViewById(R.id.dashboard_bar);
        View category_bar = findViewById(R.id.hashtags_category_bar);
        View backView = findViewById(R.id.hashtags_category_back_btn);

        dashboardLayout.setVisibility(View.GONE);
        category_bar.setVisibility(View.VISIBLE);

        //set click listener
        backView.setOnClickListener(this);

        podcastList = findViewById(R.id.podcast_list);
        progressBar = findViewById(R.id.progress_bar);
        header = findViewById(R.id.hashtags_category_header);
        // The screen name passed here must match the one checked in updatePlayback for playback
        // updates to reach this list.
        adapter = new CommonPodcastListAdapter(this, podcasts, this,
                0L, "hashtag_podcast_screen", playPosition, playing, podcastId);
        podcastList.setAdapter(adapter);
        adapter.profileClicksDisabled = false;
        header.setText(categoryName);
        adapter.shareDialog = shareDialog;
    }

    // Views are set up in onCreate
    @Override
    public void initViews() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the two calls paired; updates arrive
        // only while the screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_podcast_play_pos");
        registerReceiver(playbackReceiver, intentFilter);
        // Asks the player to send its current position again, so the receiver just registered
        // picks up changes that happened while the screen was paused.
        MusicPlayerController.INSTANCE.broadcastPlayPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hashtags_category_back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onLikeClicked(long id) {
        ApiClient.getInstance().getApi()
                .doLike(AppPreferences.getInstance(this).getCustomerId(), id)
                .enqueue(likeCallback);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The result comes back in hashTagsCallback; this method is called only after a successful
     * like.
     */
    public final void fetchPodcasts() {
        ApiClient.getInstance().getApi()
                .getHashTagResponseById(categoryId, AppPreferences.getInstance(this).getCustomerId())
                .enqueue(hashTagsCallback);
    }


    public final void updatePlayback(Intent intent) {
        String action = intent.getAction();
        if (action != null) {

            switch (action) {
                case "change_podcast_play_pos":
                    String screenName = intent.getStringExtra("screen_name");

                    // Other screens send the same action, so only broadcasts tagged for this
                    // screen update the adapter.
                    if (!TextUtils.isEmpty(screenName) && screenName.equals("hashtag_podcast_screen")) {
                        playPosition = intent.getIntExtra("position", -1);
                        playing = intent.getBooleanExtra("is_playing", false);
                        podcastId = intent.getLongExtra("podcast_id", -1L);
                        Log.d("HomeFragment", "Music position : " + String.valueOf(playPosition));
                        // The adapter stores the new state, and the notify call that follows
                        // redraws the rows so the playing item is shown.
                        adapter.setPlaybackState(playPosition, playing, podcastId);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * The receiver hands every intent to updatePlayback, which ignores actions other than
     * "change_podcast_play_pos".
     */
    public final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePlayback(intent);
        }
    };
}
