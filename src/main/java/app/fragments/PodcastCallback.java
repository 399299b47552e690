/*
 * Handles the podcast list response for PodcastFragment. Any response hides the progress bar, and
 * a body with code 200 and status true goes to dispatchPodcastUpdate. broadcastPlayPosition runs
 * after a null body or any code-200 body, but a code other than 200 returns before it. A failure
 * hides the progress bar and shows a toast only while the fragment still has a context.
 */
package app.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastResponse;

import app.player.MusicPlayerController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastCallback implements Callback<PodcastResponse> {
    public final PodcastFragment fragment;

    public PodcastCallback(PodcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PodcastResponse> call, Response<PodcastResponse> response) {
        PodcastFragment.getProgressBar(fragment).setVisibility(View.GONE);
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() != 200) {
                return;
            }
            if (status) {
                PodcastResponse body = response.body();
                PodcastFragment.dispatchPodcastUpdate(fragment, body);
            }
        }
        MusicPlayerController.INSTANCE.broadcastPlayPosition();
    }

    @Override
    public void onFailure(Call<PodcastResponse> call, Throwable t) {
        PodcastFragment.getProgressBar(fragment).setVisibility(View.GONE);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
