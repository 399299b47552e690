/*
 * Handles the result of each follow request from ChannelAdapter. A successful body makes the
 * adapter's listener run sendSms, and a failed call shows a retry toast. No channel data is
 * changed here.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import common.util.NetworkUtils;

public class ChannelFollowCallback implements Callback<BaseResponse>{
    public final ChannelAdapter adapter;

    public ChannelFollowCallback(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // The listener is notified only when the body has code 200 and a true status. Any other
        // response does nothing; a network failure shows a short message.
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                if(status){
                    // Connectivity is checked again when the response arrives. If it has dropped,
                    // a toast is shown instead of calling the listener.
                    if(NetworkUtils.isNetworkAvailable(ChannelAdapter.getContext(adapter))){
                        ChannelAdapter.getListener(adapter).sendSms("");
                    }else {
                        Toast.makeText(ChannelAdapter.getContext(adapter), "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        // Retrofit calls this for transport errors or an exception while building the request or
        // reading the reply. It is not called for a non-200 code inside the body.
        Toast.makeText(ChannelAdapter.getContext(adapter), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
    }
}
