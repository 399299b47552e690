/*
 * Click handler for a report form: it sends the typed reason as a podcast report through the
 * shared API client, or shows a toast if the reason is empty, then closes the owner's dialog.
 */
package app.podcast.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.network.ApiClient;

public class ReportClickListener implements View.OnClickListener {
    public final EditText reasonText;
    public final PodcastValues podcast;
    public final PodcastAdapter owner;

    public ReportClickListener(PodcastAdapter owner, EditText reasonText, PodcastValues podcast) {
        this.owner = owner;
        this.reasonText = reasonText;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View v) {
        String text = reasonText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // The request carries the podcast owner's user id, the podcast id and the reason, and
            // the adapter's report callback handles the reply.
            ApiClient.getInstance().getApi().reportPodcast(podcast.getUserPodcastData().getId(),
                    podcast.getPodcastId(), text).
                    enqueue(PodcastAdapter.getReportCallback(owner));
        } else {
            Toast.makeText(PodcastAdapter.getContext(owner),
                    "Please enter reason to report podcast", Toast.LENGTH_SHORT).show();
        }

        // Runs on both branches, so the dialog also closes when the reason was empty and nothing
        // was sent.
        if (PodcastAdapter.getDialog(owner) != null &&
                PodcastAdapter.getDialog(owner).isShowing()) {
            PodcastAdapter.getDialog(owner).dismiss();
        }
    }
}
