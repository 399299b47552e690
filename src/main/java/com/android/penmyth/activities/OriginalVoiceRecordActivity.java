/*
 * Records a voice clip through a bound RecordingVoiceService, with a countdown dialog, an
 * elapsed-time display and a waveform fed by polled microphone amplitude. Tapping the mic starts a
 * countdown that binds the service, and the connection callback starts recording, the timer and
 * amplitude polling. Later mic taps pause the recording by stopping it, or resume it by appending
 * a new segment, while recordState tracks which of these applies. One main-thread Handler drives
 * the three runnables, and a full wake lock is held only while a segment records. The next button
 * merges the segments and passes the file path to EditPostActivity.
 */
package com.android.penmyth.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.service.RecordingVoiceService;
import com.penmyth.app.R;
import com.skyfishjy.library.RippleBackground;

import app.nowplaying.listeners.AmplitudeDbmHandler;
import com.cleveroad.audiovisualization.GLAudioVisualizationView;

import java.util.Objects;

public class OriginalVoiceRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String logTag = OriginalVoiceRecordActivity.class.getName();

    private TextView counterText, timeText, nextButton, goToDratsButton;
    private ImageView backButton, playPauseButton;
    private View micButton;
    private RippleBackground rippleBackground;

    private Dialog countDialog, exitDialog;

    private GLAudioVisualizationView waveformView;
    private RelativeLayout visualizationLayout;

    private PenmythTextView orText, bottomText;
    private LinearLayout originalVoiceLayout;

    private AmplitudeDbmHandler voiceSession;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    private Handler handler;
    private RecordingVoiceService service;
    private boolean serviceBound = false;

    /**
     * Counts down from 4, where 4 shows "Ready" and 3, 2 and 1 show as digits; it is reset to 4
     * once recording begins, so a later countdown starts over.
     */
    private int countdown = 4;
    private int recordState = 0; // 0 = idle, 1 = recording, 2 = stopped, 3 = paused
    /**
     * segmentStartTime is the uptime at which the current segment began, accumulatedMillis sums
     * the finished segments, and totalMillis is what the timer displays.
     */
    private long segmentStartTime = 0, segmentMillis = 0, accumulatedMillis = 0, totalMillis = 0;

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // With a step of 800 ms, "Ready" shows at 0 ms, then 3, 2 and 1 at 800, 1600 and 2400
            // ms, and recording begins at about 3200 ms; if the dialog is no longer showing,
            // nothing is reposted and the chain ends.
            if (countdown > 0) {
                if (countDialog != null && countDialog.isShowing()) {
                    counterText.setText(countdown == 4 ? "Ready" : String.valueOf(countdown));
                    countdown--;
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 800);
                }
            } else if (countdown == 0) {
                if (countDialog != null && countDialog.isShowing()) {
                    // Resetting the counter and setting state 1 here is what lets the check below
                    // bind the service.
                    countdown = 4;
                    recordState = 1;
                    countDialog.dismiss();
                    handler.removeCallbacks(countdownRunnable);
                    orText.setVisibility(View.INVISIBLE);
                    bottomText.setVisibility(View.INVISIBLE);
                    goToDratsButton.setVisibility(View.INVISIBLE);
                    // addView throws if the waveform view already has a parent, so a repeated
                    // attach is logged instead of crashing.
                    try {
                        visualizationLayout.addView(waveformView, 0);
                    } catch (Exception e) {
                        Log.e(logTag, e.getMessage());
                    }
                }
                if (recordState == 1) {
                    // BIND_AUTO_CREATE creates the service if needed, and recording only starts
                    // once onServiceConnected runs.
                    Intent intent = new Intent(OriginalVoiceRecordActivity.this, RecordingVoiceService.class);
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        }
    };

    private Runnable amplitudeRunnable = new Runnable() {
        @Override
        public void run() {
            // Until the service connects, service is null and ticks pass nothing to the
            // visualizer; once started, the runnable reposts itself every 10 ms, and only
            // onDestroy removes it.
            if (service != null) {
                float amplitude = service.getMaxAmplitude();
                Log.d(logTag, String.valueOf(amplitude));
                voiceSession.onDataReceived(amplitude);
            }
            // Removing before reposting keeps at most one pending copy, even when this runnable is
            // posted again from elsewhere.
            handler.removeCallbacks(amplitudeRunnable);
            handler.postDelayed(amplitudeRunnable, 10);
        }
    };

    /**
     * Each connection creates a fresh AmplitudeDbmHandler and hands it to the waveform view before
     * recording starts.
     * The wake lock is taken even when startRecording returns false, but the timer runs only when
     * it returns true.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            RecordingVoiceService.RecordingBinder binder =
                    (RecordingVoiceService.RecordingBinder) serviceBinder;
            service = binder.getService();
            serviceBound = true;
            voiceSession = new AmplitudeDbmHandler();
            waveformView.linkTo(voiceSession);
            // The returned flag decides only whether the timer starts; the button images and
            // amplitude polling switch over regardless.
            boolean started = service.startRecording();

            nextButton.setBackgroundResource(R.drawable.number_round_btn);
            playPauseButton.setImageResource(R.drawable.ic_pause);
            wakeLock.acquire();

            if (started) {
                segmentStartTime = SystemClock.uptimeMillis();
                handler.postDelayed(timerRunnable, 0);
            }

            // Amplitude polling restarts here on every connection, not only after a successful
            // start.
            handler.removeCallbacks(amplitudeRunnable);
            handler.postDelayed(amplitudeRunnable, 0);

            try {
                rippleBackground.startRippleAnimation();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
            Log.e(logTag, "Service disconnected");
        }
    };

    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Time is the sum of finished segments plus the running one: with 65000 ms accumulated
            // and a segment of 5500 ms, the total is 70500 ms, which gives 70 s, so 1 minute and
            // 10 seconds, shown as "01:10".
            segmentMillis = SystemClock.uptimeMillis() - segmentStartTime;
            totalMillis = accumulatedMillis + segmentMillis;

            int seconds = (int) (totalMillis / 1000);
            int minutes = seconds / 60;
            seconds = seconds % 60;

            if (timeText != null) {
                timeText.setText(new StringBuilder()
                        .append(String.format("%02d", minutes)).append(":")
                        .append(String.format("%02d", seconds)).toString());
            }

            // A delay of 0 reposts on every pass of the main looper, so the display refreshes as
            // fast as the thread allows until 30 minutes elapse.
            if (minutes < 30) {
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 0);
            } else {
                // At 30 minutes recording ends for good: the segments are merged and the state
                // becomes 2, so the mic no longer resumes and only the next button proceeds.
                handler.removeCallbacks(timerRunnable);
                service.stopAndMerge();
                recordState = 2;
                playPauseButton.setImageResource(R.drawable.ic_record_voice_screen);
                nextButton.setBackgroundResource(R.drawable.image_alternative_xml);
                wakeLock.release();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_originalvoicerecorder;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared layout holds several top bars, and only the recorder bar stays visible on
        // this screen.
        View dashboard_bar = findViewById(R.id.dashboard_bar);
        View dashboard_notification_bar = findViewById(R.id.notification_bar);
        View dashboard_upload_manager_bar = findViewById(R.id.upload_manager_bar);
        View original_voice_recorder_bar = findViewById(R.id.original_voice_recorder_bar);

        dashboard_bar.setVisibility(View.GONE);
        dashboard_notification_bar.setVisibility(View.GONE);
        dashboard_upload_manager_bar.setVisibility(View.GONE);
        original_voice_recorder_bar.setVisibility(View.VISIBLE);

        visualizationLayout = findViewById(R.id.visualization);
        // The visualizer has one layer, so a single layer color is supplied; the view is built
        // here and attached to the layout only when the countdown ends.
        GLAudioVisualizationView.Builder builder = new GLAudioVisualizationView.Builder(this);
        builder.setLayersCount(1);
        builder.setWavesCount(6);
        builder.setWavesHeight(R.dimen._60sdp);
        builder.setWavesFooterHeight(R.dimen._120sdp);
        builder.setBubblesPerLayer(20);
        builder.setBubblesSize(R.dimen._30sdp);
        builder.setBubblesRandomizeSize(true);
        waveformView = builder.setBackgroundColor(Color.parseColor("#FFFFFF"))
                .setLayerColors((new int[]{Color.parseColor("#fadadd")})).build();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        // FULL_WAKE_LOCK keeps the device and screen awake, so uptimeMillis, which does not
        // advance in deep sleep, keeps counting while a segment records.
        if (powerManager != null)
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, ":penmyth");

        handler = new Handler();

        rippleBackground = findViewById(R.id.content);

        backButton = findViewById(R.id.back_voice_recorder_btn);
        nextButton = findViewById(R.id.next_btn);
        micButton = findViewById(R.id.mic_btn);
        playPauseButton = findViewById(R.id.play_pause_btn);
        timeText = findViewById(R.id.time_text);
        goToDratsButton = findViewById(R.id.go_to_drats_btn);
        originalVoiceLayout = findViewById(R.id.original_voice_layout);
        orText = findViewById(R.id.or_txt);
        bottomText = findViewById(R.id.bottom_txt);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        goToDratsButton.setOnClickListener(this);

        try {
            // The ripple starts idle and runs only while a segment records.
            rippleBackground.stopRippleAnimation();
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view follows the activity's resume and pause so it can manage its rendering, and
        // any failure here is ignored.
        try {
            waveformView.onResume();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            waveformView.onPause();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending runnable first stops the timer and amplitude ticks from touching
        // the released view or the unbound service.
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(timerRunnable);
        handler.removeCallbacks(amplitudeRunnable);
        waveformView.release();

        recordState = 2;
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }

        // The lock may already have been released by a pause, by the 30-minute stop or by the exit
        // dialog, so it is released here only if still held.
        if (wakeLock.isHeld())
            wakeLock.release();
    }

    @Override
    public void onBackPressed() {
        // Only while recording or paused does leaving need confirmation; when idle or stopped the
        // activity exits at once.
        if (recordState == 1 || recordState == 3) {
            // Any earlier exit dialog is dismissed before a new one replaces it, so two dialogs
            // never stack.
            if (exitDialog != null && exitDialog.isShowing())
                exitDialog.dismiss();
            exitDialog = new Dialog(OriginalVoiceRecordActivity.this);
            Objects.requireNonNull(exitDialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(exitDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            exitDialog.setCancelable(false);
            exitDialog.setContentView(R.layout.dialog_common_layout);
            PenmythTextView cancelButton, continueButton;
            cancelButton = exitDialog.findViewById(R.id.cancel);
            continueButton = exitDialog.findViewById(R.id.continue_btn);
            // The cancel button leaves the screen, releasing the wake lock before exiting, while
            // continue only closes the dialog.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDialog != null && exitDialog.isShowing())
                        exitDialog.dismiss();
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    exitActivity();
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exitDialog != null && exitDialog.isShowing())
                        exitDialog.dismiss();
                }
            });
            exitDialog.show();
        } else
            exitActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_voice_recorder_btn:
                onBackPressed();
                break;

            case R.id.go_to_drats_btn:
                Intent intent = new Intent(OriginalVoiceRecordActivity.this, TemplateActivity.class);
                intent.putExtra("template_decision", true);
                startActivity(intent);
                break;

            case R.id.mic_btn:
                // Recording needs all three permissions; if any is missing, the request goes out
                // and this tap does nothing more, and onRequestPermissionsResult starts the
                // countdown once they are granted.
                boolean permissionGranted = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                if (!permissionGranted) {
                    // Request code 1 must match the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                }
                if (permissionGranted) {
                    // From idle a tap starts the countdown, a tap while recording pauses, and a
                    // tap while paused resumes; in state 2 it does nothing.
                    if (recordState == 0) {
                        startCountdown();
                    } else if (recordState == 1) {
                        if (serviceBound && service != null)
                            service.stopRecording();
                        recordState = 3;
                        // segmentMillis holds the value from the timer's last tick, so the paused
                        // total lags the true length by at most one tick.
                        accumulatedMillis += segmentMillis;
                        handler.removeCallbacks(timerRunnable);
                        try {
                            rippleBackground.stopRippleAnimation();
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage());
                        }

                        nextButton.setBackgroundResource(R.drawable.image_alternative_xml);
                        playPauseButton.setImageResource(R.drawable.ic_record_voice_screen);
                        wakeLock.release();
                    } else if (recordState == 3) {
                        // Resuming appends a new segment rather than restarting the file, and the
                        // timer restarts from a fresh segment start while accumulatedMillis
                        // carries the earlier segments.
                        service.startAppendedRecording();
                        recordState = 1;
                        segmentStartTime = SystemClock.uptimeMillis();
                        handler.removeCallbacks(timerRunnable);
                        handler.postDelayed(timerRunnable, 0);
                        try {
                            rippleBackground.startRippleAnimation();
                        } catch (Exception e) {
                            Log.e(logTag, e.getMessage());
                        }

                        nextButton.setBackgroundResource(R.drawable.number_round_btn);
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        wakeLock.acquire();
                    }
                }

                break;

            case R.id.next_btn:
                // Segments are merged into one file before its path is read, so EditPostActivity
                // receives the combined recording under "media_file_path".
                if (recordState == 3 || recordState == 2) {
                    service.stopAndMerge();
                    final String filePath = service.getFilePath();

                    Intent goNext = new Intent(OriginalVoiceRecordActivity.this, EditPostActivity.class);
                    goNext.putExtra("media_file_path", filePath);
                    startActivity(goNext);
                } else if (recordState == 1)
                    this.showMessage(originalVoiceLayout, "Please pause recording first");
                else
                    this.showMessage(originalVoiceLayout, "Please start recording first");
                break;

            default:
                break;
        }
    }

    /**
     * The countdown runnable is posted before show(), but a zero-delay post still runs on a later
     * looper pass, after show() returns, so the runnable finds the dialog showing.
     */
    private void startCountdown() {
        countDialog = new Dialog(OriginalVoiceRecordActivity.this,
                R.style.set_voice_recorder_count_dialog);
        Objects.requireNonNull(countDialog).requestWindowFeature(Window.FEATURE_NO_TITLE);
        countDialog.setCancelable(false);
        countDialog.setContentView(R.layout.dialog_show_count);
        Window dialogWindow = countDialog.getWindow();
        if (dialogWindow != null) {
            // The dialog fills the screen, and its content is centered.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }

        counterText = countDialog.findViewById(R.id.counter_text);
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 0);
        countDialog.show();
    }

    private void exitActivity() {
        // Calling the superclass directly skips this class's override, so it closes the activity
        // without asking again for confirmation.
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The countdown starts only if all three permissions were granted and no recording has
            // begun, so a late result cannot restart an active session.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults.length == 3
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && recordState == 0) {
                    startCountdown();
                }
            }
        }
    }
}
