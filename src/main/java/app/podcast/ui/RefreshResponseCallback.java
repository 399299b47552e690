/*
 * Retrofit callback that, when the server's reply reports success, asks the PlaylistAdapter's
 * refresh listener to reload, provided the device is online.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;
import common.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefreshResponseCallback implements Callback<BaseResponse> {
    public final PlaylistAdapter owner;

    public RefreshResponseCallback(final PlaylistAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Retrofit leaves body() null for unsuccessful HTTP responses, so only a successful reply
        // is examined.
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // The body's own response code must equal 200 and its status flag must be true; a body
            // with code 200 but status false does nothing.
            if (response.body().getResponse() == 200 && status) {
                // Connectivity is checked before refreshing; when offline, a toast is shown
                // instead.
                if (NetworkUtils.isNetworkAvailable(PlaylistAdapter.getContext(owner))) {
                    PlaylistAdapter.getListener(owner).onRefresh();
                } else {
                    Toast.makeText(PlaylistAdapter.getContext(owner), "Unable to refresh data, please" +
                            " check " +
                            "internet connection", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
