package com.android.penmyth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.penmyth.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start command (README, "Starting the app"), not a test: mvn -B -q test -Dtest=StartApp
 * starts the stand-in server, then the app under Robolectric from its launcher (PenMythApplications,
 * then SplashActivity), and prints each screen it opens, opening each as the system would. Its name
 * is outside surefire's default includes, so mvn test leaves it out.
 */
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        System.setProperty("penmyth.instagram.user_info_url", server().instagramUserInfoUrl());
        System.out.println("[app] stand-in server at " + server().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            System.out.println("[app] screen: " + screen.getClass().getSimpleName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
            Intent next;
            do {
                next = shadowOf(screen).getNextStartedActivity();
            } while (next != null && next.getComponent() == null); // a permission prompt
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }
}
