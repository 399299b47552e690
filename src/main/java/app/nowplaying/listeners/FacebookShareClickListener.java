/*
 * Click handler that shares the given url to Facebook through NetworkUtils.shareToFacebook, using
 * the now-playing view's share dialog.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;

import common.util.NetworkUtils;

public class FacebookShareClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final String url;

    public FacebookShareClickListener(NowPlayingView nowPlayingView, String url) {
        this.nowPlayingView = nowPlayingView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Without a share dialog the click does nothing. The dialog is looked up again for the
        // call itself.
        if (NowPlayingView.getShareDialog(nowPlayingView) != null)
            NetworkUtils.shareToFacebook(url, nowPlayingView.context, NowPlayingView.getShareDialog(nowPlayingView));
    }

}
