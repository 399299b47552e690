/*
 * Adds the trending podcasts to the shared section map as one entry per podcast, rebuilds and
 * redraws the rows, then requests post data. Every path makes exactly one fetchPostData call. The
 * empty-list branch calls it and returns. All other paths reach the call at the end, including a
 * refusal, a missing body, a null podcastData and a network failure.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.network.response.PodcastData;
import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.network.response.PodcastValues;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendPodcastsCallback implements Callback<PodcastResponse> {
    public final HomeFragment homeFragment;

    public TrendPodcastsCallback(HomeFragment homeFragment) {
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
                    // An empty list hands off to fetchPostData here and skips the map update for
                    // this response.
                    if (podcastValues.size() == 0) {
                        homeFragment.fetchPostData();
                        return;
                    }
                    for (int i = 0; i < podcastValues.size(); i++) {
                        if (podcastValues.get(i) != null) {
                            // Keys run trend_posts_data_0, trend_posts_data_1 and so on by index,
                            // skipping null values. Each key keeps its first map position across
                            // reloads such as the one after a like.
                            homeFragment.dataMap.put("trend_posts_data_" + i, podcastValues.get(i));
                        }
                    }
                    homeFragment.items.clear();
                    homeFragment.items.addAll(homeFragment.dataMap.entrySet());
                    homeFragment.adapter.notifyDataSetChanged();
                    // Unlike the top-listener and followed-podcaster callbacks, this one redraws
                    // the list as soon as it has refilled it.
                    homeFragment.adapter.updatePosts();
                }
            } else {
                Toast.makeText(homeFragment.getContext(), "Unable to fetch top listeners", Toast.LENGTH_SHORT).show();
            }
        }
        homeFragment.fetchPostData();
    }

    @Override
    public void onFailure(Call<PodcastResponse> call, Throwable t) {
        homeFragment.fetchPostData();
    }
}
