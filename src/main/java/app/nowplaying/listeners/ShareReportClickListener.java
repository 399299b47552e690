/*
 * Click handler that closes the now-playing dialog if it is showing and then opens the report
 * dialog.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;

public class ShareReportClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final PodcastValues podcastValues;

    public ShareReportClickListener(NowPlayingView nowPlayingView, PodcastValues podcastValues) {
        this.nowPlayingView = nowPlayingView;
        this.podcastValues = podcastValues;
    }

    @Override
    public void onClick(View view) {
        if (NowPlayingView.getDialog(nowPlayingView) != null && NowPlayingView.getDialog(nowPlayingView).isShowing())
            NowPlayingView.getDialog(nowPlayingView).dismiss();
        // The podcast reported is the one given at construction, not read from the view's podcast
        // field.
        NowPlayingView.openReportDialog(nowPlayingView, podcastValues);
    }
}
