/*
 * Turns the reply to a report request into a short toast; with response code 200 the text depends
 * on the status flag. A null body, another code or a failure shows nothing. The toast uses the
 * Context of the CommonPodcastListAdapter given to the constructor.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the outcome of a report request started from CommonPodcastListAdapter.
 */
public class ReportResponseCallback implements Callback<BaseResponse> {

    public final CommonPodcastListAdapter fragment;

    public ReportResponseCallback(CommonPodcastListAdapter podcastAdapter) {
        this.fragment = podcastAdapter;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                // For example, code 200 with a false status shows "Report Unsuccessfully".
                String message = status ? "Report Successfully" : "Report Unsuccessfully";
                Toast.makeText(CommonPodcastListAdapter.getContext(fragment), message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
