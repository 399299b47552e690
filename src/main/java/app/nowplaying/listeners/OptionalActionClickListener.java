package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

import app.util.NetworkUtils;

public class OptionalActionClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final String url;

    public OptionalActionClickListener(NowPlayingView nowPlayingView, String url) {
        this.nowPlayingView = nowPlayingView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (NowPlayingView.getLinkHandler(nowPlayingView) != null)
            NetworkUtils.openLinkWith(url, nowPlayingView.context, NowPlayingView.getLinkHandler(nowPlayingView));
    }

}
