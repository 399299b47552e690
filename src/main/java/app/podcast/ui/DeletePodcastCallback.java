/*
 * Handles the server's reply to a podcast delete request made for a CommonPodcastListAdapter,
 * reaching the adapter's context and podcast listener through its static accessors. A successful
 * delete refreshes the list and a toast reports the outcome.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeletePodcastCallback implements Callback<BaseResponse> {
    public final CommonPodcastListAdapter host;

    public DeletePodcastCallback(CommonPodcastListAdapter host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // Only a body whose response code is 200 gives any feedback; a missing body or any
            // other code shows nothing.
            if (response.body().getResponse() == 200) {
                String message = "Operation Failed";
                // The status flag picks the message, and only a true status triggers the refresh,
                // so the list reloads without the deleted podcast.
                if (status) {
                    CommonPodcastListAdapter.getPodcastListener(host).onRefresh();
                    message = "Podcast deleted successfully";
                }
                Toast.makeText(CommonPodcastListAdapter.getContext(host), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
