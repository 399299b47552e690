/*
 * Handles the reply to the explore screen's top-podcasters request, then starts the next load with
 * the fragment's fetchWallpapers. Both paths first stop and hide the shimmer placeholder. When the
 * status is true, the data is stored in the fragment's cache under "top_podcasters" and the item
 * list is rebuilt from every cache entry, so sections stored by other replies stay on screen. A
 * false status or a failed call shows a toast instead.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.TopPodacstersData;
import com.android.penmyth.network.response.TopPodcastersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreTopPodcastersCallback implements Callback<TopPodcastersResponse> {

    public final ExploreFragment fragment;

    public ExploreTopPodcastersCallback(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<TopPodcastersResponse> call,
                           Response<TopPodcastersResponse> response) {
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
        // Retrofit gives no body for a non-2xx reply; in that case nothing is shown and
        // fetchWallpapers is not called, so the chain of loads stops here.
        if (response.body() != null) {
            TopPodcastersResponse apiResponse = response.body();
            if (apiResponse.isStatus()) {
                TopPodacstersData podacstersData = apiResponse.getPodacstersData();
                // A null data object keeps whatever "top_podcasters" entry was cached before, but
                // the list is still rebuilt and redrawn.
                if (podacstersData != null) {
                    fragment.cache.put("top_podcasters", podacstersData);
                }
                fragment.items.clear();
                fragment.items.addAll(fragment.cache.entrySet());
                fragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(fragment.getContext(), "Unable to fetch top podcasters",
                    Toast.LENGTH_SHORT).show();
            }
            // Fetch Wallpapers
            fragment.fetchWallpapers();
        }
    }

    @Override
    public void onFailure(Call<TopPodcastersResponse> call, Throwable t) {
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
        Toast.makeText(fragment.getContext(), "Unable to fetch top podcasters",
            Toast.LENGTH_SHORT).show();
        // Fetch Wallpapers
        fragment.fetchWallpapers();
    }
}
