/*
 * On a click, closes the now-playing options dialog if it is showing. It then passes the signed-in
 * customer id, the id from the podcast's user data and the podcast id to
 * MusicPlayerController.PlayerControl.toggleFavorite.
 */
package app.nowplaying.listeners;

import android.view.View;

import com.android.penmyth.custom.NowPlayingView;
import com.android.penmyth.network.response.PodcastValues;

import app.database.AppPreferences;
import app.player.MusicPlayerController;

public class FollowAuthorClickListener implements View.OnClickListener {
    public final NowPlayingView nowPlayingView;
    public final PodcastValues podcastValues;

    public FollowAuthorClickListener(NowPlayingView nowPlayingView, PodcastValues podcastValues) {
        this.nowPlayingView = nowPlayingView;
        this.podcastValues = podcastValues;
    }

    @Override
    public void onClick(View view) {
        // The dismiss only happens when the dialog exists and is showing, so a click with no open
        // dialog goes straight to the toggle.
        if (NowPlayingView.getDialog(nowPlayingView) != null && NowPlayingView.getDialog(nowPlayingView).isShowing())
            NowPlayingView.getDialog(nowPlayingView).dismiss();
        // The customer id is read from AppPreferences at click time, using the view's context.
        MusicPlayerController.PlayerControl.toggleFavorite(AppPreferences.getInstance(nowPlayingView.context).getCustomerId(), podcastValues.getUserPodcastData().getId(), podcastValues.getPodcastId());
    }
}
