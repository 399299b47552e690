/*
 * Adds the trending-songs section to the home screen's shared map, redraws the rows, then starts
 * the top-listeners request. fetchTrendingSongs, whose reply lands here, is also called on a
 * refresh_download_list broadcast, so that broadcast reloads every section after this one.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.models.TrendingSongData;
import com.android.penmyth.models.TrendingSongsResponse;
import com.android.penmyth.network.response.PodcastValues;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingSongsCallback implements Callback<TrendingSongsResponse> {
    public final HomeFragment homeFragment;

    public TrendingSongsCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<TrendingSongsResponse> call, Response<TrendingSongsResponse> response) {
        if (response.body() != null) {
            TrendingSongsResponse trendingSongsResponse = response.body();
            if (trendingSongsResponse.isStatus()) {
                TrendingSongData songData = trendingSongsResponse.getTrendingSongData();
                ArrayList<PodcastValues> posts = new ArrayList<>();
                for (PodcastValues values : songData.getPodcastValues()) {
                    // Each song is flagged as not a normal podcast inside songData's own list;
                    // posts holds the same objects and serves only to count them.
                    values.setNormalPodcast(false);
                    posts.add(values);
                }

                // An empty song list writes nothing, so the key stays absent or keeps a value
                // stored by an earlier reply.
                if (posts.size() != 0) {
                    homeFragment.dataMap.put("trending_songs", songData);
                }
                homeFragment.items.clear();
                homeFragment.items.addAll(homeFragment.dataMap.entrySet());
                homeFragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(homeFragment.getContext(), "Unable to fetch trending songs", Toast.LENGTH_SHORT).show();
            }
            // Runs only when a body is present; a reply with no body ends the chain, whereas
            // onFailure continues it.
            homeFragment.fetchTopListeners();
        }
    }

    @Override
    public void onFailure(Call<TrendingSongsResponse> call, Throwable t) {
        homeFragment.fetchTopListeners();
    }
}
