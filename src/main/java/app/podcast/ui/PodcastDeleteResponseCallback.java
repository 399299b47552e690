/*
 * Handles the reply to a podcast delete request from PodcastAdapter. With response code 200 it
 * always shows a toast. When the status is also true, it first calls onRefresh on the adapter's
 * feed listener and then reports success.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastDeleteResponseCallback implements Callback<BaseResponse> {

    public final PodcastAdapter fragment;

    public PodcastDeleteResponseCallback(PodcastAdapter homeAdapter) {
        this.fragment = homeAdapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // Code 200 with a false status shows "Operation Failed". Any other code, a null body
            // or a failure shows nothing.
            if (response.body().getResponse() == 200) {
                String message = "Operation Failed";
                if (status) {
                    // Only a true status triggers this refresh, and it runs before the toast is
                    // built.
                    PodcastAdapter.getFeedListener(fragment).onRefresh();
                    message = "Podcast deleted successfully";
                }
                Toast.makeText(PodcastAdapter.getContext(fragment), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
