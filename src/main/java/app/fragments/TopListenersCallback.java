/*
 * Stores the top-listeners section of the home screen chain, then starts the followed-podcasters
 * request. The section is written only when data is present, so missing data leaves no placeholder
 * key for it.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.network.response.TopListenersData;
import com.android.penmyth.network.response.TopListenersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopListenersCallback implements Callback<TopListenersResponse> {
    public final HomeFragment homeFragment;

    public TopListenersCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<TopListenersResponse> call, Response<TopListenersResponse> response) {
        if (response.body() != null) {
            TopListenersResponse topListenersResponse = response.body();
            if (topListenersResponse.isStatus()) {
                TopListenersData topListenersData = topListenersResponse.getTopListenersData();
                if (topListenersData != null) {
                    homeFragment.dataMap.put("top_listener", topListenersData);
                }
                // Rows are refilled from the map but not redrawn here; a later callback calls
                // notifyDataSetChanged.
                homeFragment.items.clear();
                homeFragment.items.addAll(homeFragment.dataMap.entrySet());
            } else {
                Toast.makeText(homeFragment.getContext(), "Unable to fetch top listeners", Toast.LENGTH_SHORT).show();
            }
            // This sits inside the body check, so a reply with no body ends the chain here, while
            // a network failure still continues it.
            homeFragment.fetchFollowedPodcasters();
        }
    }

    @Override
    public void onFailure(Call<TopListenersResponse> call, Throwable t) {
        homeFragment.fetchFollowedPodcasters();
    }
}
