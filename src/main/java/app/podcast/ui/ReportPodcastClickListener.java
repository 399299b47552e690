/*
 * Submits a podcast report from the report dialog. The reason typed into the given EditText is
 * sent through Retrofit with the podcast owner's user id and the podcast id, and the adapter's
 * report callback handles the reply. An empty reason only shows a toast, and in either case the
 * adapter's dialog is then dismissed.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.network.ApiClient;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.PodcastValues;

import retrofit2.Call;

public class ReportPodcastClickListener implements View.OnClickListener {
    private final CommonPodcastListAdapter owner;
    private final EditText reasonInput;
    private final PodcastValues podcast;

    public ReportPodcastClickListener(CommonPodcastListAdapter owner, EditText reasonInput, PodcastValues podcast) {
        this.owner = owner;
        this.reasonInput = reasonInput;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        String reason = reasonInput.getText().toString();

        if (!TextUtils.isEmpty(reason)) {
            Call<BaseResponse> reportResponceCall = ApiClient.getInstance().getApi().reportPodcast(podcast.getUserPodcastData().getId(), podcast.getPodcastId(), reason);
            reportResponceCall.enqueue(CommonPodcastListAdapter.getReportCallback(owner));
        } else {
            Toast.makeText(CommonPodcastListAdapter.getContext(owner), "Please enter reason to report podcast", Toast.LENGTH_SHORT).show();
        }
        // The dismissal runs after both branches, so an empty reason also closes the dialog.
        if (CommonPodcastListAdapter.getDialog(owner) != null && CommonPodcastListAdapter.getDialog(owner).isShowing()) {
            CommonPodcastListAdapter.getDialog(owner).dismiss();
        }
    }
}
