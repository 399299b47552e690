/*
 * Lists the podcasts of one playlist, which arrive through intent extras, and keeps both the
 * playing-item highlight and the list contents current. The list object from the intent is shared
 * with the adapter, so every refresh clears and refills it in place and then calls
 * notifyDataSetChanged. A broadcast receiver is registered in onResume and unregistered in
 * onPause, and it copies the player's position, play state and podcast id into the adapter. A like
 * request that succeeds, or onRefresh while online, calls fetchPlaylist, and its callback replaces
 * the list with the server's copy of the playlist.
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

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PlaylistByIdResponse;
import com.android.penmyth.network.response.PlaylistValues;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.podcast.ui.PodcastListAdapter;
import app.listener.PodcastListListener;
import app.listener.RefreshListener;
import app.network.ApiClient;
import app.database.AppPreferences;
import app.player.MusicPlayerController;

import common.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistActivity extends BaseActivity implements PodcastListListener, RefreshListener, View.OnClickListener {

    private ListView listView;
    private TextView headerText;
    private ProgressBar progressBar;
    private ArrayList<PodcastValues> podcastValues;
    private PodcastListAdapter adapter;
    private String playlistName;
    private long playlistId;


    /**
     * Last known playback state from the player broadcast; -1 for position and podcast id means
     * nothing is playing here. These start values go to the adapter and are later overwritten by
     * updatePlayPosition.
     */
    private int playPosition = -1;
    private boolean isPlaying;
    private long podcastId = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_playlist_post;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The caller must supply this list, because the same object is given to the adapter below
        // and is later cleared and refilled by playlistCallback.
        podcastValues = intent.getParcelableArrayListExtra("podcast_values");
        playlistName = intent.getStringExtra("playlist_name");
        // A missing id reads as 0, and that value is what fetchPlaylist sends to the server.
        playlistId = intent.getLongExtra("playlist_id",0l);

        View dashBarView = findViewById(R.id.dashboard_bar);
        View headerBarView = findViewById(R.id.hashtags_category_bar);
        View leftArrowIV = findViewById(R.id.hashtags_category_back_btn);
        // The layout holds more than one top bar, so the dashboard bar is hidden and the header
        // bar with the back button and title is shown.
        dashBarView.setVisibility(View.GONE);
        headerBarView.setVisibility(View.VISIBLE);

        leftArrowIV.setOnClickListener(this);

        listView = findViewById(R.id.podcast_list);
        progressBar = findViewById(R.id.progress_bar);
        headerText = findViewById(R.id.hashtags_category_header);
        adapter = new PodcastListAdapter(this, podcastValues, this, this, 0L, playlistId,playPosition, isPlaying, podcastId);
        listView.setAdapter(adapter);
        adapter.profileClicksDisabled = false;
        headerText.setText(playlistName);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so broadcasts are only handled while the screen
        // is in the foreground.
        unregisterReceiver(playPosReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter positionIntentFilter = new IntentFilter();
        positionIntentFilter.addAction("change_podcast_play_pos");
        // The receiver is registered before refreshState is called, so this screen is already
        // listening when the player state is refreshed.
        registerReceiver(playPosReceiver, positionIntentFilter);
        MusicPlayerController.INSTANCE.refreshState();
    }

    private final BroadcastReceiver playPosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updatePlayPosition(intent);

        }
    };


    /**
     * Acts only on "change_podcast_play_pos" broadcasts whose screen_name is
     * "playlist_podcast_screen"; broadcasts for other screens, or with no screen name, are
     * ignored. Missing extras fall back to -1, false and -1. For example, position 3, is_playing
     * true and podcast_id 42 are copied into this activity's fields and into the adapter, and the
     * list is redrawn to mark the new playing row.
     */
    private void updatePlayPosition(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "change_podcast_play_pos":
                String screenName = intent.getStringExtra("screen_name");
                if (!TextUtils.isEmpty(screenName)) {
                    if (screenName.equals("playlist_podcast_screen")) {
                        playPosition = intent.getIntExtra("position", -1);
                        isPlaying = intent.getBooleanExtra("is_playing", false);
                        podcastId = intent.getLongExtra("podcast_id", -1);

                        Log.d("HomeFragment", "Music position : " + String.valueOf(playPosition));
                        adapter.playingPosition = playPosition;
                        adapter.isPlaying = isPlaying;
                        adapter.playingPodcastId = podcastId;
                        adapter.notifyDataSetChanged();

                    }
                }
                break;
        }
    }


    @Override
    public void onLikeClicked(long PodcastId) {
        // The like is sent with the stored customer id, and likeCallback handles the outcome.
        Call<BaseResponse> doLike = ApiClient.getInstance().getApi().doLike(AppPreferences.getInstance(PlaylistActivity.this).getCustomerId(),PodcastId);
        doLike.enqueue(likeCallback);
    }


    @Override
    public void onRefresh() {
        // When isNetworkAvailable returns false, nothing is fetched and only the toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchPlaylist();
        } else
            Toast.makeText(this, "Unable to refresh data, please check internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hashtags_category_back_btn:
                onBackPressed();
                break;
        }
    }


    /**
     * Success needs a non-null body, response code 200 and status true, and it leads to a refetch
     * of the playlist. Any other reply is ignored silently, and only a transport failure shows a
     * toast.
     */
    Callback<BaseResponse> likeCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                BaseResponse tokenResponse = response.body();
                boolean status = tokenResponse.isStatus();
                if (tokenResponse.getResponse() == 200 && status) {
                    if ((NetworkUtils.isNetworkAvailable(PlaylistActivity.this)))  {
                        fetchPlaylist();
                    } else
                        Toast.makeText(PlaylistActivity.this, "Unable to refresh data, please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            Toast.makeText(PlaylistActivity.this, "Unable to like podcast, please try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Does no network check itself; onRefresh and likeCallback check before calling it.
     */
    public void fetchPlaylist() {
        Call<PlaylistByIdResponse> stringCall = ApiClient.getInstance().getApi().getPlaylistByPlaylistId(playlistId, AppPreferences.getInstance(PlaylistActivity.this).getCustomerId());
        stringCall.enqueue(playlistCallback);
    }

    Callback<PlaylistByIdResponse> playlistCallback = new Callback<PlaylistByIdResponse>() {
        @Override
        public void onResponse(Call<PlaylistByIdResponse> call, Response<PlaylistByIdResponse> response) {
            progressBar.setVisibility(View.GONE);

            if (response.body() != null) {
                PlaylistByIdResponse tokenResponse = response.body();
                boolean status = tokenResponse.isStatus();
                if (tokenResponse.getResponse() == 200 && status) {
                    // If values is null, the list and adapter are left as they were.
                    PlaylistValues values = tokenResponse.getPlaylistByIdData().getPlaylistValues();
                    if (values != null) {
                        // The list is refilled in place rather than replaced, because the adapter
                        // holds a reference to this same list.
                        podcastValues.clear();
                        podcastValues.addAll(values.getPodcastValues());
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }

        @Override
        public void onFailure(Call<PlaylistByIdResponse> call, Throwable t) {
            Toast.makeText(PlaylistActivity.this, "Unable to refresh data, please try again", Toast.LENGTH_SHORT).show();
        }
    };
}
