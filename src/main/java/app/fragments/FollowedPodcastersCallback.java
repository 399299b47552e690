/*
 * Stores the followed-podcasters result under one key in the home screen's shared section map,
 * then starts the trending-podcasts request. fetchTrendPodcasts is called on every path: success,
 * server refusal, a missing body or a network failure. Because of this, the later sections still
 * load when this one cannot. The row list is rebuilt from the map only when the status is true.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.TopPodcastersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowedPodcastersCallback implements Callback<TopPodcastersResponse> {
    public final HomeFragment homeFragment;

    public FollowedPodcastersCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<TopPodcastersResponse> call, Response<TopPodcastersResponse> response) {
        if (response.body() != null) {
            TopPodcastersResponse topPodcastersResponse = response.body();
            if (topPodcastersResponse.isStatus()) {
                TopPodacstersData topPodacstersData = topPodcastersResponse.getPodacstersData();
                if (topPodacstersData != null) {
                    // This key's first put fixes where the section sits in the LinkedHashMap's
                    // insertion order.
                    homeFragment.dataMap.put("followed_podcasters", topPodacstersData);
                } else {
                    // The key is written even with a null value, so the section keeps its place
                    // and the rebuilt items list holds an entry whose value is null.
                    homeFragment.dataMap.put("followed_podcasters", null);
                }
                // Rows are refilled here but not redrawn; notifyDataSetChanged is called by later
                // callbacks in the chain.
                homeFragment.items.clear();
                homeFragment.items.addAll(homeFragment.dataMap.entrySet());
            } else {
                Toast.makeText(homeFragment.getContext(), "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();
            }
        }
        homeFragment.fetchTrendPodcasts();
    }

    @Override
    public void onFailure(Call<TopPodcastersResponse> call, Throwable t) {
        // The null entry is stored but items is not rebuilt, so it appears only once a later
        // callback rebuilds items from the map.
        homeFragment.dataMap.put("followed_podcasters", null);
        homeFragment.fetchTrendPodcasts();
    }
}
