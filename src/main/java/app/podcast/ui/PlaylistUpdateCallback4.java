package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistUpdateCallback4 implements Callback<BaseResponse> {
    public final PodcastAdapter adapter;

    public PlaylistUpdateCallback4(PodcastAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // A missing body or a response code other than 200 shows nothing. Network failures also
        // show nothing.
        if(response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                String message = "Operation Performed Successfully";
                if (!status) {
                    message = "Operation Failed";
                } else {
                    // Only a true status broadcasts update_playlist. setPackage limits delivery to
                    // receivers inside this app.
                    Intent interactionIntent = new Intent("update_playlist");
                    interactionIntent.setPackage(PodcastAdapter.getContext(adapter).getPackageName());
                    PodcastAdapter.getContext(adapter).sendBroadcast(interactionIntent);
                }
                Toast.makeText(PodcastAdapter.getContext(adapter), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
