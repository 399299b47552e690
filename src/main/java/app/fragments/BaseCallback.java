package app.fragments;

import android.view.View;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reloads podcasts via dispatchLoadPodcasts only for response code 200 with status true. Every
 * response and every failure hides the progress bar; failures trigger nothing else.
 */
public class BaseCallback implements Callback<BaseResponse> {
    public final PodcastFragment fragment;

    public BaseCallback(PodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        PodcastFragment.getProgressBar(fragment).setVisibility(View.GONE);
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() != 200) {
                return;
            }
            if (status) {
                PodcastFragment.dispatchLoadPodcasts(fragment);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        PodcastFragment.getProgressBar(fragment).setVisibility(View.GONE);
    }
}
