/*
 * Exercises the profile form of EditProfileActivity against the test server: picking and cropping
 * a picture, saving with its validation messages, confirming a new phone number on the code
 * screen, and linking Instagram and Facebook. startSetup writes the customer id and OTP flag
 * before startApp, so the start lands on the profile setup. fill then sets the form fields, and
 * serverInfo reads the stored profile back through the API so the assertions check what reached
 * the server. ImageViewFiles is a shadow, enabled by @Config on the one test that needs it, that
 * loads an image URI from its file path. The Instagram tests point the user-info request at the
 * server through a system property set at their start.
 */
package com.android.penmyth.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.penmyth.AccountJobTest;
import com.android.penmyth.network.response.UserInfo;
import com.penmyth.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.auth.OAuthDialog;
import app.database.AppPreferences;

/** Profile setup and edit, changing the phone number, linking Instagram and Facebook. */
public class EditProfileJobsTest extends AccountJobTest {

    private static AppPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the user back through the user-details call, so assertions see what the server stored
     * rather than what the form shows; an error response has a null body and would throw here.
     */
    private static UserInfo serverInfo(long id) throws IOException {
        return api().getUserDetails(id).execute().body().getUserInfo();
    }

    /** Signed in by phone, the profile not saved yet: the start opens the profile setup. */
    private static EditProfileActivity startSetup(long id) {
        // Both values are written before startApp: the id names the signed-in user and the flag
        // marks the phone as verified, which makes the start open the profile setup cast below.
        prefs().setCustomerId(id);
        prefs().setOtpVerified(true);
        return (EditProfileActivity) startApp();
    }

    private static void fill(EditProfileActivity setup, String name, String username, String dob, String email) {
        setup.nameText.setText(name);
        setup.usernameText.setText(username);
        setup.dobText.setText(dob);
        // The false argument sets the text without filtering the dropdown; the save later stores
        // this choice on the server as F.
        setup.genderSelect.setText("Female", false);
        setup.emailText.setText(email);
    }

    /**
     * Robolectric 4.18.1 can't decode a file through ImageDecoder on SDK 35, as ImageView.setImageURI
     * does for the cropped picture's preview; this reads the file with BitmapFactory instead.
     */
    @Implements(ImageView.class)
    public static class ImageViewFiles extends ShadowView {
        @Implementation
        protected Drawable getDrawableFromUri(Uri uri) {
            // Only file URIs fit, since the path is opened directly; createFromPath gives null for
            // a file it cannot decode.
            return Drawable.createFromPath(uri.getPath());
        }
    }

    @Config(shadows = ImageViewFiles.class)
    @Test
    public void profileSetupSavesTheFormAndUploadsTheCroppedPicture() throws Exception {
        // The form later submits taken plus this id as the username and expects it to be rejected.
        long other = user("taken");
        long id = registerUser(phone());
        EditProfileActivity setup = startSetup(id);

        // The picture button asks for a result through a chooser; answering with a 300 by 200 blue
        // PNG from the cache dir makes the activity start the crop screen as its next request.
        setup.findViewById(R.id.edit_profile_btn).performClick();
        IntentForResult pick = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(setup.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult cropRequest = shadowOf(setup).getNextStartedActivityForResult();
        // The crop screen is built from the activity's own request; save needs its highlight to
        // exist, hence the wait, and the returned bitmap must be 128 pixels wide.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest.intent).setup().get();
        settleUntil(() -> crop.highlightView != null);
        crop.findViewById(R.id.save).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        assertEquals(128, ((Bitmap) cropped.getParcelableExtra("data")).getWidth());
        // Feeding the crop's code and intent back makes the setup screen upload the picture;
        // success shows a message and the server's avatar URL ends in .jpg.
        shadowOf(setup).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), cropped);
        settle();
        assertEquals("Profile pic saved successfully", message(setup));
        assertTrue(serverInfo(id).getAvtarURL().endsWith(".jpg"));

        // Clearing the queue keeps launches from the picture flow from being taken as a move after
        // the rejected save.
        shadowOf(setup).clearNextStartedActivities();
        fill(setup, "Ann Lee", "taken" + other, "5/7/1990", "ann@example.com");
        setup.saveBtn.performClick();
        settle();
        assertEquals("Username already taken", message(setup));
        assertNull(shadowOf(setup).getNextStartedActivity());

