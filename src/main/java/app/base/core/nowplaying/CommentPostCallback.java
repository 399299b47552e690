package app.base.core.nowplaying;

import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to a comment posted from the player's inline comment box. On code 200 it shows the result
 * and refetches the podcast so the comment count updates; a failed call changes nothing.
 */
public class CommentPostCallback implements Callback<BaseResponse> {

    public final NowPlayingView playerView;

    public CommentPostCallback(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null && response.body().getResponse() == 200) {
            Toast.makeText(playerView.context, response.body().isStatus() ? "Comment posted successfully!!" : "Try again later!!", Toast.LENGTH_SHORT).show();
            playerView.fetchPodcast(playerView.podcast.getPodcastId());
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
