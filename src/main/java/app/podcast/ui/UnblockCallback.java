/*
 * Handles the Retrofit result of an unblock request for a profile adapter by showing a status
 * toast and then calling the adapter's listener. Every path, including failure, ends in exactly
 * one sendSms call with an empty argument.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import common.util.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnblockCallback implements Callback<BaseResponse> {
    public final ProfileAdapter owner;

    public UnblockCallback(ProfileAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // A null body, as Retrofit gives for an HTTP error, skips the toasts and goes straight to
        // the final call. A body code of 200 shows success; with a network it calls the listener
        // and returns early, so the listener is not called twice.
        if (response.body() != null) {
            if (response.body().getResponse() == 200) {
                Toast.makeText(ProfileAdapter.getContext(owner), "Action completed successfully", Toast.LENGTH_SHORT).show();
                if (NetworkUtils.isNetworkAvailable(ProfileAdapter.getContext(owner))) {
                    ProfileAdapter.getListener(owner).sendSms("");
                    return;
                } else {
                    Toast.makeText(ProfileAdapter.getContext(owner), "No internet connection!!", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(ProfileAdapter.getContext(owner), "Please try again after some time", Toast.LENGTH_SHORT).show();
        }
        ProfileAdapter.getListener(owner).sendSms("");
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        ProfileAdapter.getListener(owner).sendSms("");
    }
}
