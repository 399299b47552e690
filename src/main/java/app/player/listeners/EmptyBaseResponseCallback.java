package app.player.listeners;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link Callback} that doesn't care about receiving a success or failure, so simply exists in
 * order to provide somewhere for the {@link Call} to be enqueued.
 */
public class EmptyBaseResponseCallback implements Callback<BaseResponse> {

    /**
     * Both outcomes are ignored, so enqueueing with this callback sends the request with no
     * follow-up work on the device.
     */
    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        /*no-op*/
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        /*no-op*/
    }

}
