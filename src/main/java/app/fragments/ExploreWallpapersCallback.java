/*
 * Handles the explore screen's wallpaper reply, then calls fetchHashTags after a failure or a
 * reply with a body. A non-empty list is cached under "channels_list"; an empty list leaves any
 * earlier entry, and the item list is rebuilt from the whole cache either way.
 */
package app.fragments;

import com.android.penmyth.network.response.WallpaperResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreWallpapersCallback implements Callback<WallpaperResponse> {

    public final ExploreFragment fragment;

    public ExploreWallpapersCallback(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<WallpaperResponse> call,
                           Response<WallpaperResponse> response) {
        if (response.body() != null) {
            WallpaperResponse apiResponse = response.body();
            if (apiResponse.getWallpapersData().size() != 0) {
                fragment.cache.put("channels_list", apiResponse);
            }
            fragment.items.clear();
            fragment.items.addAll(fragment.cache.entrySet());
            fragment.adapter.notifyDataSetChanged();
            // Fetch hash tags
            fragment.fetchHashTags();
        }
    }

    @Override
    public void onFailure(Call<WallpaperResponse> call, Throwable t) {
        // A failed call leaves the list as it is and still moves on to the next load.
        fragment.fetchHashTags();
    }
}
