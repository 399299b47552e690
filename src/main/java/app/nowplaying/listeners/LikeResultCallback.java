/*
 * Retrofit callback for a BaseResponse request. For any response with a body, it asks the view to
 * fetch the current podcast again by its id. Before that, when the code is 200 and the podcast's
 * uploader id equals the stored customer id, it also calls the view's onReset callback. Failures
 * are ignored.
 */
package app.nowplaying.listeners;

import app.database.AppPreferences;
import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeResultCallback implements Callback<BaseResponse> {

    public final NowPlayingView playerView;

    public LikeResultCallback(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {

            if (response.body().getResponse() == 200) {
                if (playerView.podcast.getUserPodcastData().getId() == AppPreferences.getInstance(playerView.context).getCustomerId())
                    playerView.viewCallbacks.onReset();
            }
            playerView.fetchPodcast(playerView.podcast.getPodcastId());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
