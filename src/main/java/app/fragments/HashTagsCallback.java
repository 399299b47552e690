/*
 * Handles the hash-tags response for ExploreFragment by adding each tag group that has podcasts to
 * the fragment's cache, then republishing the whole cache as the fragment's items.
 */
package app.fragments;

import android.widget.Toast;

import com.android.penmyth.network.response.HashTagsResponse;
import com.android.penmyth.network.response.HashTagsValues;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HashTagsCallback implements Callback<HashTagsResponse> {

    public final ExploreFragment fragment;

    public HashTagsCallback(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<HashTagsResponse> call,
                           Response<HashTagsResponse> response) {
        // A null body, as Retrofit gives for an unsuccessful reply, leaves the screen unchanged.
        if (response.body() != null) {
            HashTagsResponse apiResponse = response.body();
            if (apiResponse.isStatus()) {
                ArrayList<HashTagsValues> list = apiResponse.getHashTagsValues();
                // An empty tag list leaves items and the adapter as they were.
                if (list.size() != 0) {
                    for (HashTagsValues values: list) {
                        // Groups without podcasts are skipped and use up no key number. Example:
                        // with pageNumber 1 and groups of sizes 3, 0 and 2, the keys are
                        // hash_tags_list_1 and hash_tags_list_2.
                        if (values.getPodcastValues().size() != 0) {
                            fragment.cache.put(new StringBuilder("hash_tags_list_").append(fragment.pageNumber).toString(), values);
                            fragment.pageNumber ++;
                        }
                    }
                    // Reset so the next response numbers its keys from 1 again and overwrites the
                    // same keys.
                    fragment.pageNumber = 1;
                    fragment.items.clear();
                    // items receives the Map.Entry objects themselves, in the cache's insertion
                    // order.
                    fragment.items.addAll(fragment.cache.entrySet());
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(fragment.getContext(),
                    "Unable to fetch hash tags data",
                    Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<HashTagsResponse> call, Throwable t) {

    }
}
