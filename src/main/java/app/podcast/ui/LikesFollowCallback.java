/*
 * Retrofit callback for a follow request made from LikesAdapter. A successful reply calls the
 * adapter's listener with an empty string, and a failed call shows a toast.
 */
package app.podcast.ui;

import android.widget.Toast;

import common.util.NetworkUtils;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follow reply for LikesAdapter. On code 200 with a true status the adapter's listener reloads
 * the likes; anything else, including a network failure, does nothing.
 */
public class LikesFollowCallback implements Callback<BaseResponse> {
    public final LikesAdapter adapter;

    public LikesFollowCallback(LikesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // All three must hold: a non-null body, a response field of 200 and a true status. For
        // example, 200 with a false status does nothing.
        if (response.body() != null && response.body().getResponse() == 200 && response.body().isStatus()) {
            // Connectivity is checked again when the reply arrives. When offline, a toast replaces
            // the listener call.
            if (NetworkUtils.isNetworkAvailable(LikesAdapter.getContext(adapter))) {
                LikesAdapter.getListener(adapter).sendSms("");
            } else {
                Toast.makeText(LikesAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Every transport failure gets the same connection message, whatever the throwable holds.
        Toast.makeText(LikesAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
    }
}
