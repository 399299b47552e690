/*
 * On click, sends a podcast report with the reason typed into the dialog's text field, using the
 * id from the podcast's user data and the podcast id, and hands the result to the
 * DownloadListAdapter's report callback. An empty reason shows a toast instead, and the dialog
 * closes either way.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.network.ApiClient;
import com.android.penmyth.network.response.PodcastValues;

public class ReportPodcastListener implements View.OnClickListener {
    public final DownloadListAdapter dialog;
    public final EditText reasonInput;
    public final PodcastValues podcast;

    public ReportPodcastListener(final DownloadListAdapter dialog, EditText reasonInput, final PodcastValues podcast) {
        this.dialog = dialog;
        this.reasonInput = reasonInput;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        String reason = reasonInput.getText().toString();

        // TextUtils.isEmpty is true only for null or zero length, so a reason of a single space is
        // still sent.
        if (!TextUtils.isEmpty(reason)) {
            ApiClient.getInstance().getApi()
                    .reportPodcast(podcast.getUserPodcastData().getId(), podcast.getPodcastId(), reason)
                    .enqueue(DownloadListAdapter.getReportCallback(dialog));
        } else {
            Toast.makeText(DownloadListAdapter.getContext(dialog), "Please enter reason to report podcast", Toast.LENGTH_SHORT).show();
        }
        // The dialog closes on both paths, so after an empty reason the user must reopen it to try
        // again.
        if (DownloadListAdapter.getDialog(dialog) != null && DownloadListAdapter.getDialog(dialog).isShowing()) {
            DownloadListAdapter.getDialog(dialog).dismiss();
        }
    }
}