        // With a free username the save opens the dashboard and sets is_profile_saved, and the
        // server splits the name into first and last and stores the date as day, month and year
        // parts.
        setup.usernameText.setText("ann" + id);
        setup.saveBtn.performClick();
        settle();
        follow(setup, DashboardActivity.class);
        assertTrue(prefs().preferences.getBoolean("is_profile_saved", false));
        UserInfo saved = serverInfo(id);
        assertEquals("ann" + id, saved.getUserName());
        assertEquals("Ann", saved.getFirstName());
        assertEquals("Lee", saved.getLastName());
        assertEquals("5/7/1990", saved.getDateOfBirthdayDay() + "/" + saved.getDateOfBirthdayMonth() + "/" + saved.getDateOfBirtdayYear());
        assertEquals("F", saved.getGender());
        assertEquals("ann@example.com", saved.getEmail());
    }

    @Test
    public void saveNamesTheFirstEmptyFieldAndNeedsAPhoneOnlyAfterAPhoneSignIn() throws Exception {
        long id = registerUser(phone());
        EditProfileActivity setup = startSetup(id);
        // Validation names the first empty field in order: the empty DOB is reported even though
        // the phone is also about to be cleared.
        fill(setup, "Bo", "bo" + id, "", "bo@example.com");
        setup.saveBtn.performClick();
        assertEquals("DOB field can't be empty.", message(setup));
        setup.dobText.setText("1/2/2000");
        setup.phoneText.setText("");
        setup.saveBtn.performClick();
        assertEquals("Phone Number field can't be empty.", message(setup));

        // After a Facebook sign-in (normal_login false) the phone may stay empty.
        Intent facebookSetup = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra("normal_login", false);
        setup = Robolectric.buildActivity(EditProfileActivity.class, facebookSetup).setup().get();
        settle();
        // Settling before and after the save lets the screen finish loading and the save call
        // return before follow reads the next launch.
        fill(setup, "Bo", "bo" + id, "1/2/2000", "bo@example.com");
        setup.phoneText.setText("");
        setup.saveBtn.performClick();
        settle();
        follow(setup, DashboardActivity.class);
    }

    @Test
    public void aNewPhoneNumberIsConfirmedOnTheCodeScreen() throws Exception {
        IntroActivity intro = (IntroActivity) startApp();
        intro.findViewById(R.id.fb_btn).performClick();
        settle();
        // The Facebook button on the intro leads to the profile setup with the phone not yet
        // confirmed, so the button reads Verify.
        EditProfileActivity setup = follow(intro, EditProfileActivity.class);
        assertEquals("Verify", setup.verifyBtn.getText().toString());
        String number = phone();
        setup.phoneText.setText(number);
        setup.verifyBtn.performClick();
        settle();

        // Verify starts the code screen for a result with the number in the PHONE_NUMBER extra;
        // the test builds that screen from the request intent itself.
        IntentForResult request = shadowOf(setup).getNextStartedActivityForResult();
        assertEquals(number, request.intent.getStringExtra("android.intent.extra.PHONE_NUMBER"));
        OTPActivity codeScreen = Robolectric.buildActivity(OTPActivity.class, request.intent).setup().get();
        String text = server().lastSms(number);
        // The third space-separated word of the SMS is the code, and typing whichever of 1111 or
        // 0000 differs from it makes this attempt wrong.
        codeScreen.otpTxt.setText(text.split(" ")[2].equals("0000") ? "1111" : "0000");
        settle();
        assertEquals("OTP not verified!!", ShadowToast.getTextOfLatestToast());
        assertFalse(codeScreen.isFinishing());
        // A wrong code leaves a toast and the screen open; the right text delivered through sms
        // must make it finish.
        sms(text);
        assertTrue(codeScreen.isFinishing());
        // The code screen's result goes back without data, and the setup screen must then show
        // Verified, disable the button and leave the new number on the server.
        shadowOf(setup).receiveResult(request.intent, shadowOf(codeScreen).getResultCode(), null);
        assertEquals("Verified", setup.verifyBtn.getText().toString());
        assertFalse(setup.verifyBtn.isEnabled());
        assertEquals(number, serverInfo(prefs().getCustomerId()).getPhone());
    }

    @Test
    public void theInstagramRedirectThatTheWebViewStopsStillLinksTheAccount() throws Exception {
        System.setProperty("penmyth.instagram.user_info_url", server().instagramUserInfoUrl());
        EditProfileActivity setup = startSetup(registerUser(phone()));
        setup.findViewById(R.id.instagram_layout).performClick();
        // Idling runs the work the click posts, so instagramDialog is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        OAuthDialog dialog = setup.instagramDialog;
        // Handing the redirect URL with a token fragment to shouldOverrideUrlLoading must return
        // true and close the dialog; the account link finishes later, so the label is awaited.
        assertTrue(dialog.webViewClient.shouldOverrideUrlLoading(dialog.findViewById(R.id.webView),
                dialog.redirectUrl + "#access_token=insta-token"));
        assertFalse(dialog.isShowing());
        settleUntil(() -> "Connected".contentEquals(setup.instagramText.getText()));
        System.clearProperty("penmyth.instagram.user_info_url");
    }

    @Test
    public void linkingInstagramAndFacebookSendsTheirTokensToTheServer() throws Exception {
        System.setProperty("penmyth.instagram.user_info_url", server().instagramUserInfoUrl());
        long id = registerUser(phone());
        EditProfileActivity setup = startSetup(id);

        setup.findViewById(R.id.instagram_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OAuthDialog dialog = setup.instagramDialog;
        WebView page = dialog.findViewById(R.id.webView);
        // The authorize page must name the dialog's redirect URL as redirect_uri; finishing a page
        // at that URL with a token closes the dialog and starts the link.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("redirect_uri=" + dialog.redirectUrl));
        dialog.webViewClient.onPageFinished(page, dialog.redirectUrl + "#access_token=insta-token");
        assertFalse(dialog.isShowing());
        settleUntil(() -> "Connected".contentEquals(setup.instagramText.getText()));
        // The extra settle after the label turns Connected lets the server call finish before the
        // stored Instagram id is read.
        settle();
        assertEquals("17841400000000001", serverInfo(id).getInstagramId());
        System.clearProperty("penmyth.instagram.user_info_url");

        // Facebook needs only the click and a settle before both the label and the server's
        // Facebook id are set.
        setup.findViewById(R.id.facebook_layout).performClick();
        settle();
        assertEquals("Connected", setup.facebookConnectedText.getText().toString());
        assertEquals("1000000000000001", serverInfo(id).getFbId());
    }
}
