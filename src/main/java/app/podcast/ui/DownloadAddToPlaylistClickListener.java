package app.podcast.ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.android.penmyth.network.response.PodcastValues;

import app.network.ApiClient;

import java.util.HashMap;

public class DownloadAddToPlaylistClickListener implements android.view.View.OnClickListener {
    public final DownloadListAdapter adapter;
    public final PodcastValues podcast;
    public final HashMap playlistIds;
    public final AutoCompleteTextView playlistText;

    public DownloadAddToPlaylistClickListener(DownloadListAdapter adapter, HashMap hashMap, AutoCompleteTextView autoCompleteTextView, PodcastValues responsePodcast) {
        this.adapter = adapter;
        this.playlistIds = hashMap;
        this.playlistText = autoCompleteTextView;
        this.podcast = responsePodcast;
    }

    @Override
    public void onClick(View v) {
        // The lookup runs before any other step. The field text must exactly match a key in
        // playlistIds, otherwise nothing is done.
        Long playlistIdValue = (Long) this.playlistIds.get(this.playlistText.getText().toString());
        if (playlistIdValue == null) {
            return;
        }
        long playlistId = playlistIdValue.longValue();
        if (common.util.NetworkUtils.isNetworkAvailable(DownloadListAdapter.getContext(this.adapter))) {
            ApiClient.getInstance().getApi().addPodcastToPlaylist(playlistId, this.podcast.getPodcastId()).enqueue(DownloadListAdapter.getAddToPlaylistCallback(this.adapter));
        } else {
            Toast.makeText(DownloadListAdapter.getContext(this.adapter), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed whether or not the request was sent. Any result arrives later
        // through the playlist callback.
        if (DownloadListAdapter.getDialog(this.adapter) != null && DownloadListAdapter.getDialog(this.adapter).isShowing()) {
            DownloadListAdapter.getDialog(this.adapter).dismiss();
        }
    }
}
