/*
 * Drives the making of a post under Robolectric, from the dashboard's record sheet to a post
 * stored on the server. The flows cover recording in segments, recording over a template, opening
 * and deleting drafts, importing a file, mixing in a beat and uploading. Each test runs as a fresh
 * signed-in user, and setup binds a RecordingVoiceService built here, so the test reads the same
 * segmentPaths and recorder the screens use. The recorder writes no audio, so tests write AMR
 * bytes into each segment themselves, and a real ffmpeg makes and measures the beat and mix files.
 * After the flows, separate tests pin down the rules they rest on: refusals, permission order, the
 * 30-minute cap, renaming and empty input.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.LyricsTemplateResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.RecordingVoiceService;
import com.google.gson.Gson;
import com.penmyth.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Creating a post: record a voice, record over a lyrics template, drafts and import, edit
 * with a beat (Debian's ffmpeg), upload to the stand-in server.
 */
public class CreatePostJobsTest extends JobTest {

    private Application app;
    /**
     * The one service instance the screens bind to; its segmentPaths and recorder field are read
     * by the tests to know which file to write and whether recording is running.
     */
    private RecordingVoiceService service;
    /**
     * The folder that holds drafts and merged recordings; tests compare its exact listing to the
     * files expected.
     */
    private File recordings;
    /**
     * Id of this test's signed-in user, the owner of every upload checked on the server.
     */
    private long me;

