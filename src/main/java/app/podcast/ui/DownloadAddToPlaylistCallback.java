/*
 * Handles the server reply to an add-to-playlist request made from the download list. A body with
 * code 200 leads to a success or failure toast, and success also broadcasts update_playlist. The
 * adapter is used only for its context.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadAddToPlaylistCallback implements Callback<BaseResponse> {
    public final DownloadListAdapter adapter;

    public DownloadAddToPlaylistCallback(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // A missing body or a response code other than 200 shows nothing. Network failures also
        // show nothing.
        if(response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                // The message starts as the success text and is replaced only when status is
                // false.
                String message = "Operation Performed Successfully";
                if (!status) {
                    message = "Operation Failed";
                } else {
                    // Only a true status broadcasts update_playlist. setPackage limits delivery to
                    // receivers inside this app.
                    Intent interactionIntent = new Intent("update_playlist");
                    interactionIntent.setPackage(DownloadListAdapter.getContext(adapter).getPackageName());
                    DownloadListAdapter.getContext(adapter).sendBroadcast(interactionIntent);
                }
                // A 200 response shows this toast for both outcomes, and on success it comes after
                // the broadcast is sent.
                Toast.makeText(DownloadListAdapter.getContext(adapter), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
