/*
 * Reports the outcome of a playlist request made from PodcastAdapter. A body whose response code
 * is 200 produces a toast. When its status is also true, an update_playlist broadcast limited to
 * this app's package is sent before the toast.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistOperationCallback implements Callback<BaseResponse> {
    public final PodcastAdapter owner;

    public PlaylistOperationCallback(PodcastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // A null body, or a response code other than 200, ends here with no toast and no
        // broadcast.
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            int responseCode = response.body().getResponse();
            if (responseCode == 200) {
                String message = "Operation Failed";
                if (status) {
                    Intent intent = new Intent("update_playlist");
                    intent.setPackage(PodcastAdapter.getContext(owner).getPackageName());
                    PodcastAdapter.getContext(owner).sendBroadcast(intent);
                    message = "Operation Performed Successfully";
                }
                Toast.makeText(PodcastAdapter.getContext(owner), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
    }
}
