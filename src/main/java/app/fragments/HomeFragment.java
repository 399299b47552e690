/*
 * Builds the home screen as one list of sections filled by a chain of API requests, each callback
 * starting the next. onResume, onRefresh and a swipe start it with fetchTopPodcasters. The shown
 * callbacks run trending songs, then top listeners, followed podcasters, trend podcasts and post
 * data. Each callback writes its section into dataMap, a LinkedHashMap keyed by section name, and
 * copies the map's entries into items, the list the PodcastAdapter draws. A receiver registered
 * only between onResume and onPause updates the adapter's playing state, and a
 * refresh_download_list broadcast restarts the chain from trending songs.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.penmyth.activities.DashboardActivity;
import com.android.penmyth.activities.NowPlayingActivity;
import com.android.penmyth.custom.SwipeRefresh;
import com.android.penmyth.models.TrendingSongsResponse;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.TopListenersResponse;
import com.android.penmyth.network.response.TopPodcastersResponse;
import com.android.penmyth.network.response.WallpaperResponse;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.penmyth.app.R;

import app.podcast.ui.PodcastAdapter;
import app.listener.ActionListener;
import app.listener.PodcastListListener;
import app.network.ApiClient;
import app.database.AppPreferences;
import common.util.NetworkUtils;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Callback;

public class HomeFragment extends Fragment implements View.OnClickListener, PodcastListListener, ActionListener {
    /**
     * The customer id from AppPreferences, sent with every request except fetchWallpapers.
     */
    public long userId;
    public ListView listView;
    public ShimmerFrameLayout shimmerView;
    public SwipeRefresh swipeLayout;
    public PodcastAdapter adapter;
    /**
     * Map.Entry objects taken from dataMap. Callbacks clear it and refill it in place, so the row
     * order follows the map's insertion order.
     */
    public ArrayList items;
    /**
     * The first put of each key fixes that section's position, and later puts to the same key
     * replace the value without moving it. For example, if trending_songs is first stored before
     * top_listener, it stays above it on every reload.
     */
    public HashMap<String, Object> dataMap;
    /**
     * This is a long, though handleIntent reads an int extra into it; it is -1 until a position
     * broadcast arrives.
     */
    public long playPosition = -1;
    public boolean isPlaying;
    public long podcastId = -1L;
    public View noDataLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Restarts the whole chain from top podcasters.
        fetchTopPodcasters();
    }

    /**
     * Pairs with the registerReceiver call in onResume(). Both must run equally often, or
     * unregisterReceiver throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When NetworkUtils.isNetworkAvailable returns false, no request is made and the no-data
        // layout replaces the list.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            noDataLayout.setVisibility(View.GONE);
            // This runs on every resume, so returning to the screen reloads all sections.
            fetchTopPodcasters();
        } else {
            shimmerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("change_podcast_play_pos");
        filter.addAction("refresh_download_list");
        // Registering after the fetch is enqueued is fine, because Retrofit on Android runs
        // callbacks on the main thread, so none can run before onResume returns.
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        userId = AppPreferences.getInstance(getContext()).getCustomerId();
        items = new ArrayList<>();
        // Both are created again with each view, so a new view has no sections until the chain
        // refills them.
        dataMap = new LinkedHashMap<>();
        listView = rootView.findViewById(R.id.main_list);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);
        swipeLayout = rootView.findViewById(R.id.swipeLayout);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);

        // The stored playback fields are passed in, so a recreated view starts with the last state
        // handleIntent received.
        adapter = new PodcastAdapter(getContext(), items, this, this, playPosition, isPlaying, podcastId);
        // The host must be a DashboardActivity, or this cast throws ClassCastException.
        adapter.shareDialog = ((DashboardActivity) getActivity()).shareDialog;
        listView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // The shimmer is shown only when NetworkUtils.isNetworkAvailable returns true.
        // HomeTopPodcastersCallback hides it once the first response arrives or the call fails.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            shimmerView.startShimmer();
            shimmerView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                // The play button opens the now-playing screen with a slide animation.
                Intent act = new Intent(getContext(), NowPlayingActivity.class);
                startActivity(act);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_in_top);
                break;
        }
    }

    public final void handleIntent(Intent intent) {

        final String action = intent.getAction();

        if (action == null) {
            return;
        }

        switch (action) {

            case
                    "change_podcast_play_pos":

                String screen = intent.getStringExtra("screen_name");
                // Only broadcasts naming "home_fragment" change this list's playback state.
                if (!TextUtils.isEmpty(screen) && screen.equals("home_fragment")) {
                    // A missing position extra gives -1.
                    playPosition = intent.getIntExtra("position", -1);
                    isPlaying = intent.getBooleanExtra("is_playing", false);
                    podcastId = intent.getLongExtra("podcast_id", -1L);
                    Log.d("HomeFragment", "Music position : " + String.valueOf(playPosition));
                    // The adapter's fields are set directly, then notifyDataSetChanged redraws the
                    // rows with the new state.
                    adapter.playingPosition = playPosition;
                    adapter.playing = isPlaying;
                    adapter.playingPodcastId = podcastId;
                    adapter.notifyDataSetChanged();
                }
                break;

            case "refresh_download_list":
                // Restarts from trending songs, and through their callbacks the later sections
                // reload too; top podcasters is not fetched again.
                fetchTrendingSongs();
                break;
        }
    }

    /**
     * Field initializers run before any lifecycle call, so the receiver and callbacks already
     * exist when onResume() or the refresh listener first use them.
     */
    public final BroadcastReceiver receiver = new HomeReceiver(this);

    /**
     * One callback instance per request type is reused for every call of that request.
     */
    public Callback<TopPodcastersResponse> topPodcastersCallback = new HomeTopPodcastersCallback(this);

    public Callback<WallpaperResponse> wallpapersCallback = new HomeWallpapersCallback(this);

    public Callback<TopListenersResponse> topListenersCallback = new TopListenersCallback(this);

    public Callback<TrendingSongsResponse> trendingSongsCallback = new TrendingSongsCallback(this);

    public Callback<TopPodcastersResponse> followedPodcastersCallback = new FollowedPodcastersCallback(this);

    public Callback<PodcastResponse> trendPodcastsCallback = new TrendPodcastsCallback(this);

    public Callback<PodcastResponse> postDataCallback = new PostDataCallback(this);

    public Callback<BaseResponse> likeCallback = new LikeResponseCallback(this);

    /**
     * Fetches list of wallpapers from a remote server.
     */
    public final void fetchWallpapers() {
        ApiClient.getInstance().getApi().getWallpapersResponse().enqueue(wallpapersCallback);
    }

    /**
     * Fetches list of followed podcasters from a remote server.
     */
    public final void fetchFollowedPodcasters() {
        // Called from TopListenersCallback; its callback continues with fetchTrendPodcasts on
        // every path.
        ApiClient.getInstance().getApi().getPodcastersIFollow(userId).enqueue(followedPodcastersCallback);
    }

    /**
     * Fetches post data from a remote server.
     */
    public final void fetchPostData() {
        // The last request in the chain; PostDataCallback starts no further request.
        ApiClient.getInstance().getApi().getPostData(userId).enqueue(postDataCallback);
    }

    /**
     * Fetches list of top listeners from a remote server.
     */
    public final void fetchTopListeners() {
        // Called from TrendingSongsCallback; its callback continues with fetchFollowedPodcasters.
        ApiClient.getInstance().getApi().getTopListeners(userId).enqueue(topListenersCallback);
    }

    /**
     * Fetches list of top podcasters from a remote server.
     */
    public final void fetchTopPodcasters() {
        // Starts the chain from onResume, onRefresh and HomeRefreshListener.
        ApiClient.getInstance().getApi().getTopPodcasters(userId).enqueue(topPodcastersCallback);
    }

    /**
     * Fetches list of trend podcasts from a remote server.
     */
    public final void fetchTrendPodcasts() {
        // Reached from FollowedPodcastersCallback and after a like answered with 200; its callback
        // then calls fetchPostData.
        ApiClient.getInstance().getApi().getTrendPodcasts(userId).enqueue(trendPodcastsCallback);
    }

    /**
     * Fetches list of trending songs from a remote server.
     */
    public final void fetchTrendingSongs() {
        // Also called on a refresh_download_list broadcast, which reloads the later part of the
        // chain.
        ApiClient.getInstance().getApi().getTrendingSongs(userId).enqueue(trendingSongsCallback);
    }

    @Override
    public void onLikeClicked(long position) {
        // A body carrying response 200 makes LikeResponseCallback reload trend podcasts and, after
        // them, post data.
        ApiClient.getInstance().getApi().doLike(userId, position).enqueue(likeCallback);
    }

    /**
     * getActivity() must return a DashboardActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAction() {
        ((DashboardActivity) getActivity()).openProfileTab();
    }
}
