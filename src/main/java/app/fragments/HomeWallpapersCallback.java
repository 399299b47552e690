/*
 * Handles the home screen's wallpaper reply, then calls fetchTrendingSongs after a failure or any
 * reply with a body. Only a non-empty list replaces the "channels_list" entry in dataMap. The item
 * list is rebuilt from the whole map, so other sections stay.
 */
package app.fragments;

import com.android.penmyth.network.response.WallpaperResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeWallpapersCallback implements Callback<WallpaperResponse> {
    public final HomeFragment homeFragment;

    public HomeWallpapersCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<WallpaperResponse> call, Response<WallpaperResponse> response) {
        if (response.body() != null) {
            WallpaperResponse wallpaperResponse = response.body();
            if (wallpaperResponse.getWallpapersData().size() != 0) {
                homeFragment.dataMap.put("channels_list", wallpaperResponse);
            }

            homeFragment.items.clear();
            homeFragment.items.addAll(homeFragment.dataMap.entrySet());
            homeFragment.adapter.notifyDataSetChanged();

            homeFragment.fetchTrendingSongs();
        }

    }

    @Override
    public void onFailure(Call<WallpaperResponse> call, Throwable t) {
        // On failure the list is left untouched and the next load still runs.
        homeFragment.fetchTrendingSongs();
    }
}
