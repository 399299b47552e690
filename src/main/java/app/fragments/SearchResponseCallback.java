/*
 * Handles a BaseResponse for HashtagSearchFragment. The progress bar is hidden on every outcome,
 * and a reply whose response code is 200 makes the host SearchActivity fetch its search results
 * again.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.activities.SearchActivity;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResponseCallback implements Callback<BaseResponse> {
    
    public final HashtagSearchFragment fragment;
    
    public SearchResponseCallback(HashtagSearchFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(Call<BaseResponse> call,
                           Response<BaseResponse> response) {
        fragment.progressBar.setVisibility(View.GONE);
        if (response.body() != null) {
            BaseResponse baseResponse = response.body();
            if (baseResponse.getResponse() == 200) {
                SearchActivity activity = fragment.activity;
                // The fragment's activity field may be null, in which case nothing is fetched
                // again.
                if (activity != null) {
                    activity.fetchSearchResults();
                }
            }
        }
    }
    
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        fragment.progressBar.setVisibility(View.GONE);
        // Skips the toast once the fragment is no longer attached to a context.
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
