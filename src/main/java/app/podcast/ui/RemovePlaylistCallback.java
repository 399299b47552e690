/*
 * Retrofit callback for a playlist removal made from a PodcastListAdapter. On a 200 reply it shows
 * a toast, broadcasts "update_playlist" when the server reports success, and then refreshes the
 * adapter's list.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemovePlaylistCallback implements Callback<BaseResponse> {
    public final PodcastListAdapter playlistFragment;

    public RemovePlaylistCallback(PodcastListAdapter podcastListAdapter) {
        this.playlistFragment = podcastListAdapter;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // A missing body or any other code produces no toast, no broadcast and no refresh.
            if (response.body().getResponse() == 200) {
                String message = "Removed Unsuccessfully";
                if (status) {
                    message = "Removed Successfully";
                    // setPackage limits the broadcast to this app's own package, so only in-app
                    // receivers registered for "update_playlist" get it.
                    Intent intent = new Intent("update_playlist");
                    intent.setPackage(PodcastListAdapter.getContext(playlistFragment).getPackageName());
                    PodcastListAdapter.getContext(playlistFragment).sendBroadcast(intent);
                }
                Toast.makeText(PodcastListAdapter.getContext(playlistFragment), message, Toast.LENGTH_SHORT).show();
                // Once the code is 200, the refresh runs whether the status was true or false.
                PodcastListAdapter.getRefreshListener(playlistFragment).onRefresh();
            }
        }
    }
}
