/*
 * Handles the notifications request for NotificationsFragment. Every response or failure first
 * stops and hides the shimmer placeholder. Only a body with response code 200 and status true
 * reaches showNotifications. A null body, any other code, a false status or a failure leaves the
 * list in the cleared state that fetchNotifications set.
 */
package app.fragments;

import android.view.View;

import com.android.penmyth.network.response.NotificationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationCallback implements Callback<NotificationResponse> {
    public final NotificationsFragment fragment;

    public NotificationCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call,
            Response<NotificationResponse> response) {
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            if (response.body().getResponse() != 200) {
                return;
            }
            if (status) {
                fragment.showNotifications(response.body());
            }
        }
    }

    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable e) {
        fragment.shimmerView.stopShimmer();
        fragment.shimmerView.setVisibility(View.GONE);
    }
}
