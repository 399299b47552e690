/*
 * Handles the last request of the home screen chain. Each non-null post goes into the shared
 * section map under an indexed key, the adapter's rows are rebuilt from the map and redrawn, and
 * the player controller is asked for a play-position broadcast. On a server refusal or a network
 * failure, the rows are still rebuilt from what the map already holds, so earlier sections are
 * shown, and an error toast appears.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.network.response.PodcastData;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;

import app.player.MusicPlayerController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostDataCallback implements Callback<PodcastResponse> {
    public final HomeFragment homeFragment;

    public PostDataCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<PodcastResponse> call, Response<PodcastResponse> response) {
        if (response.body() != null) {
            PodcastResponse podcastResponse = response.body();
            if (podcastResponse.isStatus()) {
                PodcastData podcastData = podcastResponse.getPodcastData();
                if (podcastData != null) {
                    ArrayList<PodcastValues> podcastValues = podcastData.getPodcastValues();
                    for (int i = 0; i < podcastValues.size(); i++) {
                        if (podcastValues.get(i) != null) {
                            // Keys are post_data_0, post_data_1 and so on by list index. A null at
                            // index 1 of three values leaves post_data_0 and post_data_2. A key
                            // already stored is replaced in place.
                            homeFragment.dataMap.put("post_data_" + i, podcastValues.get(i));
                        }
                    }
                    homeFragment.items.clear();
                    homeFragment.items.addAll(homeFragment.dataMap.entrySet());
                    homeFragment.adapter.notifyDataSetChanged();
                    homeFragment.adapter.updatePosts();
                    // An empty list returns here and skips the broadcast below; a null podcastData
                    // skips the rebuild but still reaches it.
                    if (podcastValues.size() == 0) return;
                }
            } else {
                homeFragment.items.clear();
                homeFragment.items.addAll(homeFragment.dataMap.entrySet());
                homeFragment.adapter.notifyDataSetChanged();
                homeFragment.adapter.updatePosts();
                Toast.makeText(homeFragment.getContext(), "Unable to fetch post data", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after a non-empty rebuild, after a refusal, and when the body or podcastData is
        // null; never reached from onFailure.
        MusicPlayerController.INSTANCE.broadcastPlayPosition();
    }

    @Override
    public void onFailure(Call<PodcastResponse> call, Throwable t) {
        homeFragment.items.clear();
        homeFragment.items.addAll(homeFragment.dataMap.entrySet());
        homeFragment.adapter.notifyDataSetChanged();
        homeFragment.adapter.updatePosts();
        Toast.makeText(homeFragment.getContext(), "Unable to fetch post data", Toast.LENGTH_SHORT).show();
    }
}
