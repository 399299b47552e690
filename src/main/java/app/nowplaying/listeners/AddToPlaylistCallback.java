/*
 * Reply to an add-to-playlist request made from the player view. Only a reply whose body carries
 * code 200 has any effect: a true status broadcasts "update_playlist" and toasts success, a false
 * status toasts failure. A missing body, any other code or a failed call does nothing at all.
 */
package app.nowplaying.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddToPlaylistCallback implements Callback<BaseResponse> {

    public final NowPlayingView playerView;

    /**
     * Constructor
     *
     * @param playerView the nowplaying view
     */
    public AddToPlaylistCallback(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                String message;
                if (status) {
                    Intent playlistUpdateIntent = new Intent("update_playlist");
                    // The package restriction delivers the broadcast only to receivers inside this
                    // app.
                    playlistUpdateIntent.setPackage(playerView.context.getPackageName());
                    playerView.context.sendBroadcast(playlistUpdateIntent);
                    message = "Operation Performed Successfully";
                } else {
                    message = "Operation Failed";
                }
                Toast.makeText(playerView.context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }
}
