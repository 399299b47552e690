/*
 * Retrofit callback that refreshes the PodcastAdapter's feed listener when the server answers with
 * a body whose response code is 200.
 */
package app.podcast.ui;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRefreshCallback implements Callback<BaseResponse> {
    public final PodcastAdapter host;

    public ProfileRefreshCallback(PodcastAdapter host) {
        this.host = host;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // A missing body or any code other than 200 leaves the feed unchanged; a 200 calls
            // onRefresh.
            if (response.body().getResponse() == 200) {
                PodcastAdapter.getFeedListener(host).onRefresh();
            }
        }
    }

}
