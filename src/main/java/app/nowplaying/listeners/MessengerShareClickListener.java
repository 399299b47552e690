/*
 * Click listener that pairs one url with the now-playing view, whose context is all the share call
 * needs.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

import common.util.NetworkUtils;

/**
 * Hands the stored url to NetworkUtils.shareToMessenger on each click.
 */
public class MessengerShareClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final String url;

    /**
     * url is stored as given and read on every click, so a listener always shares the same link.
     */
    public MessengerShareClickListener(NowPlayingView nowPlayingView, String url) {
        this.nowPlayingView = nowPlayingView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NetworkUtils.shareToMessenger(url, nowPlayingView.context);
    }
}
