/*
 * Lists audio files from the device's MediaStore in a ListView. onCreateView wires the views and
 * an adapter around the shared podcasts list. onResume checks three runtime permissions and either
 * requests them with code 1 or calls loadMedia, which refills the list and toggles the list and
 * empty views. onRequestPermissionsResult reloads once three results arrive and sends a
 * package-scoped "refresh_list" broadcast. onRefreshBroadcast reloads when it sees that action,
 * and tapping the ask-permission text requests the permissions again.
 */
package app.fragments;

import static android.provider.MediaStore.Audio.Media.ARTIST;
import static android.provider.MediaStore.Audio.Media.DISPLAY_NAME;
import static android.provider.MediaStore.Audio.Media.DURATION;
import static android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
import static android.provider.MediaStore.Audio.Media.RELATIVE_PATH;
import static android.provider.MediaStore.Audio.Media.TITLE;
import static android.provider.MediaStore.Audio.Media._ID;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.PodcastValues;
import com.penmyth.app.R;

import app.podcast.ui.ListenLateAdapter;

import java.util.ArrayList;

public class ListenLaterFragment extends Fragment implements View.OnClickListener {

    public View noDataLayout;
    public PenmythTextView askPermissionText;
    /**
     * Backing list shared with the adapter. loadMedia clears and refills it in place, so it must
     * stay the same instance the adapter was given.
     */
    public ArrayList<PodcastValues> podcasts;
    public ListView listView;
    public ContentResolver contentResolver;
    /**
     * Held as a field, but each loadMedia call closes it before returning.
     */
    public Cursor cursor;
    public Uri mediaUri;
    public ListenLateAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_listenlater, container, false);

        podcasts = new ArrayList<>();
        listView = root.findViewById(R.id.listen_podcasts_list);
        noDataLayout = root.findViewById(R.id.no_data_layout);
        askPermissionText = root.findViewById(R.id.ask_permission);
        askPermissionText.setOnClickListener(this);

        // The adapter receives the same list reference, so later changes to podcasts only need
        // notifyDataSetChanged.
        adapter = new ListenLateAdapter(getContext(), podcasts);
        listView.setAdapter(adapter);

        ViewCompat.setNestedScrollingEnabled(listView, true);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean hasPermission = true;

        // If any one of the three permissions is missing, all three are requested and loadMedia is
        // skipped until a result arrives.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;

            // Request code 1 is the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO},
                    1);
        }

        if (hasPermission) {
            loadMedia();
        }
    }

    /**
     * Needs onCreateView to have run, because it uses listView, podcasts and adapter. It has three
     * outcomes: a null cursor gives an error toast, an empty cursor gives a "No Music" toast, and
     * otherwise the list is filled from every row.
     */
    public final void loadMedia() {
        podcasts.clear();
        contentResolver = getContext().getApplicationContext().getContentResolver();
        mediaUri = EXTERNAL_CONTENT_URI;
        String[] projection = {_ID, ARTIST, TITLE, RELATIVE_PATH, DISPLAY_NAME, DURATION};
        String selection = null;
        String[] selectionArgs = null;
        // The projection argument is null, so every column comes back, including DATA, which is
        // read below. With no selection, every audio row under the external content URI is
        // returned.
        cursor = contentResolver.query(mediaUri, null, selection, selectionArgs, null);
        if (cursor == null) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            askPermissionText.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Something Went Wrong.", Toast.LENGTH_SHORT).show();

        } else if (cursor.moveToFirst()) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            askPermissionText.setVisibility(View.GONE);

            // do-while is used because moveToFirst has already placed the cursor on the first row.
            do {
                PodcastValues podcast = new PodcastValues();
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                podcast.setMediaUrl(path);
                String title = cursor.getString(cursor.getColumnIndex(TITLE));
                podcast.setTitle(title);

                // The duration is converted from ms to seconds. "hours" is also in seconds, as a
                // multiple of 3600. E.g. 3,725,000 ms gives 3725 s, hours 3600, minutes 2, seconds
                // 5, shown as "1:02:05 Minutes".
                long duration = cursor.getLong(cursor.getColumnIndex(DURATION)) / 1000;
                long hours = (duration / 3600) * 3600;
                long minutes = (duration - hours) / 60;
                long seconds = duration - ((minutes * 60) + hours);

                // Under an hour the format is minutes and seconds only; for example 125 s gives
                // hours 0, minutes 2, seconds 5, shown as "02:05 Minutes".
                String time = hours > 0
                        ? String.format("%d:%02d:%02d", hours / 3600, minutes, seconds)
                        : String.format("%02d:%02d", minutes, seconds);
                time = time + " Minutes";
                podcast.setMediaTime(time);

                podcasts.add(podcast);
            } while (cursor.moveToNext());

            // The adapter is notified once, after all rows have been added.
            adapter.notifyDataSetChanged();
        } else {

            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            askPermissionText.setVisibility(View.GONE);
            Toast.makeText(getContext(), "No Music Found on SD Card.", Toast.LENGTH_SHORT).show();
        }
        // Closes the cursor on both the empty and the filled branch; the null check covers the
        // failed-query branch.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // The branch depends only on how many results came back. An empty array, which is
                // what a cancelled request returns, takes the else branch and asks again.
                if (grantResults.length == 3) {
                    loadMedia();
                    Intent refreshIntent = new Intent("refresh_list");
                    // setPackage limits delivery of the broadcast to receivers in this app.
                    refreshIntent.setPackage(getContext().getPackageName());
                    getContext().sendBroadcast(refreshIntent);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO},
                            1);
                }
            }
        }
    }

    /**
     * Forwards each intent it receives to onRefreshBroadcast.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            onRefreshBroadcast(intent);
        }
    }

    public ListenLaterFragment() {
        new RefreshReceiver();
    }

    /**
     * An intent with a null action is ignored. "refresh_list" hides the permission prompt and
     * reloads.
     */
    public final void onRefreshBroadcast(Intent intent) {
        final String action = intent.getAction();

        if (action != null) {
            if (action.equals("refresh_list")) {
                askPermissionText.setVisibility(View.GONE);
                loadMedia();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_permission:
                // Uses request code 1 again, so the result goes through the same handler as the
                // request made in onResume.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                break;
        }
    }
}
