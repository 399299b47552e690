package app.podcast.ui;

import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a follow reply for FollowUsersAdapter. It acts only on a body with response code 200 and
 * status true, and everything else is silent.
 */
public class UserSearchFollowCallback implements Callback<BaseResponse> {

	public final FollowUsersAdapter host;

	public UserSearchFollowCallback(FollowUsersAdapter host) {
		this.host = host;
	}

	@Override
	public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
		if (response.body() != null) {
			boolean status = response.body().isStatus();
			if (response.body().getResponse() == 200) {
				if (status) {
					if (NetworkUtils.isNetworkAvailable(host.context)) {
						host.listener.onRefresh();
					} else {
						Toast.makeText(host.context, "No internet connection!!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onFailure(Call<BaseResponse> call, Throwable e) {
	}
}
