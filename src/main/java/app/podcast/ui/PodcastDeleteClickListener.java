package app.podcast.ui;

import android.view.View;

import com.android.penmyth.network.response.PodcastValues;

/**
 * Dialog action in HomeAdapter: closes the open dialog, then passes this podcast to
 * invokePlaylist.
 */
public class PodcastDeleteClickListener implements View.OnClickListener {

    public final HomeAdapter fragment;
    public final PodcastValues podcast;

    public PodcastDeleteClickListener(HomeAdapter homeAdapter, PodcastValues values) {
        this.fragment = homeAdapter;
        this.podcast = values;
    }

    @Override
    public void onClick(View v) {
        // A null or already closed dialog is skipped.
        if (HomeAdapter.getDialog(fragment) != null && HomeAdapter.getDialog(fragment).isShowing()) {
            HomeAdapter.getDialog(fragment).dismiss();
        }
        HomeAdapter.invokePlaylist(fragment, podcast);
    }
}
