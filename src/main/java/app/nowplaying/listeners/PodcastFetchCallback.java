/*
 * Retrofit callback that passes a fetched podcast to the player view for display only when all
 * three hold: the body exists, its response code is 200 and its status flag is true. Any other
 * response, and any failure, leaves the view unchanged.
 */
package app.nowplaying.listeners;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastFetchCallback implements Callback<PodcastResponse> {
    public final NowPlayingView playerView;

    public PodcastFetchCallback(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onResponse(
            Call<PodcastResponse> call,
            Response<PodcastResponse> response
    ) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200 && status) {
                playerView.showFetchedPodcast(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<PodcastResponse> call, Throwable t) {

    }
}
