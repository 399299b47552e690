/*
 * Shows the user's saved playlists in a ListView. onResume registers updateReceiver for
 * "update_playlist" and fetches if a network is available. onPause unregisters it, so broadcasts
 * are handled only between resume and pause. fetchPlaylists enqueues a request, and
 * PlaylistCallback applies the result to playlists, the views and the stored "playlist_list"
 * preference. onRefresh and the update broadcast repeat the same network-checked fetch.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.android.penmyth.network.response.PlaylistResponse;
import com.android.penmyth.network.response.PlaylistValues;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.RefreshListener;
import app.network.ApiClient;
import app.podcast.ui.PlaylistAdapter;

import common.util.NetworkUtils;

import java.util.ArrayList;

import retrofit2.Callback;

public class SavedListFragment extends Fragment implements RefreshListener {

    public ListView listView;
    public PlaylistAdapter adapter;
    public ArrayList<PlaylistValues> playlists;
    public View noDataLayout;
    public long userId;
    /**
     * Working string that PlaylistCallback builds. It is null until the first successful response
     * and is reset to "" after each save.
     */
    public String playlistIds;
    /**
     * Both are built during field initialisation with this fragment; they only touch its views
     * once callbacks arrive.
     */
    public BroadcastReceiver updateReceiver = new PlaylistUpdateReceiver(this);
    public Callback<PlaylistResponse> playlistCallback = new PlaylistCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        View root = inflater.inflate(R.layout.fragment_savedlist, container, false);
        // Read once when the view is created; fetchPlaylists passes it as both request arguments.
        userId = AppPreferences.getInstance(getContext()).getCustomerId();
        playlists = new ArrayList<>();
        listView = root.findViewById(R.id.users_list);

        // The adapter receives this fragment as its RefreshListener.
        adapter = new PlaylistAdapter(getContext(), playlists, this);
        listView.setAdapter(adapter);
        noDataLayout = root.findViewById(R.id.no_data_layout);

        ViewCompat.setNestedScrollingEnabled(listView, true);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter refreshIntentFilter = new IntentFilter();
        refreshIntentFilter.addAction("update_playlist");
        // Must stay paired with the unregister call in onPause. Unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getContext().registerReceiver(updateReceiver, refreshIntentFilter);
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            fetchPlaylists();
        } else {
            Toast.makeText(getContext(), "Unable to fetch playlist, No intenet connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(updateReceiver);
    }

    public final void onUpdateBroadcast(Intent intent) {
        final String action = intent.getAction();

        if (action != null) {
            switch (action) {
                case "update_playlist":
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        fetchPlaylists();
                    } else {
                        Toast.makeText(getContext(), "Unable to fetch playlist, No intenet connection",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Does no network check of its own; each caller checks before calling it.
     */
    public final void fetchPlaylists() {
        ApiClient.getInstance()
                .getApi()
                .getPlaylistByUserId(userId, userId)
                .enqueue(playlistCallback);
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            fetchPlaylists();
        } else {
            Toast.makeText(getContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();
        }
    }
}
