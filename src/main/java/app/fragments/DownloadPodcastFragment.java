/*
 * Lists podcasts saved for offline play, read from the local database and shown through
 * DownloadListAdapter. Every reload goes through message 1001 on a Handler owned by this fragment.
 * onResume posts it once both storage permissions are granted, the permission result posts it, and
 * a broadcast with action "refresh_download_list" posts it too. handleMessage rebuilds the shared
 * podcasts list the adapter reads and deletes database rows whose file is gone. The receiver is
 * registered in onCreateView and unregistered in onDestroyView, so those two must stay paired.
 */
package app.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.network.response.ProfileResponse;
import com.penmyth.app.R;

import app.database.DatabaseClient;
import app.model.DownloadedPodcast;
import app.podcast.ui.DownloadListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadPodcastFragment extends Fragment implements
    Handler.Callback,
    DownloadListAdapter.PodcastActionListener,
    View.OnClickListener {

    /**
     * The same list instance the adapter was given; handleMessage clears and refills it, so it
     * must not be swapped for a new list.
     */
    public ArrayList<PodcastValues> podcasts;
    public ListView listView;
    public DownloadListAdapter adapter;
    /**
     * Created in onCreateView with this fragment as its callback, so onResume relies on the view
     * having been created first.
     */
    public Handler handler;
    public View noDataLayout;
    public PenmythTextView askPermission;

    @Override
    public void onResume() {
        super.onResume();
        // Loading is skipped while either storage permission is missing; the request below uses
        // code 1, which onRequestPermissionsResult handles.
        boolean havePermissions = true;
        if (ContextCompat.checkSelfPermission(
            getContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
            havePermissions = false;
        }
        if (havePermissions) {
            handler.sendEmptyMessage(1001);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getContext().unregisterReceiver(refreshReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloadpodcast, container, false);
        listView = view.findViewById(R.id.download_podcast_list);
        podcasts = new ArrayList<>();
        // Bound to the thread that creates the view, so handleMessage runs there.
        handler = new Handler(this);
        listView = view.findViewById(R.id.download_podcast_list);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        askPermission = view.findViewById(R.id.ask_permission);
        askPermission.setOnClickListener(this);
        adapter = new DownloadListAdapter(getContext(), podcasts, this);
        listView.setAdapter(adapter);
        // Through this filter only the "refresh_download_list" action reaches handleRefreshAction.
        IntentFilter filter = new IntentFilter();
        filter.addAction("refresh_download_list");
        getContext().registerReceiver(refreshReceiver, filter);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages with any other code are still reported as handled by returning true.
        if (msg.what == 1001) {
            podcasts.clear();
            // The DAO call runs synchronously on the handler's thread.
            List<DownloadedPodcast> episodes = DatabaseClient
                .getInstance(getContext()).appDatabase
                .podcastDao().getAllPodcasts();
            // Visibility is decided from the database row count, before rows whose files are
            // missing are deleted below.
            if (episodes.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                askPermission.setVisibility(View.GONE);
            }
            for (DownloadedPodcast episode: episodes) {
                // List only entries whose downloaded file still exists; drop the rest from the database
                if (new File(episode.filePath).exists()) {
                    PodcastValues podcast = new PodcastValues();
                    ProfileResponse profile = new ProfileResponse();
                    profile.setProfilePicture(episode.profilePicture);
                    profile.setUsername(episode.userName);
                    profile.setId(episode.userId);
                    profile.setYourFollower(episode.yourFollower);
                    profile.setYourFollowing(episode.youFollowing);
                    profile.setPhone(episode.phone);
                    podcast.setUserPodcastData(profile);
                    podcast.setMediaTime(episode.mediaTime);
                    // The media URL is set to the local file path of the download.
                    podcast.setMediaUrl(episode.filePath);
                    podcast.setTitle(episode.title);
                    podcast.setComments(episode.comments);
                    podcast.setCreateDate(episode.createDate);
                    podcast.setLikeByMe(episode.likedByMe);
                    podcast.setLikes(episode.likes);
                    podcast.setLoopPlay(episode.loopPlay);
                    podcast.setMediaSeconds(episode.mediaSeconds);
                    // The stored play count is turned into the String form that PodcastValues
                    // takes.
                    podcast.setPlay(String.valueOf(episode.plays));
                    podcast.setPodcastId(episode.podcastId);
                    podcast.setPostedDate(episode.postedDate);
                    podcast.setShareByMe(episode.sharedByMe);
                    podcast.setSharers(episode.shares);
                    podcasts.add(podcast);
                } else {
                    // Delete the entry by its podcast id
                    DatabaseClient.getInstance(getContext()).appDatabase.podcastDao().deleteByPodcastId(episode.podcastId);
                }
            }
            // One notify after the whole loop, so the adapter picks up the rebuilt list at once.
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                  String[] permissions,
                  int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Branches on how many results came back: with two, the list reloads and a
                // "refresh_list" broadcast limited to this app's package is sent; otherwise the
                // storage permissions are requested again with the same code.
                if (grantResults.length == 2) {
                    handler.sendEmptyMessage(1001);
                    Intent refreshIntent = new Intent("refresh_list");
                    refreshIntent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(refreshIntent);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.ask_permission) {
            // Also asks for RECORD_AUDIO, under the same request code 1 as the storage request, so
            // the answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        }
    }

    /**
     * A null action, or any action other than "refresh_download_list", is ignored.
     */
    public final void handleRefreshAction(Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "refresh_download_list":
                    handler.sendEmptyMessage(1001);
                    break;
            }
        }
    }

    /**
     * Initialized together with the fragment, so it exists before onCreateView registers it.
     */
    public final BroadcastReceiver refreshReceiver = new RefreshReceiver();

    /**
     * An inner class so it can call handleRefreshAction on its enclosing fragment.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleRefreshAction(intent);
        }
    }
}
