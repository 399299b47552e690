/*
 * Robolectric tests of how the app is entered. They cover which screen the start opens for the
 * saved state, the three intro pages and their two links, phone sign-in with a texted code, and
 * sign-in from fb_btn. Shared state is the AppPreferences instance from prefs(). Its customer id
 * and its code-verified and profile-saved flags choose the start screen, and sign-in sets them.
 * The tests reach LoginActivity through the intro or build it directly, then read the sent code
 * from server() and the next screen through follow().
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListAdapter;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.penmyth.AccountJobTest;
import com.android.penmyth.receiver.SmsBroadcastReceiver;
import com.google.android.material.tabs.TabLayout;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.database.AppPreferences;
import app.fragments.IntroThreeFragment;

/** The start, the intro, phone sign-in and Facebook sign-in. */
public class SignInJobsTest extends AccountJobTest {

    /**
     * The same preferences singleton the app reads, bound to the Robolectric application.
     */
    private static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startOpensTheIntroTheProfileSetupOrTheDashboard() throws Exception {
        // With nothing saved, the start opens the intro.
        assertTrue(startApp() instanceof IntroActivity);
        // A registered id with a verified code but no saved profile sends the start to profile
        // setup, with normal_login true.
        prefs().setCustomerId(registerUser(phone()));
        prefs().setOtpVerified(true);
        Activity setup = startApp();
        assertTrue(setup instanceof EditProfileActivity);
        assertTrue(setup.getIntent().getBooleanExtra("normal_login", false));
        // Once the profile-saved flag is set, the same start goes to the dashboard.
        prefs().setProfileSaved(true);
        assertTrue(startApp() instanceof DashboardActivity);
    }

