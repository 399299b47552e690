package com.android.penmyth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.penmyth.activities.SplashActivity;

import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.OTPVerifiedResponse;
import com.android.penmyth.network.response.PodcastValues;
import com.android.penmyth.service.MusicService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.database.AppPreferences;
import app.database.DatabaseClient;
import app.download.DownloadReceiver;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import standin.server.StandInServer;

/**
 * Base of the job tests: the app (PenMythApplications) runs under Robolectric against a stand-in
 * server of its own for each test, so no test sees another's data. Retrofit delivers its callbacks
 * on the main looper as on a device (surefire sets java.vm.name=Dalvik), so {@link #settle()}
 * waits for the network and runs the main looper until both are quiet. The helpers below set up
 * users and podcasts through the server's API, bind the music service, and look at and tap what
 * the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    private static StandInServer server;

    protected static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("penmyth.api.base_url", server.baseUrl());
        return server;
    }

    @Before
    public void resetAppState() {
        synchronized (JobTest.class) {
            if (server != null) {
                server.stop();
                server = null;
            }
        }
        server();
        // Singletons of the app outlive Robolectric's per-test application; a new test starts clean.
        AppPreferences.instance = null;
        DatabaseClient.instance = null;
        DownloadReceiver.instance = null;
        MusicPlayerController.player = null;
        MusicPlayerController.connections.clear();
    }

    protected static APIInterface api() {
        return ApiClient.getInstance().getApi();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        settle(() -> shadowOf(Looper.getMainLooper()).idle(), () -> !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs {@code step} on the main looper until no request is in flight and nothing else is {@code pending}. */
    protected static void settle(Runnable step, BooleanSupplier pending) {
        OkHttpClient http = (OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            step.run();
            boolean busy = http.dispatcher().runningCallsCount() > 0 || pending.getAsBoolean();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Settles until the app's own background work (AsyncTasks, threads) has made the condition true. */
    protected static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int phones;

    /** A number not used before in this test run. */
    protected static String phone() {
        return String.format("955%07d", ++phones);
    }

    /** A text field of a multipart form. */
    protected static MultipartBody.Part part(String name, Object value) {
        return MultipartBody.Part.createFormData(name, String.valueOf(value));
    }

    /** Signs a user up through the server's OTP calls and returns the new customer id. */
    protected static long registerUser(String phone) throws IOException {
        api().requestOTPMessage(phone).execute();
        OTPVerifiedResponse verified = api().verifyOTP(phone, server().lastOtp(phone), "").execute().body();
        return verified.getUserInfo().getCustomerId();
    }

    /** Another user of the app with a saved profile: user name name+id, first name name. */
    protected static long user(String name) throws IOException {
        return user(name, name);
    }

    /** Another user of the app with a saved profile: user name userName+id, first name name (shown as the user's name). */
    protected static long user(String userName, String name) throws IOException {
        return user(userName, name, phone());
    }

    /** The same, signed up by the given phone number; the profile is saved through the server's users/update. */
    protected static long user(String userName, String name, String phone) throws IOException {
        long id = registerUser(phone);
        api().setUpdatedProfileData(part("CustomerID", id), part("UserName", userName + id), part("FirstName", name),
                null, null, null, null, null, null, null).execute();
        return id;
    }

    /** Uploads a public podcast of the category, as the upload form sends it; returns it as the server lists it. */
    protected static PodcastValues upload(long userId, String title, long categoryId) throws IOException {
        api().savePodcast(part("Title", title), part("UserId", userId), part("Description", ""), part("CatId", categoryId),
                part("IsPublic", true), part("LangID", 1),
                MultipartBody.Part.createFormData("file", "voice.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[64])),
                part("ContainsExpliciteLanguage", false)).execute();
        return api().getUserPodcasts(userId, userId).execute().body().getPodcastData().getPodcastValues().get(0);
    }

    /** A podcast as the server serves it to the viewer. */
    protected static PodcastValues podcast(long podcastId, long viewerId) throws IOException {
        return api().getPodcastById(podcastId, viewerId).execute().body().getPodcastData().getPodcastValues().get(0);
    }

    /** A created MusicService, handed to the app's bindService calls as the system would. */
    protected static MusicService bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /** The same, and every audio source plays under ShadowMediaPlayer for the given length. */
    protected static MusicService bindMusicService(int mediaMillis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(mediaMillis, 0));
        return bindMusicService();
    }

    /** Makes the app signed in as the given user with a saved profile, as after sign-in. */
    protected static void signInAs(long customerId) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCustomerId(customerId);
        prefs.setOtpVerified(true);
        prefs.setProfileSaved(true);
    }

    /** Starts the app from its launcher and returns the screen the splash opens. */
    protected static Activity startApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(splash, null);
    }

    /**
     * Opens the activity that {@code from} started last, as the system would, and returns it once
     * resumed and settled. With {@code expected} given, the started screen must be that class.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (expected != null) {
            assertEquals(expected, type);
        }
        Activity opened = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return (T) opened;
    }

    /** Row {@code position} of a list as its adapter builds it, shown or not. */
    protected static View builtRow(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Scrolls to a list position (headers count) and lets the screen lay out what changed; returns the row shown there. */
    protected static View row(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps a view that is shown; its click must be handled. */
    protected static void tap(View view) {
        assertTrue("click not handled", shadowOf(view).checkedPerformClick());
        settle();
    }

    /** Taps the view {@code id} of a parent (a row, a screen's part, a dialog). */
    protected static void tap(View parent, int id) {
        tap(parent.findViewById(id));
    }

    /** What the latest Facebook share was handed (the stand-in's log line), or null before any. */
    protected static String lastFacebookShare() {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareDialog");
        return shares.isEmpty() ? null : shares.get(shares.size() - 1).msg;
    }

    /** The content of the latest dialog, which is showing. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }
}
