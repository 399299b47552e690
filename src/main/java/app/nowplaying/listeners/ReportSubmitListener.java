/*
 * Click handler for the report dialog. It reads the typed reason and, if that is non-empty, sends
 * a report through the shared ApiClient with the uploader id, podcast id and reason, handing the
 * reply to the callback the player view supplies. An empty reason shows a toast instead.
 */
package app.nowplaying.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;
import app.network.ApiClient;

public class ReportSubmitListener implements View.OnClickListener {

    public final NowPlayingView playerView;
    public final EditText reasonInput;
    public final PodcastValues podcastValues;

    public ReportSubmitListener(
            NowPlayingView playerView,
            EditText reasonInput, PodcastValues podcastValues) {
        this.playerView = playerView;
        this.reasonInput = reasonInput;
        this.podcastValues = podcastValues;
    }

    @Override
    public void onClick(View v) {
        String reason = reasonInput.getText().toString();
        // TextUtils.isEmpty treats only a zero-length string as empty, so a reason made only of
        // spaces is still sent.
        if (!TextUtils.isEmpty(reason))
            ApiClient.getInstance().getApi()
                    .reportPodcast(podcastValues.getUserPodcastData().getId(),
                            podcastValues.getPodcastId(), reason)
                    .enqueue(NowPlayingView.getReportCallback(playerView));
        else {
            Toast.makeText(playerView.context, "Please enter reason to report podcast", Toast.LENGTH_SHORT).show();
        }

        // Closes the dialog whether or not a report was sent.
        if (NowPlayingView.getDialog(playerView) != null && NowPlayingView.getDialog(playerView).isShowing())
            NowPlayingView.getDialog(playerView).dismiss();
    }
}
