/*
 * Runs a recording screen for a lyrics template: the mic button walks a small state machine from
 * idle through a countdown dialog, recording and pause, and the next button hands the merged audio
 * file to the post editor. One Handler drives three self-reposting runnables: the countdown, the
 * elapsed-time display and the amplitude meter that feeds the visualizer. Recording itself happens
 * in RecordingVoiceService, which is bound only once the countdown reaches zero; its connection
 * callback starts recording, the timer, the meter and the wake lock. Pause and resume call
 * stopRecording and startAppendedRecording, and stopAndMerge joins the pieces before hand-off.
 * onStop cancels all runnables, releases the visualizer and unbinds.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.response.LyricsTemplate;
import com.android.penmyth.service.RecordingVoiceService;
import com.penmyth.app.R;
import com.skyfishjy.library.RippleBackground;

import app.nowplaying.listeners.AmplitudeDbmHandler;
import com.cleveroad.audiovisualization.GLAudioVisualizationView;

public class TemplateRecordActivity extends BaseActivity implements OnClickListener {

    public static final String TAG = TemplateRecordActivity.class.getName();
    public ImageView backButton;
    public LyricsTemplate lyricsTemplate;
    public TextView nextButton;
    public PenmythTextView lyricsText;
    public RippleBackground rippleBackground;
    public Handler handler;
    public View micButton;
    public ImageView playPauseButton;
    public RecordingVoiceService voiceService;
    public boolean bound = false;
    public TextView counterText;
    public TextView timeText;
    public Dialog countDialog;
    /**
     * Ticks shown by the countdown dialog: 4 displays "Ready", 3 to 1 display their digits, and 0
     * triggers the service bind before the value is reset to 4 for the next run.
     */
    public int countdown = 4;
    // 0 = not started, 1 = recording, 2 = stopped, 3 = paused
    public int state = 0;
    /**
     * Uptime in milliseconds when the current recording segment began; it is reset on each start
     * or resume, so sessionElapsed measures only that segment.
     */
    public long startTime = 0L;
    /**
     * Length of the current segment as of the last timer tick; a pause adds this value to
     * accumulatedTime, so it captures the most recent tick rather than the exact moment of the
     * tap.
     */
    public long sessionElapsed = 0L;
    /**
     * Sum of all finished segments, growing at each pause, so a resumed recording continues the
     * displayed time instead of restarting at zero.
     */
    public long accumulatedTime = 0L;
    /**
     * Total shown on screen, accumulatedTime plus sessionElapsed.
     */
    public long elapsedTime = 0L;
    public RelativeLayout visualizationLayout;
    public GLAudioVisualizationView visualizer;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public Dialog exitDialog;
    public RelativeLayout originalVoiceLayout;
    public AmplitudeDbmHandler audioMeter;
    /**
     * Steps the pre-recording countdown every 800 ms while the count dialog is showing; if the
     * dialog is gone, the count stops without rescheduling.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {

                if (countDialog != null && countDialog.isShowing()) {

                    // The first tick shows "Ready" instead of 4, so the visible sequence is Ready,
                    // 3, 2, 1 at 0, 800, 1600 and 2400 ms, and the bind follows at 3200 ms.
                    if (countdown == 4) {
                        counterText.setText("Ready");
                    } else {
                        counterText.setText(String.valueOf(countdown));
                    }

                    countdown--;
                    // Removing before posting keeps at most one pending copy of this runnable in
                    // the queue.
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 800);

                }
            } else if (countdown == 0) {

                if (countDialog != null && countDialog.isShowing()) {

                    countdown = 4;
                    state = 1;

                    countDialog.dismiss();
                    handler.removeCallbacks(countdownRunnable);
                    // The visualizer is inserted only now, at index 0, so it sits beneath the
                    // layout's other children.
                    visualizationLayout.addView(visualizer, 0);

                }

                // BIND_AUTO_CREATE creates the service if needed, and onServiceConnected then
                // starts the actual recording; if the dialog had already closed, state is not set
                // here and, unless it was already 1, nothing is bound.
                if (state == 1) {
                    Intent serviceIntent =
                            new Intent(TemplateRecordActivity.this, RecordingVoiceService.class);
                    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        }
    };
    /**
     * Polls the service's maximum amplitude every 10 ms and feeds it to audioMeter, which drives
     * the linked visualizer; it keeps rescheduling itself even while no service is connected.
     */
    public Runnable meterRunnable = new Runnable() {
        @Override
        public void run() {

            if (voiceService != null) {

                float db = voiceService.getMaxAmplitude();
                Log.d(TAG, String.valueOf(db));
                audioMeter.onDataReceived(db);
            }
            handler.removeCallbacks(meterRunnable);
            handler.postDelayed(meterRunnable, 10);
        }
    };
    /**
     * On connection, links a new amplitude handler to the visualizer, starts recording and
     * switches the buttons to their recording look.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            voiceService = ((RecordingVoiceService.RecordingBinder) service).getService();
            bound = true;

            audioMeter = new AmplitudeDbmHandler();
            visualizer.linkTo(audioMeter);

            boolean playing = voiceService.startRecording();

            nextButton.setBackgroundResource(R.drawable.number_round_btn);
            playPauseButton.setImageResource(R.drawable.ic_pause);

            // The wake lock is reference counted, so every acquire needs a matching release. The
            // pause path and the 30-minute stop release it, and onStop and onDestroy release it if
            // still held.
            wakeLock.acquire();


            // The timer starts only when startRecording reports success; the meter below starts
            // either way.
            if (playing) {
                startTime = SystemClock.uptimeMillis();
                handler.postDelayed(timerRunnable, 0);
            }

            handler.removeCallbacks(meterRunnable);
            handler.postDelayed(meterRunnable, 0);

            try {
                rippleBackground.startRippleAnimation();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bound = false;
        }
    };
    /**
     * Recomputes elapsed time and shows it as mm:ss; for example accumulatedTime 65000 plus
     * sessionElapsed 4500 gives 69500 ms, which is 69 whole seconds and is shown as 01:09.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            sessionElapsed = SystemClock.uptimeMillis() - startTime;
            elapsedTime = accumulatedTime + sessionElapsed;

            int elapsedSecs = (int) (elapsedTime / 1000);

            int minutes = elapsedSecs / 60;
            int seconds = elapsedSecs % 60;

            if (timeText != null) {
                timeText.setText(
                        new StringBuilder("").append(String.format("%02d", minutes)).append(":")
                                .append(String.format("%02d", seconds)).toString());
            }

            // Below 30 minutes the runnable reposts itself with no delay, so it reruns as soon as
            // the looper is free.
            if (minutes < 30) {
                handler.removeCallbacks(timerRunnable);
                handler.postDelayed(timerRunnable, 0);

            } else {

                // Once the display reaches 30:00 (1,800,000 ms), recording is stopped and merged
                // and the screen enters state 2, where the mic button has no action and only next
                // stays useful.
                handler.removeCallbacks(timerRunnable);
                voiceService.stopAndMerge();
                state = 2;
                playPauseButton.setImageResource(R.drawable.ic_record_voice_screen);
                nextButton.setBackgroundResource(R.drawable.image_alternative_xml);
                wakeLock.release();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_edit;
    }

    @Override
    public void setupViews() {


    }

    /**
     * While recording or paused, asks for confirmation before leaving; in any other state it
     * leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (state == 1 || state == 3) {

            // Dismisses any earlier exit dialog before the reference is replaced, so only one is
            // on screen.
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }

            exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            exitDialog.setCancelable(false);
            exitDialog.setContentView(R.layout.dialog_common_layout);

            PenmythTextView cancelButton = exitDialog.findViewById(R.id.cancel);
            PenmythTextView continueButton =exitDialog. findViewById(R.id.continue_btn);

            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();

                    }

                    // Leaving while recording would otherwise keep the wake lock held; the isHeld
                    // check skips the release when a pause has already released it.
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }

                    navigator.goBack();
                }
            });

            // Continue only closes the dialog and leaves the recording state as it was.
            continueButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();

                    }
                }
            });
            exitDialog.show();

        } else {

            navigator.goBack();
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.back_voice_recorder_btn:
                onBackPressed();
                break;
            case R.id.go_to_drats_btn:
                // Opens the template screen with template_decision set to true.
                Intent templateIntent = new Intent(this, TemplateActivity.class);
                templateIntent.putExtra("template_decision", true);
                startActivity(templateIntent);
                break;
            case R.id.mic_btn:

                boolean grant = false;

                // All three permissions must already be granted; otherwise they are requested with
                // code 1, this tap does nothing further, and onRequestPermissionsResult starts the
                // countdown if they are granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    grant = true;
                } else {
                    ActivityCompat.requestPermissions(this, new String[] {
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 1);
                }

                if (grant) {
                    // State 2 has no case here, so the mic does nothing after recording has
                    // stopped.
                    switch (state) {
                        case 0:
                            showCountDialog();
                            break;
                        case 1:
                            // A pause tapped before the service connects is ignored and the state
                            // stays 1.
                            if (!bound || voiceService == null) {
                                break;
                            }
                            voiceService.stopRecording();
                            state = 3;
                            // Folds the current segment into the running total so the next resume
                            // continues the clock from here.
                            accumulatedTime += sessionElapsed;
                            handler.removeCallbacks(timerRunnable);
                            try {
                                rippleBackground.stopRippleAnimation();
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }

                            nextButton.setBackgroundResource(R.drawable.image_alternative_xml);
                            playPauseButton.setImageResource(R.drawable.ic_record_voice_screen);
                            // Releases the lock acquired when recording started or resumed.
                            wakeLock.release();
                            break;
                        case 3:
                            // Resuming appends a new segment in the service rather than restarting
                            // the recording.
                            voiceService.startAppendedRecording();
                            state = 1;
                            // A fresh startTime makes sessionElapsed count only the new segment.
                            startTime = SystemClock.uptimeMillis();
                            handler.removeCallbacks(timerRunnable);
                            handler.postDelayed(timerRunnable, 0);
                            try {
                                rippleBackground.startRippleAnimation();
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage());
                            }

                            nextButton.setBackgroundResource(R.drawable.number_round_btn);
                            playPauseButton.setImageResource(R.drawable.ic_pause);
                            wakeLock.acquire();
                            break;
                    }
                }

                break;
            case R.id.next_btn:

                // Hand-off is allowed only when paused or stopped; stopAndMerge produces the file
                // whose path goes to EditPostActivity together with the template id.
                if ((state == 3 || state == 2) && voiceService != null) {
                    voiceService.stopAndMerge();
                    String filePath = voiceService.getFilePath();
                    Intent editPostIntent = new Intent(this, EditPostActivity.class);
                    editPostIntent.putExtra("media_file_path", filePath);
                    editPostIntent.putExtra("template_id", lyricsTemplate.getId());
                    startActivity(editPostIntent);
                } else if (state == 1) {
                    showMessage(originalVoiceLayout, "Please pause recording first");
                } else {
                    showMessage(originalVoiceLayout, "Please start recording first");
                }
                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The template arrives as a parcelable extra under lyrics_template; getExtras is
        // dereferenced directly, so the starting intent needs extras.
        lyricsTemplate = getIntent().getExtras().getParcelable("lyrics_template");
        // Reuses a shared layout that holds several top bars, of which only the recorder bar is
        // shown.
        View dashBoard = findViewById(R.id.dashboard_bar);
        View notificationBar = findViewById(R.id.notification_bar);
        View uploadManagerBar = findViewById(R.id.upload_manager_bar);
        View originalVoiceRecorderBar = findViewById(R.id.original_voice_recorder_bar);
        dashBoard.setVisibility(View.GONE);
        notificationBar.setVisibility(View.GONE);
        uploadManagerBar.setVisibility(View.GONE);
        originalVoiceRecorderBar.setVisibility(View.VISIBLE);
        visualizationLayout = findViewById(R.id.visualization);

        // Configures the visualizer with one layer of six waves and twenty bubbles per layer,
        // sized from dimension resources; it is built here but added to the layout only when the
        // countdown ends.
        GLAudioVisualizationView.Builder builder = new GLAudioVisualizationView.Builder(this);
        builder.setLayersCount(1);
        builder.setWavesCount(6);
        builder.setWavesHeight((float) getResources().getDimensionPixelSize(R.dimen._30sdp));
        builder.setWavesFooterHeight((float) getResources().getDimensionPixelSize(R.dimen._75sdp));
        builder.setBubblesPerLayer(20);
        builder.setBubblesSize((float) getResources().getDimensionPixelSize(R.dimen._30sdp));
        builder.setBubblesRandomizeSize(true);

        visualizer = builder
                .setBackgroundColor(Color.parseColor("#FFFFFF"))
                .setLayerColors(new int[] {Color.parseColor("#fadadd")})
                .build();

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        if (powerManager != null) {
            // The wake lock is created only when the power service is available.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, ":penmyth");
        }
        backButton = findViewById(R.id.back_voice_recorder_btn);
        rippleBackground = findViewById(R.id.content);
        nextButton = findViewById(R.id.next_btn);
        lyricsText = findViewById(R.id.lyrics_txt);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        handler = new Handler();
        micButton = findViewById(R.id.mic_btn);
        playPauseButton = findViewById(R.id.play_pause_btn);
        timeText = findViewById(R.id.time_txt);
        originalVoiceLayout = findViewById(R.id.original_voice_layout);
        micButton.setOnClickListener(this);

        // Keeps the ripple idle until recording begins; exceptions from the ripple view are
        // logged, not rethrown.
        try {
            rippleBackground.stopRippleAnimation();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // Lyrics are rendered from HTML, and the layout's default text stays when they are empty.
        if (lyricsTemplate != null) {

            if (!TextUtils.isEmpty(lyricsTemplate.getLyrics())) {

                lyricsText.setText(Html.fromHtml(lyricsTemplate.getLyrics()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the visualizer's rendering along with the activity; any exception is
            // swallowed.
            visualizer.onPause();
        } catch (Exception e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                // The countdown starts only if all three requested permissions came back granted
                // and no recording has started yet.
                if (grantResults.length > 0
                        && (grantResults.length == 3)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && state == 0) {
                    showCountDialog();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            visualizer.onResume();
        } catch (Exception e) {

        }
    }

    /**
     * Leaving the foreground ends the session: every runnable is cancelled, the visualizer is
     * released, the service is unbound, and state becomes 2, so the mic no longer starts or
     * resumes recording.
     */
    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(timerRunnable);
        handler.removeCallbacks(meterRunnable);
        visualizer.release();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        state = 2;
        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog and starts the countdown immediately;
     * counterText is looked up before the first tick because the runnable writes to it.
     */
    public final void showCountDialog() {

        countDialog = new Dialog(this, R.style.set_voice_recorder_count_dialog);
        countDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        countDialog.setCancelable(false);
        countDialog.setContentView(R.layout.dialog_show_count);

        Window dialog = countDialog.getWindow();

        if (dialog != null) {
            dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams lp = dialog.getAttributes();
            lp.gravity = Gravity.CENTER;
            dialog.setAttributes(lp);
        }

        counterText = countDialog.findViewById(R.id.counter_text);

        // Clears any pending tick so repeated calls do not run two countdowns side by side.
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 0);
        countDialog.show();
    }

}
