/*
 * Logs the outcome of reporting a play count, judged by the response code in the body; network
 * failures and empty bodies log nothing.
 */
package app.player.listeners;

import android.util.Log;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.service.MusicService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link Callback} that logs the result of reporting a play count.
 */
public class PlayCountCallback implements Callback<BaseResponse> {


    /**
     * The service argument is accepted but not stored.
     */
    public PlayCountCallback(MusicService service) {
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        BaseResponse playCountResponse = response.body();
        if (playCountResponse != null) {
            boolean isMessage = playCountResponse.isStatus();
            // Only a body response code of 200 logs success; any other code logs an API error.
            if (response.body().getResponse() == 200) {
                Log.d(MusicService.TAG, "Play count Response status : " + "send successfully");
            } else
                Log.d(MusicService.TAG, "Play count Response : " + "Error in API");


        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        /*no-op*/

    }

}