    @Before
    public void signedInOnThisPhone() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // Mounted storage and granted permissions let the screens reach the recordings folder, the
        // mic and contacts without any prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        // Signing in by phone makes the app's folders, the recordings folder among them.
        Robolectric.buildActivity(LoginActivity.class).setup();
        recordings = new File(Environment.getExternalStorageDirectory(), "Penmyth/User_Recordings");
        me = registerUser(phone()); // each test its own user
        signInAs(me);
        // The service is created here rather than by the app. The next call makes Robolectric
        // answer every bindService for this component with its binder, so screens and test share
        // one instance.
        service = Robolectric.buildService(RecordingVoiceService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RecordingVoiceService.class), service.onBind(new Intent()));
    }

    /** AMR-NB as MediaRecorder writes it: the header, then 12.2 kbit/s frames of 20 ms. */
    private static byte[] amr(int frames, int fill) {
        // Six header bytes, then 32 bytes per frame: 50 frames make 6 + 1600 = 1606 bytes, one
        // second at 20 ms a frame.
        byte[] data = new byte[6 + frames * 32];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, data, 0, 6);
        for (int i = 0; i < frames; i++) {
            // Each frame is filled with the given byte so segments can be told apart, then its
            // first byte is set to the fixed frame header value.
            Arrays.fill(data, 6 + i * 32, 6 + (i + 1) * 32, (byte) fill);
            data[6 + i * 32] = 0x3C;
        }
        return data;
    }

    /** Robolectric's MediaRecorder writes no file: this writes the segment the service just started. */
    private byte[] recordSegment(int frames, int fill) throws IOException {
        byte[] data = amr(frames, fill);
        // Writes to the newest entry of segmentPaths, so it must run after the service has started
        // that segment, for example once runUntil has seen the recorder set.
        Files.write(new File(service.segmentPaths.get(service.segmentPaths.size() - 1)).toPath(), data);
        return data;
    }

    /**
     * Runs main-looper tasks one at a time: while recording, the recorders' timer reposts itself
     * at once and each frame moves Robolectric's clock, so idling would run on to the 30-minute cap.
     */
    private static void runUntil(BooleanSupplier done) {
        // Runs at most 10000 tasks; if done is still false then, the assertion fails the test
        // rather than looping on.
        for (int i = 0; i < 10000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Activity openRecordSheet(int choice) {
        Activity dashboard = startApp();
        ((DashboardActivity) dashboard).recordSection.performClick();
        // The record sheet is the latest dialog; choice is the id of the option to click in it.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return dashboard;
    }

    private static ListView populated(ListView list) {
        // Lays out the list's rows so that getChildCount and getChildAt return them; without this
        // call the list has no child views to click.
        shadowOf(list).populateItems();
        return list;
    }

    /** Keeps a recording in the recordings folder, with the duration the phone's media scanner reads. */
    private File keepRecording(String name, byte[] voice, long millis) throws IOException {
        File file = new File(recordings, name);
        Files.write(file.toPath(), voice);
        // The duration is registered for the file's path, so any MediaMetadataRetriever reading
        // that path gets millis, whatever bytes were written.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(millis));
        return file;
    }

    /** Dashboard's record sheet, templates screen, Drafts tab: opens the draft in EditPostActivity. */
    private EditPostActivity editDraft(String name) {
        // Tab 1 is Drafts. The first row is clicked, so callers keep exactly one recording in the
        // folder, and the path check confirms the right draft opened.
        TemplateActivity templates = follow(openRecordSheet(R.id.template_layout), TemplateActivity.class);
        templates.tabLayout.getTabAt(1).select();
        ListView drafts = populated(templates.draftsFragment.listView);
        drafts.getChildAt(0).findViewById(R.id.recording_title).performClick();
        EditPostActivity edit = follow(templates, EditPostActivity.class);
        assertTrue(edit.mediaFilePath.endsWith(name));
        return edit;
    }

    private static View beatTile(EditPostActivity edit, int position) {
        // A null convertView makes the adapter build a fresh row for that position; clicking its
        // song_item reaches that position's listener.
        return edit.adapter.getView(position, null, edit.availableSongList).findViewById(R.id.song_item);
    }

    /** The text of the newest snackbar on the screen. */
    private static String snackbar(Activity activity) {
        List<View> found = new ArrayList<>();
        // Walks the whole view tree from the decor view. The last match found is taken as the
        // newest, and an empty string means no snackbar is showing.
        collect(activity.getWindow().getDecorView(), found);
        return found.isEmpty() ? "" : ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void collect(View view, List<View> found) {
        // Adds a view before visiting its children, so later entries lie deeper or further along
        // in the tree.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) found.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), found);
        }
    }

    private static String ffmpeg(String... args) throws Exception {
        // -nostdin keeps ffmpeg from reading input, and -hide_banner shortens the log the callers'
        // regexes parse.
        List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(args));
        // ffmpeg's log goes to stderr, so it is merged into the read stream. All output is read
        // before waitFor, so a full pipe cannot stall the process.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Fails the test if ffmpeg has not exited within 60 s of its output closing.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        return out;
    }

    /** Seconds, and mean volume in dB, of an audio file as ffmpeg reads it. */
    private static double[] measure(String file) throws Exception {
        // volumedetect measures the decoded audio, and -f null - throws the output away; only the
        // log is needed.
        String out = ffmpeg("-i", file, "-af", "volumedetect", "-f", "null", "-");
        Matcher time = Pattern.compile("time=(\\d+):(\\d+):([\\d.]+)").matcher(out);
        Matcher mean = Pattern.compile("mean_volume: (-?[\\d.]+) dB").matcher(out);
        double seconds = 0;
        // ffmpeg prints a time= progress line as it goes, and the loop keeps the last one, the
        // full length. For example, time=00:00:18.00 gives 0·3600 + 0·60 + 18.0 = 18 s.
        while (time.find()) {
            seconds = Integer.parseInt(time.group(1)) * 3600 + Integer.parseInt(time.group(2)) * 60
                    + Double.parseDouble(time.group(3));
        }
        // Passing the log as the message shows ffmpeg's output when no mean volume was printed.
        assertTrue(out, mean.find());
        return new double[] {seconds, Double.parseDouble(mean.group(1))};
    }

    /** Runs the app's ffmpeg AsyncTask to its end and delivers its result on the main looper. */
    private static void awaitFfmpeg(BooleanSupplier done) throws InterruptedException {
        // The deadline is 60 s of wall-clock time, because ffmpeg runs in real time outside
        // Robolectric's clock. Each 50 ms round settles, so the task's result reaches the main
        // looper.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            settle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recordOriginalVoice_pauseAndResumeMakeSegments_nextMergesIntoEditPost() throws Exception {
        Activity dashboard = openRecordSheet(R.id.original_voice_layout);
        OriginalVoiceRecordActivity recorder = follow(dashboard, OriginalVoiceRecordActivity.class);
        View mic = recorder.findViewById(R.id.mic_btn);
        mic.performClick();
        TextView counter = ShadowDialog.getLatestDialog().findViewById(R.id.counter_text);
        // The dialog counts down to Ready, then recording starts and the service's recorder is
        // set; by then the counter reads 1.
        runUntil(() -> counter.getText().toString().equals("Ready"));
        runUntil(() -> service.recorder != null);
        assertEquals("1", counter.getText().toString());
        byte[] first = recordSegment(50, 1);
        mic.performClick(); // pause
        // A pause drops the recorder, and each resume starts a new segment file, so two recordings
        // make two entries.
        assertNull(service.recorder);
        Thread.sleep(2); // segments are named by the millisecond
        mic.performClick(); // resume: a second segment
        byte[] second = recordSegment(25, 2);
        assertEquals(2, service.segmentPaths.size());

        // Back while recording asks first; continue keeps the screen open and the recording going.
        recorder.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.continue_btn).performClick(); // keep recording
        assertFalse(recorder.isFinishing());
        assertNotNull(service.recorder);

        // Next needs a paused recording; it merges the segments into one file that is handed to
        // EditPostActivity.
        mic.performClick(); // pause
        recorder.findViewById(R.id.next_btn).performClick();
        EditPostActivity edit = follow(recorder, EditPostActivity.class);
        File merged = new File(edit.mediaFilePath);
        // The merge keeps the first segment whole and appends the second without its 6-byte
        // header: 1606 + (806 − 6) = 2406 bytes.
        byte[] expected = Arrays.copyOf(first, first.length + second.length - 6);
        System.arraycopy(second, 6, expected, first.length, second.length - 6);
        assertArrayEquals(expected, Files.readAllBytes(merged.toPath()));
        // Only the merged file is left in the folder; the segments are gone.
        assertEquals(Arrays.asList(merged.getName()), Arrays.asList(recordings.list()));
    }

    @Test
    public void recordOriginalVoice_aSegmentLostBeforeNext_keepsTheOthersAndPassesNoHalfMerge() throws Exception {
        OriginalVoiceRecordActivity recorder = follow(openRecordSheet(R.id.original_voice_layout), OriginalVoiceRecordActivity.class);
        View mic = recorder.findViewById(R.id.mic_btn);
        mic.performClick();
        runUntil(() -> service.recorder != null);
        byte[] first = recordSegment(50, 1);
        mic.performClick(); // pause
        Thread.sleep(2);
        mic.performClick(); // resume
        recordSegment(25, 2);
        mic.performClick(); // pause
        File kept = new File(service.segmentPaths.get(0));
        // The second segment is deleted without the service knowing, after the pause and before
        // Next.
        assertTrue(new File(service.segmentPaths.get(1)).delete());

        recorder.findViewById(R.id.next_btn).performClick();
        // With a segment missing, no merged file is passed and the path is empty. The surviving
        // segment is left byte for byte and is the only file in the folder.
        assertEquals("", follow(recorder, EditPostActivity.class).mediaFilePath);
        assertArrayEquals(first, Files.readAllBytes(kept.toPath()));
        assertEquals(Arrays.asList(kept.getName()), Arrays.asList(recordings.list()));
    }

    @Test
    public void recordOverLyricsTemplate_endsInEditPostWithTheTemplateId() throws Exception {
        TemplateActivity templates = follow(openRecordSheet(R.id.template_layout), TemplateActivity.class);
        // The server offers two templates; the one on row 1 has id 2, which reaches
        // EditPostActivity as templateId.
        ListView list = populated(templates.templateFragment.templateList);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Tell a story", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.record_btn).performClick();
        TemplateRecordActivity recorder = follow(templates, TemplateRecordActivity.class);
        assertTrue(recorder.lyricsText.getText().toString().contains("what changed?"));

        recorder.micButton.performClick();
        runUntil(() -> service.recorder != null);
        byte[] voice = recordSegment(50, 1);
        recorder.micButton.performClick(); // pause
        recorder.nextButton.performClick();
        EditPostActivity edit = follow(recorder, EditPostActivity.class);
        assertEquals(2, edit.templateId);
        // A single segment is passed on unchanged, byte for byte.
        assertArrayEquals(voice, Files.readAllBytes(new File(edit.mediaFilePath).toPath()));
    }

    @Test
    public void drafts_listWithDurations_openInEditPost_deleteAsksFirst_importFromPhone() throws Exception {
        // 65000 ms is 1 min 5 s, shown as 01:05. 3725000 ms is 1 h 2 min 5 s, shown as 02:05, the
        // minutes within the hour and the seconds.
        keepRecording("Recording_1.mp3", amr(50, 1), 65000);
        keepRecording("Recording_2.mp3", amr(50, 2), 3725000);
        Activity dashboard = openRecordSheet(R.id.original_voice_layout);
        OriginalVoiceRecordActivity recorder = follow(dashboard, OriginalVoiceRecordActivity.class);
        // The drafts button opens the templates screen on page 1, the Drafts tab.
        recorder.findViewById(R.id.go_to_drats_btn).performClick();
        TemplateActivity templates = follow(recorder, TemplateActivity.class);
        assertEquals(1, templates.viewPager.getCurrentItem());
        ListView drafts = populated(templates.draftsFragment.listView);
        // Rows are keyed by title, because File.list gives no fixed order.
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < drafts.getChildCount(); i++) {
            View row = drafts.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.recording_title)).getText().toString(), row);
        }
        assertEquals("01:05 Minutes", ((TextView) rows.get("Recording_1.mp3").findViewById(R.id.recording_time)).getText().toString());
        assertEquals("02:05 Minutes", ((TextView) rows.get("Recording_2.mp3").findViewById(R.id.recording_time)).getText().toString());

        rows.get("Recording_2.mp3").findViewById(R.id.recording_title).performClick();
        // The intent is read without starting the screen; it names EditPostActivity and carries
        // the draft's full path as media_file_path.
        Intent edit = shadowOf(templates).getNextStartedActivity();
        assertEquals(EditPostActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(new File(recordings, "Recording_2.mp3").getPath(), edit.getStringExtra("media_file_path"));

        // Delete goes through the row's menu and then a confirm dialog; the file stays in place
        // until Yes is clicked.
        rows.get("Recording_1.mp3").findViewById(R.id.menu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(new File(recordings, "Recording_1.mp3").exists());
        ask.findViewById(R.id.continue_btn).performClick(); // Yes
        // Idling runs what the Yes click queued before the folder and the drafts list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Recording_2.mp3"), Arrays.asList(recordings.list()));
        assertEquals(1, templates.draftsFragment.drafts.size());

        // The picked document is served from memory by the content resolver, with a 2000 ms
        // duration registered for it. The imported file must hold exactly the same bytes.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/audio%3A42");
        byte[] song = amr(100, 3);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(song));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, picked),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Import starts a picker, and receiveResult hands the picked uri back as if the user had
        // chosen it.
        templates.uploadGalleryView.performClick();
        shadowOf(templates).receiveResult(shadowOf(templates).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        EditPostActivity imported = follow(templates, EditPostActivity.class);
        assertArrayEquals(song, Files.readAllBytes(new File(imported.mediaFilePath).toPath()));
    }

    @Test
    public void editWithBeat_downloadsThroughFfmpeg_nextMixesToTheVoiceLength() throws Exception {
        // 100 frames of 20 ms and the registered 2000 ms both make the voice 2 s long.
        keepRecording("Recording_1.mp3", amr(100, 1), 2000);
        EditPostActivity edit = editDraft("Recording_1.mp3");
        assertEquals(4, edit.adapter.getCount()); // "no background" and the server's three
        beatTile(edit, 1).performClick(); // downloads the beat, looped, through ffmpeg
        File beat = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app.getPackageName() + "/BeatFiles/beat_calm.mp3");
        // Tile 1 is the first server beat. The wait ends once audioList holds four entries and
        // that entry is marked downloaded.
        awaitFfmpeg(() -> edit.audioList.size() == 4 && edit.audioList.get(1).isDownloaded());
        double[] beatSound = measure(beat.getPath());
        assertEquals(18, beatSound[0], 0.5); // six times the server's 3 s
        beatTile(edit, 1).performClick(); // selects it
        settle();
        assertEquals(View.VISIBLE, edit.musicControlLayout.getVisibility());

        // ShadowMediaPlayer needs each source's length registered before it plays: 2000 ms for the
        // voice and 18000 ms for the beat.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(new File(edit.mediaFilePath))),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(beat)), new ShadowMediaPlayer.MediaInfo(18000, 0));
        edit.playButton.performClick(); // preview: voice and beat together
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.mainPlayer.isPlaying() && edit.backgroundPlayer.isPlaying());
        // The length shown is the voice's 2 s, not the beat's 18 s.
        assertEquals("00:02", edit.maxLengthText.getText().toString());
        SeekBar voice = edit.audioVolumeBar, music = edit.beatVolumeBar;
        // The bars are driven through their listeners, as a user's drag would be: progress 0 mutes
        // the voice, and progress 10 gives the beat full volume.
        shadowOf(voice).getOnSeekBarChangeListener().onProgressChanged(voice, 0, true);
        shadowOf(music).getOnSeekBarChangeListener().onProgressChanged(music, 10, true);
        assertEquals(0f, shadowOf(edit.mainPlayer).getLeftVolume(), 0f);
        assertEquals(1f, shadowOf(edit.backgroundPlayer).getLeftVolume(), 0f);
        edit.nextScreenButton.performClick();
        // Next mixes through ffmpeg and starts the upload screen only after isMerging turns false.
        awaitFfmpeg(() -> !edit.isMerging);
        Intent upload = shadowOf(edit).getNextStartedActivity();
        assertEquals(UploadPostActivity.class.getName(), upload.getComponent().getClassName());
        // The mix must last as long as the voice. Its mean level should be the beat's less 6 dB,
        // because halving a level is 20·log10(0.5) ≈ −6.02 dB.
        double[] mix = measure(upload.getStringExtra("media_file_path"));
        assertEquals(2, mix[0], 0.3); // the voice's length, not the beat's
        // Voice muted, beat at full volume: the beat's level, halved by amix's two inputs.
        assertEquals(beatSound[1] - 6, mix[1], 1.5);
    }

    @Test
    public void upload_sendsTheFormWithTheFile_postShowsInMyPodcastsAndFollowersFeed() throws Exception {
        // A second user follows this one first, so the new post should head that user's feed.
        long follower = registerUser(phone());
        api().followUser(follower, me).execute();
        keepRecording("Recording_1.mp3", amr(100, 1), 2000);
        EditPostActivity edit = editDraft("Recording_1.mp3");
        edit.nextScreenButton.performClick(); // no background: no mix
        UploadPostActivity upload = follow(edit, UploadPostActivity.class);
        assertEquals(edit.mediaFilePath, upload.mediaFilePath);

        upload.uploadButton.performClick(); // no title
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows as a snackbar, and nothing reaches the server.
        assertEquals("Title field can't be empty.", snackbar(upload));
        assertTrue(api().getUserPodcasts(me, me).execute().body().getPodcastData().getPodcastValues().isEmpty());

        upload.titleText.setText("First take");
        upload.descriptionText.setText("Recorded at dawn #morning");
        // Selection 1 of each spinner gives the Stories category and, on the server, language id
        // 2.
        upload.categorySpinner.setSelection(1);
        upload.languageSpinner.setSelection(1);
        upload.explicitSwitch.setChecked(true);
        upload.uploadButton.performClick();
        // Settling lets the upload request and its reply finish before the toast and next screen
        // are checked.
        settle();
        assertEquals("Podcast uploaded successfully", ShadowToast.getTextOfLatestToast());
        // A successful upload shows a toast and returns to the dashboard.
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        List<PodcastValues> mine = api().getUserPodcasts(me, me).execute().body().getPodcastData().getPodcastValues();
        assertEquals(1, mine.size());
        PodcastValues post = mine.get(0);
        assertEquals("First take", post.getTitle());
        assertEquals("Stories", post.getCategoriesText());
        assertEquals("#morning", post.getHashTagsText());
        // 2 s, from the 2000 ms duration registered for the recording.
        assertEquals(2, post.getMediaSeconds());
        // The raw form fields the server received: the full description, language 2, public, and
        // the explicit switch set.
        Map<String, String> sent = server().uploadedPodcast(post.getPodcastId());
        assertEquals("Recorded at dawn #morning", sent.get("Description"));
        assertEquals("2", sent.get("LangID"));
        assertEquals("true", sent.get("IsPublic"));
        assertEquals("true", sent.get("ContainsExpliciteLanguage"));
        List<PodcastValues> feed = api().getPostData(follower).execute().body().getPodcastData().getPodcastValues();
        assertEquals(post.getPodcastId(), feed.get(0).getPodcastId());
    }

    // ---- rules the jobs rest on ------------------------------------------------------------------

    @Test
    public void recordSheet_refusesWhileMusicPlays() {
        // The record options are refused while AudioManager reports music playing.
        Activity dashboard = startApp();
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        ((DashboardActivity) dashboard).recordSection.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.original_voice_layout).performClick();
        assertEquals("Unable to record podcast, please stop playing song", ShadowToast.getTextOfLatestToast());
        // When refused, no screen is started.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void recorder_permissionsAskedFirst_nextNeedsARecordingPaused_thirtyMinuteCapMergesForNext() throws Exception {
        // Without RECORD_AUDIO, the mic asks for the permission instead of showing the countdown
        // dialog.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        OriginalVoiceRecordActivity recorder = Robolectric.buildActivity(OriginalVoiceRecordActivity.class).setup().get();
        View mic = recorder.findViewById(R.id.mic_btn), next = recorder.findViewById(R.id.next_btn);
        mic.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
        // Next before any recording is refused with a snackbar.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please start recording first", snackbar(recorder));

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // new int[3] holds three zeros, which is PackageManager.PERMISSION_GRANTED, so the result
        // reads as granted and the countdown starts.
        recorder.onRequestPermissionsResult(1, new String[3], new int[3]); // the countdown starts
        runUntil(() -> service.recorder != null);
        byte[] voice = recordSegment(50, 1);
        next.performClick();
        // Next while recording is refused, and the recorder keeps running.
        runUntil(() -> snackbar(recorder).equals("Please pause recording first"));
        assertNotNull(service.recorder);

        // Moving the clock on 30 minutes makes the next timer tick stop the recording at the cap
        // and merge it, so Next then works without a pause.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        runUntil(() -> service.recorder == null); // stopped and merged at 30:00
        assertEquals("30:00", ((TextView) recorder.findViewById(R.id.time_text)).getText().toString());
        next.performClick();
        Intent edit = shadowOf(recorder).getNextStartedActivity();
        // With one segment, the file passed on holds the voice byte for byte.
        assertArrayEquals(voice, Files.readAllBytes(new File(edit.getStringExtra("media_file_path")).toPath()));
        recorder.onBackPressed(); // stopped: leaves without asking
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void templates_emptyListFromServer_showsNoRows() {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        settle();
        // updateTemplates gets a response whose Data array is empty, after the screen's own load
        // has settled, so the rows come only from this response.
        templates.templateFragment.updateTemplates(new Gson().fromJson("{\"Message\":{\"Data\":[]}}",
                LyricsTemplateResponse.class));
        assertEquals(0, populated(templates.templateFragment.templateList).getChildCount());
    }

    @Test
    public void importFromPhone_longerThanThirtyMinutesOrWithoutADuration_isNotOpened() {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        templates.uploadGalleryView.performClick();
        // No duration is registered for this uri, so the picked file is not opened.
        shadowOf(templates).receiveResult(shadowOf(templates).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/audio%3A44")));
        assertNull(shadowOf(templates).getNextStartedActivity());
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/audio%3A43");
        // 1800001 ms is one millisecond over the 30-minute limit of 1800000 ms, so this file is
        // refused too.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, picked),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1800001");
        templates.uploadGalleryView.performClick();
        shadowOf(templates).receiveResult(shadowOf(templates).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        assertNull(shadowOf(templates).getNextStartedActivity());
    }

    @Test
    public void editPost_spacedPathRenamedForFfmpeg_noBackgroundAfterABeatUploadsTheVoiceUnmixed() throws Exception {
        File draft = keepRecording("my take.mp3", amr(100, 1), 2000);
        EditPostActivity edit = Robolectric.buildActivity(EditPostActivity.class,
                new Intent(app, EditPostActivity.class).putExtra("media_file_path", draft.getPath())).setup().get();
        settle();
        // The space becomes %20, and the file itself is renamed on disk before ffmpeg sees the
        // path.
        File renamed = new File(recordings, "my%20take.mp3");
        assertEquals(renamed.getPath(), edit.mediaFilePath);
        assertTrue(renamed.exists());
        // Tile 0 means no background; with no beat chosen, clicking it only says so.
        View none = edit.adapter.getView(0, null, edit.availableSongList).findViewById(R.id.restrict_item);
        none.performClick();
        assertEquals("No background audio selected", ShadowToast.getTextOfLatestToast());

        // Tile 2 is the second server beat: one click downloads it, a second selects it, and tile
        // 0 then removes it.
        beatTile(edit, 2).performClick();
        awaitFfmpeg(() -> edit.audioList.size() == 4 && edit.audioList.get(2).isDownloaded());
        beatTile(edit, 2).performClick();
        settle();
        edit.adapter.getView(0, null, edit.availableSongList).findViewById(R.id.restrict_item).performClick();
        assertEquals("Background music removed", ShadowToast.getTextOfLatestToast());
        settle();
        // With the beat removed, Next starts the upload at once with the renamed voice, with no
        // mix and no wait.
        edit.nextScreenButton.performClick();
        Intent upload = shadowOf(edit).getNextStartedActivity();
        assertEquals(UploadPostActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(renamed.getPath(), upload.getStringExtra("media_file_path"));
    }

    @Test
    public void upload_withACoverImage_sendsTheImageToo() throws Exception {
        File voice = keepRecording("Recording_1.mp3", amr(100, 1), 2000);
        UploadPostActivity upload = Robolectric.buildActivity(UploadPostActivity.class,
                new Intent(app, UploadPostActivity.class).putExtra("media_file_path", voice.getPath())).setup().get();
        settle();
        Uri cover = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
        // Real PNG bytes, read from the app's resources by a path relative to the directory the
        // tests run in.
        byte[] image = Files.readAllBytes(new File("src/main/res/drawable/placeholder_image.png").toPath());
        shadowOf(app.getContentResolver()).registerInputStream(cover, new ByteArrayInputStream(image));
        // The cover picker's result is handed back as if chosen; the upload then sends the image
        // along with the post.
        upload.coverImage.performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(cover));
        upload.titleText.setText("With a cover");
        upload.uploadButton.performClick();
        settle();
        PodcastValues post = api().getUserPodcasts(me, me).execute().body().getPodcastData().getPodcastValues().get(0);
        // The server gives the stored post an image URL.
        assertTrue(post.getPodcastImage().startsWith("http"));
    }
}
