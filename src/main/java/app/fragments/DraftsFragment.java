/*
 * Lists saved recordings as drafts by scanning the Penmyth/User_Recordings folder on external
 * storage. onCreateView posts message 1001 to a Handler bound to this fragment. handleMessage then
 * rebuilds the drafts list the adapter holds, reading each file's duration with
 * MediaMetadataRetriever. Only files whose duration can be read become rows.
 */
package app.fragments;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.penmyth.models.DraftsData;
import com.penmyth.app.R;

import app.podcast.ui.DraftsListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DraftsFragment extends Fragment implements Handler.Callback, DraftsListAdapter.DraftsCallback {
    
    public static final String TAG = "DraftsFragment";
    
    public List<DraftsData> drafts;
    public DraftsListAdapter adapter;
    public ListView listView;
    public Handler handler;
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drafts, container, false);
        handler = new Handler(this);
        drafts = new ArrayList<>();
        adapter = new DraftsListAdapter(getContext(), drafts, this);
        listView = view.findViewById(R.id.drafts_list);
        listView.setAdapter(adapter);
        // The scan runs as a queued message after onCreateView returns, not inside it.
        handler.sendEmptyMessage(1001);
        return view;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1001) {
            drafts.clear();
            String dirFullPathName = Environment.getExternalStorageDirectory().getAbsolutePath();
            String dirPrainName = dirFullPathName + "/Penmyth/User_Recordings";
            File dirData = new File(dirPrainName);
            // listFiles returns null when the folder is missing or is not a directory, which
            // leaves the list empty.
            File[] fileList = dirData.listFiles();
            if (fileList != null) {
                if(fileList.length >0){
                    for (File file : fileList) {
                        Log.d("Files", new StringBuilder("FileName:").append(file.getName()).append(file.getPath()).toString());
                        DraftsData data = new DraftsData();
                        data.setRecTitle(file.getName());
                        data.setRecPath(file.getPath());
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try{
                            // Any failure from here on, such as an unreadable file, a missing
                            // duration or a parse error, skips the file, because drafts.add is
                            // reached only on success.
                            retriever.setDataSource(file.getPath());
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            long dur = Long.parseLong(duration);
                            
                            // Duration is in milliseconds. Example: 3725000 ms gives 3725 s, hours
                            // 1, minutes (3725 - 3600) / 60 = 2 and seconds 3725 - (120 + 3600) =
                            // 5, shown as "02:05 Minutes".
                            long totalSeconds = dur / 1000L;
                            long hours = totalSeconds / 3600L;
                            long minutes = (totalSeconds - hours * 3600L) / 60L;
                            long seconds = totalSeconds - (60L * minutes + hours * 3600L);
                            
                            // Hours are left out of the shown time
                            data.setRecTime(new StringBuilder().append(String.format("%02d:%02d", minutes, seconds)).append(" Minutes").toString());
                            drafts.add(data);
                        }catch (Exception e){
                            Log.e(TAG, e.getMessage());
                        }finally {
                            try {
                                // The retriever is released for every file, whether or not reading
                                // it worked.
                                retriever.release();
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }
            }
            // Also after the last draft is deleted, so the list never keeps a removed row.
            adapter.notifyDataSetChanged();
        }
        return true;
    }
}
