/*
 * Handles the reply to a like sent from the home screen. A body whose response code is 200 reloads
 * trend podcasts, which in turn reloads post data. Any other code, or a network failure, hides the
 * shimmer and shows a connection toast.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeResponseCallback implements Callback<BaseResponse> {
    public final HomeFragment homeFragment;

    public LikeResponseCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // A reply without a body does nothing: no reload and no toast.
        if (response.body() != null) {
            if (response.body().getResponse() == 200) {
                homeFragment.fetchTrendPodcasts();
            } else {
                homeFragment.shimmerView.setVisibility(View.GONE);
                Toast.makeText(homeFragment.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        homeFragment.shimmerView.setVisibility(View.GONE);
        Toast.makeText(homeFragment.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
    }
}
