/*
 * Click listener that pairs one url with the now-playing view, whose context is all the share call
 * needs.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

import common.util.NetworkUtils;

/**
 * Hands the stored url to NetworkUtils.shareToWhatsApp on each click.
 */
public class WhatsAppShareClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final String url;

    /**
     * url is stored as given and read on every click, so a listener always shares the same link.
     */
    public WhatsAppShareClickListener(NowPlayingView nowPlayingView, String url) {
        this.nowPlayingView = nowPlayingView;
        this.url = url;
    }
    @Override
    public void onClick(View v) {
        NetworkUtils.shareToWhatsApp(url, nowPlayingView.context);
    }
}
