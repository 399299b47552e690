/*
 * Handles the reply to a create-playlist request, since the adapter hands this shared instance to
 * each such call. A toast appears only when a body is present and its response field is 200.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCreatePlaylistCallback implements Callback<BaseResponse> {
    public final DownloadListAdapter adapter;

    public DownloadCreatePlaylistCallback(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if(response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                String message = "Operation Performed Successfully";
                // A false status swaps in the failure text, and only a true status sends the
                // "update_playlist" broadcast.
                if (!status) {
                    message = "Operation Failed";
                } else {
                    Intent interactionIntent = new Intent("update_playlist");
                    // setPackage limits delivery to receivers in this app's own package.
                    interactionIntent.setPackage(DownloadListAdapter.getContext(adapter).getPackageName());
                    DownloadListAdapter.getContext(adapter).sendBroadcast(interactionIntent);
                }
                Toast.makeText(DownloadListAdapter.getContext(adapter), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Network failures are swallowed, so no toast or broadcast follows.
     */
    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
