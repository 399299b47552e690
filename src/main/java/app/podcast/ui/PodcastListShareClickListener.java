/*
 * Share action in CommonPodcastListAdapter's menu. It closes the adapter's dialog if it is
 * showing, then builds a plain-text message. The message holds the podcast title, a media link
 * made from the podcast's pid and a slugged title, an app install link and a row of emoji. It then
 * opens the system chooser with an ACTION_SEND intent through the adapter's context.
 */
package app.podcast.ui;

import android.content.Intent;
import android.view.View;

import common.util.NetworkUtils;
import com.android.penmyth.network.response.PodcastValues;

public class PodcastListShareClickListener implements View.OnClickListener {
    public final CommonPodcastListAdapter menu;
    public final PodcastValues podcast;

    public PodcastListShareClickListener(final CommonPodcastListAdapter menu,
                                      final PodcastValues podcast) {
        this.menu = menu;
        this.podcast = podcast;
    }

    @Override
    public void onClick(View view) {
        if (menu.dialog != null && menu.dialog.isShowing()) {
            menu.dialog.dismiss();
        }
        // getEmojiByUnicode receives the code point 0x1F49F, and its result is repeated six times at the end of
        // the message.
        String emoji = NetworkUtils.getEmojiByUnicode(0x1F49F);
        // Strips every '|' and turns each space into '-'. For example, "My | Show" becomes "My
        // Show" and then "My--Show". The first line of the message still uses the raw title.
        String podcastTitle = podcast.getTitle().replace("|", "").replace(" ","-");
        // Share text ends with six emoji separated by spaces
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("Listen ").append(podcast.getTitle())
                .append(" on Tunevale App \n")
                .append("http://tunevale.example/media/").append(podcast.getPid())
                .append("/").append(podcastTitle).append("\n")
                .append("Install Tunevale App for Free and Listen music, poetry, podcasts and many more." + "\n")
                .append("http://tunevale.example/getapp").append("\n")
                .append(emoji).append(" ")
                .append(emoji).append(" ")
                .append(emoji).append(" ")
                .append(emoji).append(" ")
                .append(emoji).append(" ")
                .append(emoji);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tunevale App");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                messageBuilder.toString());
        // createChooser makes the system ask each time instead of using a default share app.
        menu.context.startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
}
