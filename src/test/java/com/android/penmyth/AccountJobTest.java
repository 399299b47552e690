package com.android.penmyth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;

/** Helpers of the start-up, sign-in, profile, invite and push job tests (issues 3, 5 and 10). */
public abstract class AccountJobTest extends JobTest {
    private static int phones;

    /** A number not used before in this test run. */
    protected static String phone() {
        return String.format("955%07d", ++phones);
    }

    /** Another user of the app: signed up by phone, with a saved profile (the server's users/update). */
    protected static long user(String name) throws IOException {
        return user(phone(), name);
    }

    protected static long user(String phone, String name) throws IOException {
        long id = registerUser(phone);
        api().setUpdatedProfileData(part("CustomerID", id), part("UserName", name + id), part("Email", ""), part("Gender", "M"),
                part("DateOfBirthDay", 1), part("DateOfBirthYear", 1990), part("FirstName", name), part("DateOfBirthMonth", 1),
                part("LastName", ""), null).execute();
        return id;
    }

    protected static MultipartBody.Part part(String name, Object value) {
        return MultipartBody.Part.createFormData(name, String.valueOf(value));
    }

    /** Hands a text message to the app as the SMS Retriever does. */
    protected static void sms(String message) {
        Bundle extras = new Bundle();
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        settle();
    }

    /** The text of the snackbar an activity shows last (BaseActivity.showMessage), or null. */
    protected static String message(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Settles until the app's own background work (AsyncTasks, threads) has made the condition true. */
    protected static void settleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            settle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
