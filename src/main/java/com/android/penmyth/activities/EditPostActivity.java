/*
 * Lets the user play back a recording, pick a background track from a server-supplied list, set
 * the two volumes and mix them with FFmpeg before handing the result to the upload screen. Two
 * MediaPlayers run side by side: mainPlayer plays the recording or the merged file, and
 * backgroundPlayer plays the beat. A Handler-driven runnable moves the seek bar once a second.
 * Choosing a track that is not yet on disk runs an FFmpeg copy into BeatFiles as a background task
 * and then refreshes the list; the next button runs a second FFmpeg mix into MergedAudioFiles and
 * opens UploadPostActivity when it succeeds. The fields backgroundAudioPath, sourcePath, isMerged,
 * selectedBackgroundId and isMerging carry the selection and merge state between these steps.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.HorizontalListView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.BackgroundAudios;
import com.android.penmyth.network.response.BackgroundAudiosResponse;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import app.database.AppPreferences;
import app.listener.BackgroundAudiosListener;
import app.network.ApiClient;
import app.podcast.ui.BackgroundAudiosAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener, the prepared and completion listener of mainPlayer, and
 * the selection listener handed to BackgroundAudiosAdapter.
 */
public class EditPostActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        BackgroundAudiosListener {

    public static final String logTag = EditPostActivity.class.getCanonicalName();

    public TextView nextScreenButton;
    public ImageView backPlayingButton;
    public HorizontalListView availableSongList;
    public RelativeLayout editProfileLayout;
    public ProgressBar mainProgressBar;

