/*
 * Retrofit callback for an add-to-playlist request from PodcastAdapter. With a body whose response
 * code is 200, a true status sends an "update_playlist" broadcast and toasts success, and a false
 * status toasts "Operation Failed". Any other code, a null body or a failed call shows nothing.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAddToPlaylistCallback implements Callback<BaseResponse> {
    public final PodcastAdapter owner;

    public HomeAddToPlaylistCallback(PodcastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            int responseCode = response.body().getResponse();
            if (responseCode == 200) {
                String message = "Operation Failed";
                if (status) {
                    Intent intent = new Intent("update_playlist");
                    // setPackage limits the broadcast to this app's own package, so only its
                    // receivers for "update_playlist" get it.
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
