package com.android.penmyth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.penmyth.activities.SplashActivity;

import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.OTPVerifiedResponse;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import app.database.AppPreferences;
import app.database.DatabaseClient;
import app.download.DownloadReceiver;
import app.network.ApiClient;
import app.player.MusicPlayerController;
import okhttp3.OkHttpClient;
import standin.server.StandInServer;

/**
 * Base of the job tests: the app (PenMythApplications) runs under Robolectric against a stand-in
 * server of its own for each test, so no test sees another's data. Retrofit delivers its callbacks
 * on the main looper as on a device (surefire sets java.vm.name=Dalvik), so {@link #settle()}
 * waits for the network and runs the main looper until both are quiet.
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
        OkHttpClient http = (OkHttpClient) ApiClient.getInstance().getRetrofit().callFactory();
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = http.dispatcher().runningCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(busy ? 20 : 30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Signs a user up through the server's OTP calls and returns the new customer id. */
    protected static long registerUser(String phone) throws IOException {
        api().requestOTPMessage(phone).execute();
        OTPVerifiedResponse verified = api().verifyOTP(phone, server().lastOtp(phone), "").execute().body();
        return verified.getUserInfo().getCustomerId();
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
}
