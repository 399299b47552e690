package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.database.AppPreferences;
import app.listener.PlaybackPositionListener;
import app.network.ApiClient;
import app.podcast.ui.PodcastListAdapter2;

import b.y.Q;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the user's podcast list and keeps each row's playback state in step with broadcasts whose
 * "screen_name" is "podcast_screen".
 */
public class PodcastFragment extends b.l.a.i_2 implements PlaybackPositionListener {

    public ListView podcastList;
    public ProgressBar progressBar;
    public PodcastListAdapter2 podcastAdapter;
    public ArrayList<PodcastValues> podcasts;
    public long userId;
    public d.f.o.c.c_2 playerListener;
    /**
     * A position and podcastId of -1 mean no row is marked as playing until a broadcast supplies
     * real values.
     */
    public int                  position    = -1;
    public boolean              isPlaying;
    public long                 podcastId   = -1;

    public PodcastFragment() {
        // Required empty public constructor
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        userId = AppPreferences.getInstance(o()).getCustomerId();
        playerListener = new d.f.o.c.c_2(this);
        podcasts = new ArrayList<>();
        podcastList = view.findViewById(R.id.podcast_list);
        RelativeLayout podcastLayout = view.findViewById(R.id.podcast_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        // The adapter gets the playback fields only once, here; later changes reach it through
        // setPlaybackState. It holds this same podcasts list, so updatePodcasts must change that
        // list in place and never replace it.
        podcastAdapter = new PodcastListAdapter2(o(), podcasts, this, userId, "podcast_screen", position, isPlaying, podcastId);
        podcastList.setAdapter(podcastAdapter);
        b.h.i.u.c(podcastList, true);
        if(podcastAdapter != null){
            podcastAdapter.playerListener = playerListener;
        }
        return view;
    }

    @Override
    public void H() {
        super.H();

        IntentFilter filter = new IntentFilter();
        filter.addAction("change_podcast_play_pos");
        // This registration is undone in G(), so the two calls must stay paired.
        o().registerReceiver(playPosReceiver, filter);

        if (Q.b(o())) {
            loadPodcasts();
        } else {
            Toast.makeText(o(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The progress bar is hidden only when a response with a body arrives.
     */
    public final void loadPodcasts() {
        progressBar.setVisibility(View.VISIBLE);
        Call<PodcastResponse> call = ApiClient.getInstance().getApi().getUserPodcasts(userId,
                userId);
        call.enqueue(podcastsCallback);
    }

    /**
     * Sends a like for podId. Any response with a body then reloads the whole list.
     */
    @Override
    public void onPosition(long podId) {
        Call<BaseResponse> call = ApiClient.getInstance().getApi().doLike(userId, podId);
        call.enqueue(likeCallback);
    }

    @Override
    public void G() {
        super.G();
        o().unregisterReceiver(playPosReceiver);
    }

    @Override
    public void onStop() {
        if (Q.b(o())) {
            loadPodcasts();
        } else {
            Toast.makeText(o(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    public Callback<PodcastResponse> podcastsCallback = new Callback<PodcastResponse>() {
        @Override
        public void onResponse(@NonNull Call<PodcastResponse> call, @NonNull Response<PodcastResponse> response){
        if (response.body() != null) {
            progressBar.setVisibility(View.GONE);
            // Only code 200 updates the list. Other codes just hide the progress bar.
            switch (response.body().getResponse()) {
                case 200:
                    updatePodcasts(response.body());
                    break;
                default:
                    break;
            }
        }
    }

        @Override
        public void onFailure(@NonNull Call<PodcastResponse> call,@NonNull Throwable t) {

        }
    };

    public final void updatePodcasts(PodcastResponse response) {
        // An empty result keeps the previous items on screen rather than clearing them.
        if(response.getPodcastData().getPodcastValues().size() > 0){
            podcasts.clear();
            podcasts.addAll(response.getPodcastData().getPodcastValues());
            podcastAdapter.notifyDataSetChanged();
        }
    }

    public Callback<BaseResponse> likeCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response){
        if (response.body() != null) {
            loadPodcasts();
        }
    }

        @Override
        public void onFailure(@NonNull Call<BaseResponse> call,@NonNull Throwable t) {

        }
    };

    public final BroadcastReceiver playPosReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handlePlaybackIntent(intent);
        }
    };

    public final void handlePlaybackIntent(Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            switch (action) {
                case "change_podcast_play_pos":
                    String screenType = intent.getStringExtra("screen_name");
                    // Broadcasts tagged for other screens are ignored. The isEmpty check also
                    // covers a missing extra before equals is called.
                    if (!TextUtils.isEmpty(screenType) && screenType.equals("podcast_screen")) {
                        // Missing extras fall back to -1, false and -1, the same "nothing playing"
                        // values the fields start with.
                        position = intent.getIntExtra("position", -1);
                        isPlaying = intent.getBooleanExtra("is_playing", false);
                        podcastId = intent.getLongExtra("podcast_id", -1);
                        Log.d("HomeFragment", "Music position : " + String.valueOf(position));
                        podcastAdapter.setPlaybackState(position, isPlaying, podcastId);
                        podcastAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
