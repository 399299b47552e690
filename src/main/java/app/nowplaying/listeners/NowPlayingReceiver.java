/*
 * Forwards every broadcast intent it receives, unchanged, to the NowPlayingView's
 * onCommentBroadcast; the receiver itself does no filtering or parsing.
 */
package app.nowplaying.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.penmyth.custom.NowPlayingView;

public class NowPlayingReceiver extends BroadcastReceiver {
    public final NowPlayingView nowPlayingView;

    public NowPlayingReceiver(NowPlayingView nowPlayingView) {
        this.nowPlayingView = nowPlayingView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        nowPlayingView.onCommentBroadcast(intent);
    }
}
