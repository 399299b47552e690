package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistUpdateCallback22 implements Callback<BaseResponse> {
    public final PlaylistDialog adapter;

    public PlaylistUpdateCallback22(PlaylistDialog adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if(response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                String message = "Operation Performed Successfully";
                if (!status) {
                    message = "Operation Failed";
                } else {
                    Intent interactionIntent = new Intent("update_playlist");
                    interactionIntent.setPackage(PlaylistDialog.getContext(adapter).getPackageName());
                    PlaylistDialog.getContext(adapter).sendBroadcast(interactionIntent);
                }
                Toast.makeText(PlaylistDialog.getContext(adapter), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
