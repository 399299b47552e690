/*
 * Shares a podcast as plain text through the system chooser. It first closes the adapter's menu
 * dialog if one is showing. It then builds a message with the podcast title, a link made from the
 * podcast id and a slug of the title, an install link and a row of emoji, and starts a chooser for
 * ACTION_SEND.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

public class SharePodcastListener implements View.OnClickListener {

    public final TrendingPodcastAdapter host;

    public final PodcastValues podcast;

    public SharePodcastListener(final TrendingPodcastAdapter host,
                                final PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(final View v) {
        if (TrendingPodcastAdapter.getDialog(host) != null && TrendingPodcastAdapter.getDialog(host).isShowing()) {
            TrendingPodcastAdapter.getDialog(host).dismiss();
        }
        // The emoji is built once from a code point and then repeated six times, separated by
        // spaces.
        final String rt = NetworkUtils.getEmojiByUnicode(128159);
        // Builds the slug for the link by removing pipes and turning spaces into hyphens, e.g. "My
        // | Show" becomes "My--Show".
        final String podcastTitle = podcast.getTitle().replace("|", "").replace(" ", "-");
        final String shareText = new StringBuilder("Listen ").append(podcast.getTitle()).append(" on Sample App ").append("\n").append("http://sample-app.example/media/").append(podcast.getPid()).append("/").append(podcastTitle).append("\n").append("Install Sample App for Free and Listen music, poetry, podcasts and many more.").append("\n").append("http://sample-app.example/getapp").append("\n").append(rt).append(" ").append(rt).append(" ").append(rt).append(" ").append(rt).append(" ").append(rt).append(" ").append(rt).toString();
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, "Sample App");

        share.putExtra(Intent.EXTRA_TEXT, shareText);

        TrendingPodcastAdapter.getContext(host).startActivity(Intent.createChooser(
                share,
                "Share using")
        );
    }
}
