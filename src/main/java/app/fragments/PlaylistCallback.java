/*
 * Fills SavedListFragment's playlists from the response and saves a summary of them in shared
 * preferences. With status true and a non-empty list, it replaces the fragment's playlists and
 * notifies the adapter. It then builds playlistIds as comma-separated "title-id" pairs, commits
 * them under "playlist_list" and resets playlistIds. A false status or an empty list shows the
 * empty layout, and a null body changes nothing.
 */
package app.fragments;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.android.penmyth.network.response.PlaylistResponse;
import com.android.penmyth.network.response.PlaylistValues;

import app.database.AppPreferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistCallback implements Callback<PlaylistResponse> {
    public final SavedListFragment fragment;

    public PlaylistCallback(SavedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PlaylistResponse> call, Response<PlaylistResponse> response) {
        if (response.body() != null) {
            PlaylistResponse body = response.body();
            boolean status = body.isStatus();
            if (status) {
                ArrayList<PlaylistValues> values = body.getPlaylistData().getPlaylistValues();
                if (values.size() != 0) {
                    fragment.noDataLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.playlists.clear();
                    fragment.playlists.addAll(values);
                    fragment.adapter.notifyDataSetChanged();

                    // For example, playlists ("Rock", 3) and ("Jazz", 7) give "Rock-3,Jazz-7".
                    // isEmpty covers both the initial null value and the "" left after the
                    // previous save.
                    for (PlaylistValues video : values) {
                        if (TextUtils.isEmpty(fragment.playlistIds)) {
                            fragment.playlistIds = new StringBuilder().append(video.getTitle())
                                    .append("-")
                                    .append(video.getId())
                                    .toString();
                        } else {
                            fragment.playlistIds = new StringBuilder().append(fragment.playlistIds)
                                    .append(",")
                                    .append(video.getTitle())
                                    .append("-")
                                    .append(video.getId())
                                    .toString();
                        }
                    }

                    AppPreferences preferences = AppPreferences.getInstance(fragment.getContext());
                    String playlistIds = fragment.playlistIds;
                    SharedPreferences.Editor editor = preferences.editor;
                    // Nothing is stored when AppPreferences holds no editor. commit writes the
                    // value synchronously.
                    if (editor != null) {
                        editor.putString("playlist_list", playlistIds);
                        preferences.editor.commit();
                    }
                    // Resetting the string makes the next response build a fresh string instead of
                    // appending to this one.
                    fragment.playlistIds = "";
                    return;
                }
            }
            // Reached when status is false or the returned list is empty.
            fragment.noDataLayout.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
        }
    }

    /**
     * A failed call leaves every view and the stored value unchanged.
     */
    @Override
    public void onFailure(Call<PlaylistResponse> call, Throwable t) {

    }
}
