package com.android.penmyth.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.penmyth.app.R;

import app.database.AppPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Records microphone audio into segment files and, in stopAndMerge, joins them into one numbered
 * file.
 */
public class RecordingVoiceService extends Service {

    public String outputFileName = null;
    public MediaRecorder recorder;
    public String currentFilePath = null;
    public ArrayList<String> segmentPaths = new ArrayList<String>();

    public IBinder binder = new RecordingBinder();
    /**
     * Binder returned to clients that bind to this service.
     */

    public class RecordingBinder extends Binder {
        public RecordingVoiceService getService() {
            return RecordingVoiceService.this;
        }
    }

    public boolean isFirstRecording = true;
    public static final String TAG = RecordingVoiceService.class.getName();


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is recreated and receives a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    /**
     * Each call starts a new segment named from the current time in milliseconds and appends its
     * path to segmentPaths. Returns false when prepare throws IOException; the recorder is then
     * released and the segment's path removed.
     */
    public boolean startRecording() {
        this.recorder = new MediaRecorder();
        outputFileName = new Date().getTime() + ".mp3";
        StringBuilder myDir = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        myDir.append("/Penmyth/User_Recordings/").append(outputFileName);
        segmentPaths.add(myDir.toString());
        recorder.setOutputFile(myDir.toString());
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(12200);
        try {
            recorder.prepare();
            if (recorder != null)
                recorder.start();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            recorder.release();
            recorder = null;
            segmentPaths.remove(segmentPaths.size() - 1);
        }
        return false;
    }


    /**
     * Stops any active segment, then joins all segments in recording order into the next numbered
     * file.
     */
    public void stopAndMerge() {


        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }

        // Merged segments are forgotten, so a second call (Next after the 30-minute cap has
        // merged) keeps the merged file instead of writing an empty one.
        if (segmentPaths.isEmpty())
            return;

        if (isFirstRecording) {
            currentFilePath = segmentPaths.get(0);
        }

        // The name uses the count before the increment, so a stored count of 3 gives "<default
        // name>_3.mp3" and saves 4.
        int recordingCount = AppPreferences.getInstance(this).getRecordingCount();
        outputFileName = getString(R.string.default_rec_file_name) + "_"
                + String.valueOf(recordingCount) + ".mp3";

        String outputFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        outputFilePath += "/Penmyth/User_Recordings/" + outputFileName;

        recordingCount++;

        AppPreferences preferences = AppPreferences.getInstance(this);
        SharedPreferences.Editor editor = preferences.editor;
        if (editor != null) {
            editor.putInt("recording_count", recordingCount);
            preferences.editor.commit();
        }

        FileOutputStream fos = null;
        FileInputStream fis = null;

        try {
            File file;
            fos = new FileOutputStream(outputFilePath);
            int size = segmentPaths.size();
            for (int i = 0; i < size; i++) {
                file = new File(segmentPaths.get(i));
                fis = new FileInputStream(file);
                // Every AMR-NB file begins with the same six-byte header. Keeping it only from the
                // first segment leaves one continuous stream.
                if (i > 0) {
                    for (int j = 0; j < 6; j++) {
                        // skip the first 6 bytes of every later segment
                        fis.read();
                    }
                }
                byte[] buffer = new byte[512];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    // write audio data of source to output file
                    fos.write(buffer, 0, length);
                }
                fis.close();
                fos.flush();
            }
            fos.flush();
            fos.close();
            currentFilePath = outputFilePath;
            // The segments are deleted only once all are copied, leaving only the merged file.
            for (String segmentPath : segmentPaths) new File(segmentPath).delete();
            segmentPaths.clear();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            // A merge that failed part way leaves its segments and passes on no half-written file.
            new File(outputFilePath).delete();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }


    public String getFilePath() {
        // Returns "" instead of null before any merge.
        if (currentFilePath == null) {
            return "";
        }

        return currentFilePath;
    }


    public float getMaxAmplitude() {
        if (recorder != null) {
            // Reports the peak level since the previous call, or 0 when nothing is recording.
            return (recorder.getMaxAmplitude());
        } else
            return 0;
    }

    public void stopRecording() {
        // With no active recorder (startRecording failed) there is nothing to stop.
        if (recorder == null)
            return;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Marks later segments as appended and starts another segment, which is merged after the
     * earlier ones.
     */
    public void startAppendedRecording() {
        this.isFirstRecording = false;

        startRecording();
    }
}
