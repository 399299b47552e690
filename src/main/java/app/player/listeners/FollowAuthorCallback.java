package app.player.listeners;

import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.service.MusicService;

import retrofit2.Response;

/**
 * Holds the service because a passing check hands straight over to its podcast fetch.
 */
public class FollowAuthorCallback implements retrofit2.Callback<BaseResponse> {

    public final MusicService service;

    public FollowAuthorCallback(MusicService service) {
        this.service = service;
    }

    /**
     * Invoked for a received HTTP response. <p> Note: An HTTP response may still indicate an application-level failure such as a 404 or 500. Call {@link Response#isSuccessful()} to determine if the response indicates success.
     */
    @Override
    public void onResponse(retrofit2.Call<BaseResponse> call, Response<BaseResponse> response) {

        // A null body, a code other than 200 or a false status ends with no feedback. Only a
        // passing server check followed by a failing network check shows the toast here.
        if (response.body() != null) {
            boolean message = response.body().isStatus();
            if (response.body().getResponse() == 200) {
                if (message) {
                    // The network is checked again on the device even after the server answered, and
                    // decides between fetching and the toast.
                    if (NetworkUtils.isNetworkAvailable(service.getApplicationContext())) {
                        service.fetchPodcastById();

                    } else {
                        Toast.makeText(service.getApplicationContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response.
     */
    @Override
    public void onFailure(retrofit2.Call<BaseResponse> call, Throwable t) {
        Toast.makeText(service.getApplicationContext(), "No internet connection!!", Toast.LENGTH_SHORT).show();

    }
}
