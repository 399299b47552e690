/*
 * Reports the outcome of a playlist request made from the now-playing view. A body with response
 * code 200 gives a toast, and when status is also true it first broadcasts "update_playlist" so
 * that playlist views can reload. A null body, any other code or a transport failure leaves the
 * screen unchanged.
 */
package app.nowplaying.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a result toast only when a body arrives with response code 200.
 */
public class CreatePlaylistCallback implements Callback<BaseResponse>  {
    public final NowPlayingView nowPlayingView;

    public CreatePlaylistCallback(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }
    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // message is only assigned inside the 200 branch, where both paths set it before the toast
        // reads it.
        String message;
        if (response.body() != null) {
            // status is read before the code check but is only used once the code is 200; for
            // example, code 200 with status false toasts "Operation Failed" and sends no
            // broadcast.
            boolean status = response.body().isStatus();
            int apiResponse = response.body().getResponse();
            if (apiResponse == 200) {
                if (status) {
                    Intent intent = new Intent("update_playlist");
                    // Limiting the broadcast to this package keeps it inside the app.
                    intent.setPackage(nowPlayingView.context.getPackageName());
                    nowPlayingView.context.sendBroadcast(intent);
                    message = "Operation Performed Successfully";
                } else {
                    message = "Operation Failed";
                }
                Toast.makeText(nowPlayingView.context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * A transport failure is ignored, with no toast and no broadcast.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }

}
