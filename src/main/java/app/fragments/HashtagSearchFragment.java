/*
 * Shows the podcasts of a hashtag search result, passed in as a parcelable argument, in a list, or
 * a no-data layout when there are none. While resumed, it takes "change_podcast_play_pos"
 * broadcasts that carry its own screen name. From each one it pushes the play position, playing
 * flag and podcast id into the adapter. A like goes to the API with likeCallback handling the
 * reply. A refresh asks the hosting SearchActivity to fetch its search results again.
 */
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

import com.android.penmyth.activities.SearchActivity;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.SearchTearmResponse;
import com.penmyth.app.R;

import app.podcast.ui.CommonPodcastListAdapter;
import app.listener.PodcastListListener;
import app.listener.RefreshListener;
import app.network.ApiClient;
import app.database.AppPreferences;
import app.player.MusicPlayerController;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import retrofit2.Callback;

public class HashtagSearchFragment extends Fragment implements PodcastListListener, RefreshListener {
    public SearchActivity activity;
    public ListView listView;
    public long userId;
    public SearchTearmResponse searchResponse;
    public ArrayList<PodcastValues> podcastValues;
    public CommonPodcastListAdapter adapter;
    public boolean isPlaying;
    /**
     * The playback fields start at -1, false and -1 and keep the last values handleIntent stored.
     * A view created again in onCreateView therefore starts from the latest known state.
     */
    public int playPosition = -1;
    public long podcastId = -1L;
    public final BroadcastReceiver receiver = new SearchReceiver(this);
    public View noDataLayout;
    public ProgressBar progressBar;
    public Callback<BaseResponse> likeCallback = new SearchResponseCallback(this);

    /**
     * Must stay paired with the registerReceiver call in onResume(). Unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_podcast_play_pos");
        getContext().registerReceiver(receiver, filter);
        // This is called after registerReceiver, so any play-position broadcast it triggers can
        // reach this fragment's receiver.
        MusicPlayerController.INSTANCE.broadcastPlayPosition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hashtags, container, false);

        // The customer id sent with every like request.
        userId = AppPreferences.getInstance(getContext()).getCustomerId();

        if (getArguments() != null) {
            // Without arguments or this key, searchResponse stays null and the list starts empty.
            searchResponse = getArguments().getParcelable("search_response");
        }
        podcastValues = new ArrayList<>();
        if (searchResponse != null) {
            // Each getter in this chain must return non-null, or a NullPointerException is thrown
            // while the view is created.
            podcastValues.addAll(searchResponse.getSearchTermData().getSearchTermValues().getPodcastValues());
        }

        listView = rootView.findViewById(R.id.podcast_list);
        RelativeLayout podcastLayout = rootView.findViewById(R.id.podcast_layout);
        progressBar = rootView.findViewById(R.id.progress_bar);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);

        // The screen name given here is the same string handleIntent compares against, so the two
        // must change together.
        adapter = new CommonPodcastListAdapter(getContext(), podcastValues, this, 0, "hashtag_search_podcast_screen", playPosition, isPlaying, podcastId);
        // onAttach runs before onCreateView, so activity is already set here.
        adapter.shareDialog = activity.shareDialog;
        listView.setAdapter(adapter);

        // Exactly one of the list and the no-data layout is visible, chosen by whether any podcast
        // values arrived.
        if (podcastValues.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a SearchActivity.
        activity = ((SearchActivity) context);
    }

    @Override
    public void onRefresh() {
        // activity stays null until onAttach has run, so an earlier refresh is ignored.
        if (activity != null) {
            activity.fetchSearchResults();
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
                // Broadcasts naming another screen are ignored, leaving this list's playback state
                // unchanged.
                if (!TextUtils.isEmpty(screen) && screen.equals("hashtag_search_podcast_screen")) {
                    // Missing extras fall back to -1, false and -1.
                    playPosition = intent.getIntExtra("position", -1);
                    isPlaying = intent.getBooleanExtra("is_playing", false);
                    podcastId = intent.getLongExtra("podcast_id", -1L);
                    Log.d("HomeFragment", "Music position : " + String.valueOf(playPosition));
                    // The adapter gets the new state, and notifyDataSetChanged redraws the visible
                    // rows with it.
                    adapter.setPlaybackState(playPosition, isPlaying, podcastId);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onLikeClicked(long position) {
        // Sends the user id and the clicked value to the like endpoint.
        ApiClient.getInstance().getApi().doLike(userId, position).enqueue(likeCallback);
    }
}
