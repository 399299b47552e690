/*
 * Shows the current user's podcasts in a list and keeps the adapter's playback marker in step with
 * broadcasts. onResume registers playPosReceiver for the "change_podcast_play_pos" action and,
 * when the network is up, calls loadPodcasts. Its result comes back through podcastsCallback and
 * is applied by updatePodcasts. Likes go out through likeCallback, and handlePlaybackIntent
 * applies playback broadcasts meant for "podcast_screen". The static dispatch and getter methods
 * let other classes in the package reach these instance members.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import app.database.AppPreferences;
import app.listener.PodcastListListener;
import app.network.ApiClient;
import app.podcast.ui.CommonPodcastListAdapter;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.facebook.share.widget.ShareDialog;
import com.penmyth.app.R;

import common.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class PodcastFragment extends Fragment implements PodcastListListener {

    public ListView podcastList;
    public ProgressBar progressBar;
    public CommonPodcastListAdapter podcastAdapter;
    public ArrayList<PodcastValues> podcasts;
    public long userId;
    public ShareDialog shareDialog;
    /**
     * position, isPlaying and podcastId hold the last playback state given to the adapter. -1 is
     * both the starting value and the fallback when a broadcast lacks the extra.
     */
    public int                  position    = -1;
    public boolean              isPlaying;
    public long                 podcastId   = -1;

    public PodcastFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_podcast, container, false);
        // Read from preferences on each view creation. It is later used for both arguments of
        // getUserPodcasts and as the liker in onLikeClicked.
        userId = AppPreferences.getInstance(getContext()).getCustomerId();
        shareDialog = new ShareDialog(this);
        podcasts = new ArrayList<>();
        podcastList = view.findViewById(R.id.podcast_list);
        RelativeLayout podcastLayout = view.findViewById(R.id.podcast_layout);
        progressBar = view.findViewById(R.id.progress_bar);
        // The adapter is built over the podcasts list, which updatePodcasts later refills before
        // asking it to redraw. Its screen name "podcast_screen" is the same value
        // handlePlaybackIntent filters broadcasts on.
        podcastAdapter = new CommonPodcastListAdapter(getContext(), podcasts, this, userId, "podcast_screen", position, isPlaying, podcastId);
        podcastList.setAdapter(podcastAdapter);
        ViewCompat.setNestedScrollingEnabled(podcastList, true);
        if(podcastAdapter != null){
            // The share dialog is created for this fragment and handed to the adapter after
            // construction.
            podcastAdapter.shareDialog = shareDialog;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("change_podcast_play_pos");
        // This registration is undone in onPause(), so the two calls must stay paired.
        getContext().registerReceiver(playPosReceiver, filter);

        // Offline, nothing is requested and the list keeps whatever it showed before, so a resume
        // without network shows stale entries plus a toast.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadPodcasts();
        } else {
            Toast.makeText(getContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * PodcastCallback hides the progress bar when the response arrives.
     */
    public final void loadPodcasts() {
        progressBar.setVisibility(View.VISIBLE);
        // The same user id is sent as both request arguments.
        Call<PodcastResponse> call = ApiClient.getInstance().getApi().getUserPodcasts(userId,
                userId);
        call.enqueue(podcastsCallback);
    }

    /**
     * Sends a like for podId. A 200 response with status true then reloads the whole list.
     */
    @Override
    public void onLikeClicked(long podId) {
        Call<BaseResponse> call = ApiClient.getInstance().getApi().doLike(userId, podId);
        call.enqueue(likeCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(playPosReceiver);
    }

    @Override
    public void onRefresh() {
        // Same network check and load as onResume, so a refresh with no network only shows the
        // toast.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadPodcasts();
        } else {
            Toast.makeText(getContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    // DashboardActivity calls this when one of the user's own podcasts changed.
    public void reset() {
        onRefresh();
    }

    /**
     * Field initialisers run at construction, so this callback and likeCallback exist before any
     * request is queued.
     */
    public Callback<PodcastResponse> podcastsCallback = new PodcastCallback(this);

    /**
     * Requires getPodcastData() to be non-null. The list is cleared and refilled in place, then
     * the adapter is told to redraw.
     */
    public final void updatePodcasts(PodcastResponse response) {
        // An empty result clears the list, e.g. after the last podcast was deleted.
        podcasts.clear();
        podcasts.addAll(response.getPodcastData().getPodcastValues());
        podcastAdapter.notifyDataSetChanged();
    }

    public Callback<BaseResponse> likeCallback = new BaseCallback(this);

    public final BroadcastReceiver playPosReceiver = new PodcastReceiver(this);

    /**
     * Static helpers that forward to instance members, so package classes can call them with a
     * fragment reference.
     */
    public static void dispatchPlaybackIntent(PodcastFragment f, Intent intent) { f.handlePlaybackIntent(intent); }
    public static ProgressBar getProgressBar(PodcastFragment f) { return f.progressBar; }
    public static void dispatchLoadPodcasts(PodcastFragment f) { f.loadPodcasts(); }
    public static void dispatchPodcastUpdate(PodcastFragment f, PodcastResponse body) { f.updatePodcasts(body); }

    /**
     * For example, an intent with screen_name "podcast_screen", position 3, is_playing true and
     * podcast_id 42 sets those three fields and redraws the list. A null action or any other
     * screen name changes nothing.
     */
    public final void handlePlaybackIntent(Intent intent) {
        String action = intent.getAction();

        if (action != null) {
            switch (action) {
                case "change_podcast_play_pos":
                    String screenType = intent.getStringExtra("screen_name");
                    // The emptiness check comes first, so a missing screen_name extra is skipped
                    // instead of calling equals on null.
                    if (!TextUtils.isEmpty(screenType) && screenType.equals("podcast_screen")) {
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
