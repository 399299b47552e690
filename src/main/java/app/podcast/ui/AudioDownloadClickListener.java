/*
 * Handles a tap on a background-audio row. It builds the expected mp3 path under external storage
 * and shows the row's progress bar only when no file exists there. It then resets the row
 * background, hides the download status and hands the audio to the adapter's listener.
 */
package app.podcast.ui;

import android.os.Environment;
import android.view.View;

import com.android.penmyth.network.response.BackgroundAudios;
import com.penmyth.app.R;

import java.io.File;

class AudioDownloadClickListener implements View.OnClickListener {
    private final BackgroundAudios audio;
    private final BackgroundAudiosAdapter.AudioViewHolder holder;
    private final BackgroundAudiosAdapter player;

    AudioDownloadClickListener(BackgroundAudiosAdapter player, BackgroundAudios audio, BackgroundAudiosAdapter.AudioViewHolder holder) {
        this.player = player;
        this.audio = audio;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The path is the storage root, then /Android/data/<package>/BeatFiles/<audioId>.mp3. For
        // example, id 7 ends in /BeatFiles/7.mp3.
        String filename = Environment.getExternalStorageDirectory() + "/Android/data/"
                + BackgroundAudiosAdapter.getContext(player).getApplicationContext().getPackageName()
                + "/BeatFiles/" + audio.getAudioId() + ".mp3";
        // An existing file only skips the progress bar; the restyling and the selection below run
        // either way.
        if (!new File(filename).exists()) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        holder.restrictItem.setBackground(BackgroundAudiosAdapter.getContext(player).getResources().getDrawable(R.drawable.available_song_default_bg));
        holder.downloadStatus.setVisibility(View.GONE);
        // Selection is reported last, after the row has been restyled.
        BackgroundAudiosAdapter.getListener(player).onAudioSelected(audio);
    }
}
