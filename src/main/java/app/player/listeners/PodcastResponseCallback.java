package app.player.listeners;

import com.android.penmyth.network.response.PodcastResponse;
import com.android.penmyth.service.MusicService;

import retrofit2.Response;

public class PodcastResponseCallback implements retrofit2.Callback<PodcastResponse> {

    public final MusicService service;

    public PodcastResponseCallback(MusicService service) {
        this.service = service;
    }

    @Override
    public void onResponse(retrofit2.Call<PodcastResponse> call, Response<PodcastResponse> response) {

        // Only a non-null body with code 200 and a true status reaches the service. Every other
        // response, and any failure, is dropped with no notice.
        if (response.body() != null) {
            boolean message = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                if (message) {
                    // The service is passed in explicitly because the handler is static.
                    MusicService.applyPodcastResponse(service, response.body());

                }
            }
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(retrofit2.Call<PodcastResponse> call, Throwable t) {
        /*no-op*/
    }
}
