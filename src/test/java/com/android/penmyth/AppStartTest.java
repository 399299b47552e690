/*
 * Checks the application's start-up. Creating the app keeps the push token and loads the fonts. A
 * signed-in start sends the token to the server. The splash opens the next screen only after it
 * has been resumed.
 */
package com.android.penmyth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.penmyth.activities.IntroActivity;
import com.android.penmyth.activities.SplashActivity;
import com.android.penmyth.custom.PenmythTextView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.database.AppPreferences;

/** The application's start. */
public class AppStartTest extends AccountJobTest {

    @Test
    public void theStartLoadsTheFontsAndKeepsThePushTokenWhichASignedInStartSends() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // the token arrives on the main thread
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        PenMythApplications app = (PenMythApplications) RuntimeEnvironment.getApplication();
        // The token Firebase reports must match the one saved in preferences.
        assertEquals(token, AppPreferences.getInstance(app).getPenmythFcmToken());
        assertNotNull(PenmythTextView.boldTypeface);
        IntroActivity intro = (IntroActivity) startApp();
        assertSame(PenmythTextView.regularTypeface, ((TextView) intro.findViewById(R.id.privacy_txt)).getTypeface());

        long me = user("starter");
        signInAs(me);
        // The user was signed in after the application was created, so initialize is run again by
        // hand.
        app.initialize(); // the start of a signed-in user
        settle();
        assertEquals(token, server().pushToken(me));
    }

    @Test
    public void aSplashLeftWithinItsSecondOpensTheNextScreenOnlyOnceItIsBack() {
        // The splash is paused within its first second; nothing starts until it is resumed and
        // another second passes.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
