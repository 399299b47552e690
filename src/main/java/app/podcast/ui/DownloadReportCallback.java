/*
 * Retrofit callback for a report request made from DownloadListAdapter. When the body's response
 * code is 200, it shows a short toast chosen by isStatus(). A null body, any other code, or a
 * failed call shows nothing.
 */
package app.podcast.ui;

import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadReportCallback implements Callback<BaseResponse> {
    public final DownloadListAdapter dialog;

    public DownloadReportCallback(final DownloadListAdapter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        if (response.body() != null) {
            boolean status = response.body().isStatus();
            // Example: code 200 with status false still toasts "Report Unsuccessfully", while code
            // 500 shows no toast whatever the status is.
            if (response.body().getResponse() == 200) {
                String message = (status) ? "Report Successfully" : "Report Unsuccessfully";
                Toast.makeText(DownloadListAdapter.getContext(dialog), message, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
