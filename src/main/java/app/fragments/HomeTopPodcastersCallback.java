/*
 * Handles the home screen's top-podcasters reply, then calls fetchWallpapers to start the next
 * load. Both paths first stop and hide the shimmer. When the status is true, the data goes into
 * the fragment's dataMap under "top_podcasters". The item list is then cleared and refilled from
 * every map entry, so sections added by other replies are kept. A false status or a failed call
 * shows a toast. A reply without a body, as Retrofit gives for non-2xx codes, calls nothing
 * further.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.TopPodcastersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeTopPodcastersCallback implements Callback<TopPodcastersResponse> {
    public final HomeFragment homeFragment;

    public HomeTopPodcastersCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<TopPodcastersResponse> call, Response<TopPodcastersResponse> response) {
        homeFragment.shimmerView.stopShimmer();
        homeFragment.shimmerView.setVisibility(View.GONE);
        if (response.body() != null) {
            TopPodcastersResponse topPodcastersResponse = response.body();
            if (topPodcastersResponse.isStatus()) {
                TopPodacstersData topPodacstersData = topPodcastersResponse.getPodacstersData();
                // If the data is null, any earlier "top_podcasters" entry stays in the map and is
                // shown again.
                if (topPodacstersData != null) {
                    homeFragment.dataMap.put("top_podcasters", topPodacstersData);
                }
                homeFragment.items.clear();
                homeFragment.items.addAll(homeFragment.dataMap.entrySet());
                homeFragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(homeFragment.getContext(), "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();
            }
            homeFragment.fetchWallpapers();
        }
    }

    @Override
    public void onFailure(Call<TopPodcastersResponse> call, Throwable t) {
        homeFragment.shimmerView.stopShimmer();
        homeFragment.shimmerView.setVisibility(View.GONE);
        Toast.makeText(homeFragment.getContext(), "Unable to fetch top podcasters", Toast.LENGTH_SHORT).show();
        homeFragment.fetchWallpapers();
    }
}
