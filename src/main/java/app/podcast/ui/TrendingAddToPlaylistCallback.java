/*
 * Retrofit callback for TrendingPodcastAdapter's add-to-playlist request. When the body is present
 * and its response code is 200, it shows a success or failure toast based on the status flag, and
 * on success it also sends an "update_playlist" broadcast. Other responses and failures give no
 * feedback.
 */
package app.podcast.ui;

import android.content.Intent;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingAddToPlaylistCallback implements Callback<BaseResponse> {

	public final TrendingPodcastAdapter host;

	public TrendingAddToPlaylistCallback(TrendingPodcastAdapter host) {
		this.host = host;
	}

	@Override
	public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
		if (response.body() != null) {
			boolean status = response.body().isStatus();
			if (response.body().getResponse() == 200) {
				String message;
				if (status) {
					Intent intent = new Intent("update_playlist");
					// setPackage limits the broadcast to receivers in this app's own package.
					intent.setPackage(TrendingPodcastAdapter.getContext(host).getPackageName());
					TrendingPodcastAdapter.getContext(host).sendBroadcast(intent);
					message = "Operation Performed Successfully";
				} else {
					message = "Operation Failed";
				}
				Toast.makeText(TrendingPodcastAdapter.getContext(host), message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Call<BaseResponse> call, Throwable e) {
	}
}
