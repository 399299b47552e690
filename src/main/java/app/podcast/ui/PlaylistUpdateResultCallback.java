/*
 * Handles the result of a playlist change call made through Retrofit. Only a non-null body whose
 * response code is 200 is acted on: status true sends a package-scoped update_playlist broadcast
 * and a success toast, and status false shows a failure toast.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistUpdateResultCallback implements Callback<BaseResponse> {
    private final CommonPodcastListAdapter owner;

    public PlaylistUpdateResultCallback(CommonPodcastListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (null != response.body()) {
            boolean status = response.body().isStatus();
            // Other response codes show no toast, even when status is true.
            if (response.body().getResponse() == 200) {
                String message;
                if (status) {
                    message = "Operation Performed Successfully";
                    Intent intent = new Intent("update_playlist");
                    // setPackage limits delivery to receivers inside this app, so other apps do
                    // not receive the playlist update broadcast.
                    intent.setPackage(CommonPodcastListAdapter.getContext(owner).getPackageName());
                    CommonPodcastListAdapter.getContext(owner).sendBroadcast(intent);
                } else {
                    message = "Operation Failed";
                }
                Toast.makeText(CommonPodcastListAdapter.getContext(owner), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