    public BackgroundAudiosAdapter adapter;
    public ArrayList<BackgroundAudios> audioList;
    public android.media.MediaPlayer mainPlayer;
    public MediaPlayer backgroundPlayer;
    public View playButton;
    public Handler handler;
    public String mediaFilePath;
    public String backgroundAudioPath;
    public BackgroundAudiosResponse audiosResponse;
    public SeekBar beatVolumeBar, audioVolumeBar;
    public String sourcePath;
    public CircularImageView profileImage;
    public PenmythTextView publisherNameText;
    public SeekBar mediaProgressBar;
    public PenmythTextView currentTimeText, maxLengthText;
    public PenmythTextView musicMinPercentText, audioMinPercentText;
    public boolean isPlaying = false;
    public ImageView playPauseImage;
    public View musicControlLayout;
    /**
     * Both volumes start at 0.5, and these are the values passed to FFmpeg's volume filters even
     * if the sliders were never touched; one slider step equals 0.1.
     */
    public float backgroundVolume = 0.5f, mainVolume = 0.5f;
    public long templateId;
    /**
     * Set only after MergeAudio succeeds, and cleared by every new selection or removal; while it
     * is set, the play button plays sourcePath instead of the raw recording.
     */
    public boolean isMerged = false;
    /**
     * -1 means no track is chosen. It is set only when an already-downloaded track is picked, and
     * populateAudioList compares it with each entry's getId().
     */
    public long selectedBackgroundId = -1;
    /**
     * Set just before MergeAudio starts and cleared when it finishes with success or failure;
     * while it is set, the next button only shows a toast.
     */
    public boolean isMerging = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editpost;
    }

    @Override
    public void onBackPressed() {
        // Any running FFmpeg command is cancelled before returning; CLEAR_TOP brings an existing
        // dashboard forward and clears the activities above it.
        FFmpeg.cancel();
        Intent dashboard = new Intent(this, DashboardActivity.class);
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(dashboard);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_playing_btn: {
                Intent dashboard = new Intent(this, DashboardActivity.class);
                dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard);
                finish();
                break;
            }
            case R.id.play_btn: {
                // Starting playback always goes through preparePlayers, which resets both players,
                // so play after pause starts again from the beginning rather than resuming.
                if (!isPlaying) {
                    preparePlayers(isMerged ? sourcePath : mediaFilePath);
                    isPlaying = true;
                    playPauseImage.setImageResource(R.drawable.ic_pause);
                } else {
                    mainPlayer.pause();
                    backgroundPlayer.pause();
                    isPlaying = false;
                    playPauseImage.setImageResource(R.drawable.ic_play);
                }
                break;
            }
            case R.id.next_screen_btn: {
                if(isMerging) {
                    Toast.makeText(this, "Please wait..", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(backgroundAudioPath)) {
                    // The output name comes from the recording count minus one, so a count of 5
                    // gives Recording_4.mp3; MergeAudio rebuilds the same string on success, and
                    // the two must stay identical.
                    String musicPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                            + getApplicationContext().getPackageName()
                            + "/MergedAudioFiles/"+"Recording_"+(AppPreferences.getInstance(this).getRecordingCount()-1)+".mp3";
                    File mediaStorageDir = new File(musicPath);
                    try {
                        // createNewFile only makes sure the path exists; the -y flag lets FFmpeg
                        // overwrite it.
                        mediaStorageDir.createNewFile(); //create an empty file
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Mix the recording and the background track at the chosen volumes
                    StringBuilder cmd = new StringBuilder("-y -i ");
                    cmd.append(mediaFilePath);
                    cmd.append(" -i ");
                    cmd.append(backgroundAudioPath);
                    cmd.append(" -filter_complex [0:a]volume=");
                    cmd.append(String.valueOf(mainVolume));
                    cmd.append("[a1];[1:a]volume=");
                    cmd.append(String.valueOf(backgroundVolume));
                    // duration=first makes the mix as long as the recording, which is the first
                    // input; dropout_transition=3 ramps the volume over 3 seconds when the beat
                    // ends early; -strict -2 allows experimental encoders.
                    cmd.append("[a2];[a1][a2]amix=inputs=2:duration=first:dropout_transition=3[out] -map [out] -strict -2 ");
                    cmd.append(mediaStorageDir.getAbsolutePath());
                    try {
                        // Playback and the progress timer are stopped, and the time labels are
                        // zeroed, so nothing plays or ticks while the mix runs.
                        if (null != mainPlayer) {
                            mainPlayer.pause();
                            mainPlayer.reset();
                        }
                        if (null != backgroundPlayer) {
                            backgroundPlayer.pause();
                            backgroundPlayer.reset();
                        }
                        maxLengthText.setText("00:00");
                        currentTimeText.setText("00:00");
                        mediaProgressBar.setProgress(0);
                        handler.removeCallbacks(progressUpdater);
                        Toast.makeText(this, "Please wait for final podcast touch up",Toast.LENGTH_SHORT).show();
                        mainProgressBar.setVisibility(View.VISIBLE);
                        playPauseImage.setImageResource(R.drawable.ic_play);
                        isMerging = true;
                        // The command is split on single spaces into FFmpeg arguments, so a path
                        // containing a space would break into separate arguments; this is why
                        // onCreate renames such recordings.
                        new MergeAudio(cmd.toString().split(" ")).execute();
                    } catch (Exception e) {
                    }
                } else {
                    // With no track chosen there is nothing to mix, and the current sourcePath
                    // goes straight to the upload screen.
                    Intent intent = new Intent(this, UploadPostActivity.class);
                    intent.putExtra("media_file_path", sourcePath);
                    intent.putExtra("template_id", templateId);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaFilePath = getIntent().getStringExtra("media_file_path");
        // Spaces are replaced with %20 by renaming the file on disk, because FFmpeg commands are
        // built by splitting on spaces; if the rename fails, the original path is kept.
        if(mediaFilePath.contains(" ")) {
            File file = new File(mediaFilePath);
            String path = mediaFilePath.replace(" ", "%20");
            File renamed = new File(path);
            boolean success = file.renameTo(renamed);
            if(success) {
                mediaFilePath = path;
            }
        }
        templateId = getIntent().getLongExtra("template_id", 0);
        // sourcePath starts as the raw recording and is replaced by the merged file once
        // MergeAudio succeeds.
        sourcePath = mediaFilePath;
        findViewById(R.id.dashboard_bar).setVisibility(View.GONE);
        findViewById(R.id.notification_bar).setVisibility(View.GONE);
        findViewById(R.id.upload_manager_bar).setVisibility(View.GONE);
        findViewById(R.id.original_voice_recorder_bar).setVisibility(View.GONE);
        findViewById(R.id.playing_bar).setVisibility(View.VISIBLE);
        mainPlayer = new MediaPlayer();
        backgroundPlayer = new MediaPlayer();
        handler = new Handler();
        audioList = new ArrayList<>();
        nextScreenButton = findViewById(R.id.next_screen_btn);
        backPlayingButton = findViewById(R.id.back_playing_btn);
        availableSongList = findViewById(R.id.available_song_list);
        editProfileLayout = findViewById(R.id.edit_profile_layout);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        mainProgressBar = findViewById(R.id.main_progress_bar);
        playButton = findViewById(R.id.play_btn);
        beatVolumeBar = findViewById(R.id.beat_vol_progress);
        audioVolumeBar = findViewById(R.id.audio_vol_progress);
        publisherNameText = findViewById(R.id.publisher_name);
        profileImage = findViewById(R.id.profile_image);
        mediaProgressBar = findViewById(R.id.media_progress);
        currentTimeText = findViewById(R.id.current_sound_time);
        maxLengthText = findViewById(R.id.max_sound_length);
        musicMinPercentText = findViewById(R.id.adjust_music_min_percent);
        PenmythTextView musicMaxPercentText = findViewById(R.id.adjust_music_max_percent);
        audioMinPercentText = findViewById(R.id.adjust_audio_min_percent);
        PenmythTextView audioMaxPercentText = findViewById(R.id.adjust_audio_max_percent);
        playPauseImage = findViewById(R.id.play_pause_image);
        musicControlLayout = findViewById(R.id.music_control_layout);

        // This first adapter is empty; populateAudioList builds a new one each time the list is
        // filled.
        adapter = new BackgroundAudiosAdapter(this, audioList, this);

        nextScreenButton.setOnClickListener(this);
        backPlayingButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        String publisherImage = AppPreferences.getInstance(this).getProfileImage();
        String publisherName = AppPreferences.getInstance(this).preferences.getString("publisher_name", "");
        if (!TextUtils.isEmpty(publisherImage)) {
            Picasso.with(this).load(publisherImage).into(profileImage, null);
        }
        if (!TextUtils.isEmpty(publisherName)) {
            publisherNameText.setText(publisherName);
        }

        mediaProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(null != mainPlayer) {
                    if(fromUser) {
                        // The seek bar counts whole seconds because onPrepared sets its max to
                        // duration/1000, so dragging to 42 seeks to 42000 ms. Only user drags
                        // seek, so the updater's own setProgress does not feed back into seekTo.
                        mainPlayer.seekTo(progress * 1000);
                        currentTimeText.setText(NetworkUtils.formatDuration(progress * 1000));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        beatVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    // Progress 7 gives volume 0.7 and a 70% label; the value is stored for the
                    // FFmpeg mix and applied to the live player at once.
                    float volume = (float) progress/10;
                    backgroundVolume = volume;
                    int volumePercent = progress*10;
                    musicMinPercentText.setText(String.valueOf(volumePercent) + "%");
                    backgroundPlayer.setVolume(volume, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        audioVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    // Uses the same mapping as the beat slider, applied to the recording: progress
                    // 3 gives 0.3 and 30%.
                    float volume = (float) progress/10;
                    mainVolume = volume;
                    int volumePercent = progress*10;
                    audioMinPercentText.setText(String.valueOf(volumePercent) + "%");
                    mainPlayer.setVolume(volume, volume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // When the activity starts offline, the list stays empty and only a message is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchBackgroundAudios();
        } else {
            this.showMessage(editProfileLayout, "No internet connection");
        }
    }

    @Override
    public void setupViews() {
    }

    /**
     * The spinner is shown here and hidden in both branches of backgroundCallback; Retrofit on
     * Android delivers enqueue callbacks on the main thread, so the views can be touched there.
     */
    public final void fetchBackgroundAudios() {
        mainProgressBar.setVisibility(View.VISIBLE);
        Call<BackgroundAudiosResponse> call = ApiClient.getInstance().getApi().getBackgroundAudios();
        call.enqueue(backgroundCallback);
    }

    public Callback<BackgroundAudiosResponse> backgroundCallback = new Callback<BackgroundAudiosResponse>() {
        @Override
        public void onResponse(Call<BackgroundAudiosResponse> call, Response<BackgroundAudiosResponse> response) {
            mainProgressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                boolean isSuccess = response.body().isStatus();
                // The list is filled only when the body's response code is 200 and its status is
                // true; any other code hides the spinner without a message. The cached
                // audiosResponse is reused to rebuild the list when offline.
                if (response.body().getResponse() == 200) {
                    if (isSuccess) {
                        audiosResponse = response.body();
                        populateAudioList(response.body());
                    } else {
                        EditPostActivity.this.showMessage(editProfileLayout, "Unable to fetch background audios");
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BackgroundAudiosResponse> call, Throwable t) {
            mainProgressBar.setVisibility(View.GONE);
            EditPostActivity.this.showMessage(editProfileLayout, "Unable to fetch background audios");

        }
    };

    public final void populateAudioList(BackgroundAudiosResponse response) {
        ArrayList<BackgroundAudios> incomingList = response.getBackgroundAudiosData()
                .getBackgroundAudios();
        audioList.clear();
        // An empty BackgroundAudios is placed at index 0, ahead of all server entries.
        BackgroundAudios silentAudios = new BackgroundAudios();
        audioList.add(silentAudios);
        for (BackgroundAudios audios : incomingList) {
            String musicPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getApplicationContext().getPackageName()
                    + "/BeatFiles/" + audios.getAudioId() + ".mp3";
            File audioFile = new File(musicPath);
            // An entry counts as downloaded when BeatFiles/<audioId>.mp3 exists. Only a downloaded
            // entry whose id equals selectedBackgroundId is marked merged: if 12 is selected, only
            // id 12 is marked. Entries without a file keep the merged flag they arrived with.
            if(audioFile.exists()) {
                audios.setDownloaded(true);
                if(selectedBackgroundId == audios.getId()) {
                    audios.setMerged(true);
                } else {
                    audios.setMerged(false);
                }
            } else {
                audios.setDownloaded(false);
            }
            audioList.add(audios);
        }
        // A new adapter replaces the old one on every call, so the list always reflects the
        // freshly rebuilt audioList.
        adapter = new BackgroundAudiosAdapter(this, audioList, EditPostActivity.this);
        availableSongList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAudioSelected(BackgroundAudios audios) {
        String musicDir = Environment.getExternalStorageDirectory() + "/Android/data/" +
                getApplicationContext().getPackageName() + "/BeatFiles";
        File mediaStorageDir = new File(musicDir);
        // Both folders are created up front, because FFmpeg writes into them and the output file
        // is created here beforehand.
        if(!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        String templateDir = Environment.getExternalStorageDirectory() + "/Android/data/" +
                getApplicationContext().getPackageName() + "/MergedAudioFiles";
        File templateDirFile = new File(templateDir);
        if(!templateDirFile.exists()) {
            templateDirFile.mkdirs();
        }
        if(null != audios) {
            backgroundAudioPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + getApplicationContext().getPackageName()
                    + "/BeatFiles/" + audios.getAudioId() + ".mp3";
            File file = new File(backgroundAudioPath);
            // Any new choice discards a previous merge, so playback and upload use the raw
            // recording until the mix runs again.
            isMerged = false;
            sourcePath = mediaFilePath;
            if(!file.exists()) {
                musicControlLayout.setVisibility(View.GONE);
                try {
                    // The empty file is deleted again if the download does not succeed; otherwise a
                    // later selection of the same track takes the "already downloaded" branch below.
                    file.createNewFile(); //create an empty file
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Download the track and loop it into a local beat file
                StringBuilder cmd = new StringBuilder("-y -stream_loop 5 -i ");
                cmd.append(audios.getAudioUrl());
                cmd.append(" -c copy ");
                cmd.append(file.getAbsolutePath());
                try {
                    if (null != mainPlayer) {
                        mainPlayer.pause();
                        mainPlayer.reset();
                    }
                    if (null != backgroundPlayer) {
                        backgroundPlayer.pause();
                        backgroundPlayer.reset();
                    }
                    maxLengthText.setText("00:00");
                    currentTimeText.setText("00:00");
                    mediaProgressBar.setProgress(0);
                    handler.removeCallbacks(progressUpdater);
                    // The list stays disabled while the download runs; CreateAudioTemplate enables
                    // it again after success or a non-cancel failure.
                    availableSongList.setEnabled(false);
                    playPauseImage.setImageResource(R.drawable.ic_play);
                    // This branch does not set selectedBackgroundId, so after the refresh the
                    // track shows as downloaded but not merged, and the controls stay hidden until
                    // it is chosen again.
                    new CreateAudioTemplate(cmd.toString().split(" ")).execute();
                } catch (Exception e) {
                }
            } else {
                musicControlLayout.setVisibility(View.VISIBLE);
                if (null != mainPlayer) {
                    mainPlayer.pause();
                    mainPlayer.reset();
                }
                if (null != backgroundPlayer) {
                    backgroundPlayer.pause();
                    backgroundPlayer.reset();
                }
                maxLengthText.setText("00:00");
                currentTimeText.setText("00:00");
                mediaProgressBar.setProgress(0);
                handler.removeCallbacks(progressUpdater);
                // Recording the id lets populateAudioList mark this entry; the list is then
                // refreshed from the server or, when offline, from the cached response.
                selectedBackgroundId = audios.getId();
                playPauseImage.setImageResource(R.drawable.ic_play);
                if (NetworkUtils.isNetworkAvailable(this)) {
                    fetchBackgroundAudios();
                } else {
                    populateAudioList(audiosResponse);
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null selection means removal. Clearing backgroundAudioPath makes the next button
            // skip the merge and makes preparePlayers leave the background player unset.
            if(!TextUtils.isEmpty(backgroundAudioPath)) {
                musicControlLayout.setVisibility(View.GONE);
                if (null != mainPlayer) {
                    mainPlayer.pause();
                    mainPlayer.reset();
                }
                if (null != backgroundPlayer) {
                    backgroundPlayer.pause();
                    backgroundPlayer.reset();
                }
                isMerged = false;
                sourcePath = mediaFilePath;
                backgroundAudioPath = "";
                selectedBackgroundId = -1;
                playPauseImage.setImageResource(R.drawable.ic_play);
                Toast.makeText(this, "Background music removed", Toast.LENGTH_SHORT).show();
                if (NetworkUtils.isNetworkAvailable(this)) {
                    fetchBackgroundAudios();
                } else {
                    populateAudioList(audiosResponse);
                    Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "No background audio selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both players are reset and prepared asynchronously, and each starts in its own prepared
     * callback, so their start times are not aligned. The background player is loaded only when a
     * track path is set; an IOException is logged and leaves that player unprepared.
     */
    public void preparePlayers(String audioUrl) {
        mainPlayer.reset();
        backgroundPlayer.reset();

        try {
            Uri audioUri = Uri.fromFile(new File(audioUrl));
            mainPlayer.setDataSource(this, audioUri);
            mainPlayer.setOnPreparedListener(this);
            mainPlayer.setOnCompletionListener(this);
            mainPlayer.prepareAsync();
        } catch (IOException ex) {
            Log.e(logTag, ex.getMessage());
        }

        if (!TextUtils.isEmpty(backgroundAudioPath)) {
            try {
                Uri audioUri = Uri.fromFile(new File(backgroundAudioPath));
                backgroundPlayer.setDataSource(this, audioUri);
                backgroundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer PlayableMediaPlayer) {
                        backgroundPlayer.start();
                    }
                });
                backgroundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer PlayableMediaPlayer) {
                        // When the beat ends first it just pauses, and the recording keeps
                        // playing.
                        backgroundPlayer.pause();
                    }
                });
                backgroundPlayer.prepareAsync();
            } catch (IOException ex) {
                Log.e(logTag, ex.getMessage());
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // When the recording ends, the UI and timer are reset and the beat is paused if it is
        // still running, so the two stop together.
        mainPlayer.pause();
        isPlaying = false;
        maxLengthText.setText("00:00");
        currentTimeText.setText("00:00");
        mediaProgressBar.setProgress(0);
        handler.removeCallbacks(progressUpdater);
        playPauseImage.setImageResource(R.drawable.ic_play);
        if (backgroundPlayer.isPlaying())
            backgroundPlayer.pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainPlayer.isPlaying()) {
            mainPlayer.pause();
        }
        if (backgroundPlayer.isPlaying()) {
            backgroundPlayer.pause();
        }
        // Because both players are reset here, coming back to the screen needs another press of
        // play; isPlaying is cleared to match the play icon.
        mainPlayer.reset();
        backgroundPlayer.reset();
        handler.removeCallbacks(progressUpdater);
        isPlaying = false;
        playPauseImage.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onPrepared(MediaPlayer PlayableMediaPlayer) {
        mainPlayer.start();
        maxLengthText.setText(String.valueOf(NetworkUtils.formatDuration(mainPlayer.getDuration())));
        // The seek bar max is in seconds, so 95500 ms gives 95. Removing the runnable before
        // posting keeps a second prepare from starting two update chains.
        mediaProgressBar.setMax(mainPlayer.getDuration()/1000);
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the players are released, so the runnable cannot query a
        // released player.
        handler.removeCallbacks(progressUpdater);
        mainPlayer.release();
        backgroundPlayer.release();
        super.onDestroy();
    }

    /**
     * The runnable reposts itself every 1000 ms until removeCallbacks is called; onPrepared posts
     * its first run with no delay.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (null != mainPlayer) {
                mediaProgressBar.setProgress(mainPlayer.getCurrentPosition()/1000);
                currentTimeText.setText(String.valueOf(NetworkUtils.formatDuration(mainPlayer.getCurrentPosition())));
            }
            handler.postDelayed(progressUpdater, 1000);
        }
    };

    /**
     * Runs FFmpeg off the main thread; AsyncTask passes the integer return code to onPostExecute
     * on the main thread.
     */
    private class CreateAudioTemplate extends AsyncTask {
        public String[] command;

        public CreateAudioTemplate(String[] command) {
            this.command = command;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return FFmpeg.execute(command);
        }

        @Override
        public void onPostExecute(Object o) {
            Integer rc = (Integer) o;
            super.onPostExecute(rc);
            // On success the list is refreshed so the new file shows as downloaded.
            if (rc == 0) {
                Log.i(logTag, "Command execution completed successfully.");
                Log.v(logTag, "finish");
                availableSongList.setEnabled(true);
                if (NetworkUtils.isNetworkAvailable(EditPostActivity.this)) {
                    fetchBackgroundAudios();
                } else {
                    populateAudioList(audiosResponse);
                    Toast.makeText(EditPostActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            } else if (rc == 255) {
                Log.i(logTag, "Command execution cancelled by user.");
                // The last command argument is the output path, so this deletes the file created
                // before the download.
                new File(command[command.length - 1]).delete();
            } else {
                Log.i(logTag, String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
                new File(command[command.length - 1]).delete();
                availableSongList.setEnabled(true);
            }
        }
    }

    /**
     * Runs the mix command from the next button in the background and handles its return code on
     * the main thread.
     */
    class MergeAudio extends AsyncTask {

        public String[] command;

        public MergeAudio(String[] command) {
            this.command = command;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return FFmpeg.execute(command);
        }

        @Override
        public void onPostExecute(Object o) {
            Integer rc = (Integer) o;
            super.onPostExecute(rc);
            if (rc == 0) {
                Log.i(logTag, "Command execution completed successfully.");
                Log.v("finsish", "finish");
                isMerging = false;
                availableSongList.setEnabled(true);
                isMerged = true;
                // This path must match the output path built in onClick.
                sourcePath = Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getApplicationContext().getPackageName()
                        + "/MergedAudioFiles/"+"Recording_"+(AppPreferences.getInstance(EditPostActivity.this).getRecordingCount()-1)+".mp3";
                mainProgressBar.setVisibility(View.GONE);
                // This activity is not finished, so it stays in the back stack under the upload
                // screen.
                Intent intent = new Intent(EditPostActivity.this, UploadPostActivity.class);
                intent.putExtra("media_file_path", sourcePath);
                intent.putExtra("template_id", templateId);
                startActivity(intent);
            } else if (rc == 255) {
                Log.i(logTag, "Command execution cancelled by user.");
            } else {
                Log.i(logTag, String.format("Command execution failed with rc=%d and the output below.", rc));
                Config.printLastCommandOutput(Log.INFO);
                availableSongList.setEnabled(true);
                isMerging = false;
                mainProgressBar.setVisibility(View.GONE);
            }
        }
    }
}