    @Test
    public void introSwipesItsThreePagesAndOpensPrivacyAndTerms() {
        IntroActivity intro = (IntroActivity) startApp();
        ViewPager pager = intro.findViewById(R.id.intro_viewpager);
        TabLayout dots = intro.findViewById(R.id.dots_layout);
        // One dot for each of the three pages.
        assertEquals(3, dots.getTabCount());
        // Moving the pager to page 2 and idling lets the tab layout catch up, so the last dot
        // becomes selected.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dots.getSelectedTabPosition());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2) instanceof IntroThreeFragment);
        // Requires the adapter's page-2 fragment to be resumed, not only to be of the right type.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(2).isResumed());

        // Each link opens its own OpenUrlActivity, and the check reads the URL its WebView loaded
        // last.
        intro.findViewById(R.id.privacy_txt).performClick();
        OpenUrlActivity privacy = follow(intro, OpenUrlActivity.class);
        assertEquals("http://tunevale.example/privacy-policy", shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        intro.findViewById(R.id.terms_txt).performClick();
        OpenUrlActivity terms = follow(intro, OpenUrlActivity.class);
        assertEquals("http://tunevale.example/termsandconditions", shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void phoneSignInWithTheTextedCodeGoesOnToTheProfileSetup() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions are granted up front so the screens do not stop at permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // External storage is reported as mounted so that the recording folders can be made and
        // checked below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        IntroActivity intro = (IntroActivity) startApp();
        intro.findViewById(R.id.phone_no_btn).performClick();
        LoginActivity login = follow(intro, LoginActivity.class);
        // The folders the recorder writes to
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Penmyth/User_Recordings").isDirectory());

        // Tapping the country code opens an AlertDialog list, and idling lets it show.
        login.countryCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter countries = picker.getListView().getAdapter();
        // Scans the list for the first entry whose text starts with "India" and clicks that
        // position.
        int india = 0;
        while (!countries.getItem(india).toString().startsWith("India")) {
            india++;
        }
        shadowOf(picker).clickOnItem(india);
        // Choosing it fills the code field with +91.
        assertEquals("+91", login.countryCode.getText().toString());

        String number = phone();
        login.phoneNumberTxt.setText(number);
        login.getOtpBtn.performClick();
        settle();
        // Once a code has been requested, the number field is locked.
        assertFalse(login.phoneNumberTxt.isEnabled());
        // The last text sent to the number is delivered back to the app as an incoming SMS.
        String text = server().lastSms(number);
        sms(text);
        // The code is the third space-separated word of the text. For a text shaped like "Your
        // code 4821 …", split(" ")[2] gives "4821", and the app must have typed that into otpTxt.
        assertEquals(text.split(" ")[2], login.otpTxt.getText().toString());
        // Verifying the code sets the flag and stores a non-zero customer id.
        assertTrue(prefs().isOtpVerified());
        assertNotEquals(0, prefs().getCustomerId());

        login.continueBtn.performClick();
        EditProfileActivity setup = follow(login, EditProfileActivity.class);
        // Phone sign-in continues to setup with normal_login true and the number already filled
        // in.
        assertTrue(setup.getIntent().getBooleanExtra("normal_login", false));
        assertEquals(number, setup.phoneText.getText().toString());
    }

    @Test
    public void aReturningUserTypesTheCodeAndGoesToTheDashboard() throws Exception {
        String number = phone();
        // The account already exists with this number, so verifying leads straight to the
        // dashboard rather than to setup.
        long id = user("returning", "returning", number);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneNumberTxt.setText(number);
        login.getOtpBtn.performClick();
        settle();
        // Only typing the code is needed here, with no button press. settle lets the verification
        // finish.
        login.otpTxt.setText(server().lastOtp(number));
        settle();
        login.continueBtn.performClick();
        follow(login, DashboardActivity.class);
        assertEquals(id, prefs().getCustomerId());
        // Reads the raw key "is_profile_saved" directly from the preferences.
        assertTrue(prefs().preferences.getBoolean("is_profile_saved", false));
    }

    @Test
    public void anEmptyOrShortNumberAndAWrongCodeAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty number is refused with a toast.
        login.getOtpBtn.performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        // A five-digit number is refused too. The count of 2 is the second toast, and the field
        // stays enabled because no code was sent.
        login.phoneNumberTxt.setText("98765");
        login.getOtpBtn.performClick();
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(login.phoneNumberTxt.isEnabled());

        String number = phone();
        login.phoneNumberTxt.setText(number);
        login.getOtpBtn.performClick();
        settle();
        // Picks a code sure to differ from the real one: "0000", or "1111" when the real code is
        // "0000".
        login.otpTxt.setText(server().lastOtp(number).equals("0000") ? "1111" : "0000");
        settle();
        assertEquals("OTP not verified!!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().isOtpVerified());
        // Clearing the queue of started screens first means the null check below concerns only
        // this click.
        shadowOf(login).clearNextStartedActivities();
        login.continueBtn.performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theTextedCodeIsTakenOnceAfterAPromptAndNotAfterLeaving() {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // A pause and resume, as happens around a permission prompt, must not leave the code to be
        // verified twice.
        screen.pause().resume(); // as around the permission prompt
        LoginActivity login = screen.get();
        String number = phone();
        login.phoneNumberTxt.setText(number);
        login.getOtpBtn.performClick();
        settle();
        sms(server().lastSms(number));
        assertTrue(prefs().isOtpVerified());
        assertNull(ShadowToast.getTextOfLatestToast()); // a second verify of the used code would be refused

        // Once the screen is destroyed, no SmsBroadcastReceiver may remain registered.
        screen.pause().stop().destroy();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.getBroadcastReceiver() instanceof SmsBroadcastReceiver);
        }
    }

    @Test
    public void facebookSignInFromTheIntroPrefillsTheNameAndEmail() throws Exception {
        IntroActivity intro = (IntroActivity) startApp();
        // After sign-in from fb_btn, settle lets the account requests finish before the next
        // screen is taken.
        intro.findViewById(R.id.fb_btn).performClick();
        settle();
        EditProfileActivity setup = follow(intro, EditProfileActivity.class);
        // The default here is true, so an intent that lacks the extra would fail this check.
        assertFalse(setup.getIntent().getBooleanExtra("normal_login", true));
        assertEquals("Sam Rivers", setup.nameText.getText().toString());
        assertEquals("sam.rivers@example.com", setup.emailText.getText().toString());
        assertTrue(prefs().isFbConnected());
        // The server must have stored the sign-in's fb id on the new account.
        assertEquals("1000000000000001", api().getUserDetails(prefs().getCustomerId()).execute().body().getUserInfo().getFbId());
    }
}
