/*
 * Serves as the Retrofit callback for calls that return BaseResponse; its constructor takes an
 * adapter, and both the response and failure handlers return without acting.
 */
package app.podcast.ui;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationCallback implements Callback<BaseResponse> {
    public NotificationCallback(NotificationsAdapter adapter) {

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {


    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
