package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.penmyth.JobTest;
import com.android.penmyth.network.response.OTPVerifiedResponse;
import com.android.penmyth.network.response.RequestedOTPResponse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInThroughApiClientTest extends JobTest {

    @Test
    public void signsInWithTheTextedCodeAndRefusesAWrongOne() throws Exception {
        String phone = "9000000001";
        RequestedOTPResponse requested = api().requestOTPMessage(phone).execute().body();
        assertEquals(200, requested.getResponse());
        assertEquals("Success", requested.getMessage());
        // The code is the third word of the text message, as SmsBroadcastReceiver reads it.
        String code = server().lastSms(phone).split(" ")[2];
        String wrong = code.equals("0000") ? "1111" : "0000";

        OTPVerifiedResponse refused = api().verifyOTP(phone, wrong, "").execute().body();
        assertFalse(refused.isStatus());

        // As the screens call it: enqueued, answered on the main looper.
        AtomicReference<OTPVerifiedResponse> answer = new AtomicReference<>();
        api().verifyOTP(phone, code, "").enqueue(new Callback<OTPVerifiedResponse>() {
            @Override
            public void onResponse(Call<OTPVerifiedResponse> call, Response<OTPVerifiedResponse> response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                answer.set(response.body());
            }

            @Override
            public void onFailure(Call<OTPVerifiedResponse> call, Throwable t) {
            }
        });
        settle();
        assertTrue(answer.get().isStatus());
        assertNotEquals(0, answer.get().getUserInfo().getCustomerId());
    }
}
