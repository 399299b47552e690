/*
 * Click listener that pairs one url with the now-playing view. The view supplies only its context
 * to the share call.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

import common.util.NetworkUtils;

/**
 * Shares the stored url as text through NetworkUtils.shareByGmail.
 */
public class GmailShareClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final String url;

    public GmailShareClickListener(NowPlayingView nowPlayingView, String url) {
        this.nowPlayingView = nowPlayingView;
        this.url = url;
    }
    @Override
    public void onClick(View v) {
        // The first argument is the same fixed text on every click; only url differs between
        // listeners.
        NetworkUtils.shareByGmail("PodApp Profile Link", url, nowPlayingView.context);
    }
}
