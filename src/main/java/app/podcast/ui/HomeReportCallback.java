/*
 * Retrofit callback for a report sent from PodcastAdapter. A body with response code 200 shows a
 * toast, using the adapter's context, whose text is chosen by isStatus(). A null body, any other
 * code or a failed call shows nothing.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeReportCallback implements Callback<BaseResponse> {
    public HomeReportCallback(PodcastAdapter owner) {
        this.owner = owner;
    }

    public final PodcastAdapter owner;

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            final boolean isSuccess = response.body().isStatus();
            // Example: code 200 with status true toasts "Report Successfully"; for any other code
            // the status is ignored.
            if (response.body().getResponse() == 200) {
                String reportText = isSuccess ? "Report Successfully" :
                        "Report Unsuccessfully";
                Toast.makeText(PodcastAdapter.getContext(owner), reportText,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
