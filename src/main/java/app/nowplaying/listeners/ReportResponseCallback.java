/*
 * Retrofit callback for a report request that toasts the outcome. Only a body with response code
 * 200 produces a toast, and its status flag picks the wording; other codes, an empty body and
 * failures show nothing.
 */
package app.nowplaying.listeners;

import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportResponseCallback implements Callback<BaseResponse> {
    public final NowPlayingView playerView;

    public ReportResponseCallback(NowPlayingView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                // For example, code 200 with status false still shows a toast, reading "Report
                // Unsuccessfully".
                String message = status ? "Report Successfully" : "Report Unsuccessfully";
                Toast.makeText(playerView.context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
