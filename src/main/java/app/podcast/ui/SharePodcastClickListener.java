/*
 * Shares a podcast as plain text through the system chooser. On click it first closes the
 * PodcastAdapter's dialog if one is showing. It then builds a message from the title, a media link
 * made from getPid and a slug of the title, an install link and six copies of one emoji, and
 * starts an ACTION_SEND chooser from the adapter's context.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import com.android.penmyth.network.response.PodcastValues;
import common.util.NetworkUtils;

public class SharePodcastClickListener implements View.OnClickListener {
    private final PodcastAdapter host;
    private final PodcastValues podcast;

    public SharePodcastClickListener(PodcastAdapter host, PodcastValues podcast) {
        this.host = host;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (PodcastAdapter.getDialog(host) != null && PodcastAdapter.getDialog(host).isShowing()) {
            PodcastAdapter.getDialog(host).dismiss();
        }
        // The emoji comes from NetworkUtils.getEmojiByUnicode with a fixed code point.
        String emoji = NetworkUtils.getEmojiByUnicode(128159);
        String podcastTitle = podcast.getTitle();
        // Pipes are removed first and then spaces become hyphens, so "Rock | Live" turns into
        // "Rock--Live".
        String podcastTitle_url = podcastTitle.replace("|", "").replace(" ", "-");
        String finalTextToShare = "Listen " +
                podcast.getTitle() +
                " on Echofeed App" +
                " \n" +
                "http://echofeed.example/media/" + podcast.getPid() + "/" + podcastTitle_url +
                "\nInstall Echofeed App for Free and Listen music, poetry, podcasts and many more.\n" +
                "http://echofeed.example/getapp" +
                "\n" +
                emoji + " " +
                emoji + " " +
                emoji + " " +
                emoji + " " +
                emoji + " " +
                emoji;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Echofeed App");
        sendIntent.putExtra(Intent.EXTRA_TEXT, finalTextToShare);
        sendIntent.setType("text/plain");
        PodcastAdapter.getContext(host).startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
}
