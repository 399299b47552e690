/*
 * Confirms a phone-number change with a code that is typed or read from an SMS. onCreate reads the
 * number, binds the views and starts the SMS Retriever. While the screen is resumed, the
 * registered SmsBroadcastReceiver hands the code to onResult, which writes it into otpTxt. The
 * TextWatcher sends verifyNumber once the text is four characters long, and verifyCallback either
 * closes the screen or shows a toast. smsReceiver must be created in onCreate before onResume
 * registers it.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.receiver.SmsBroadcastReceiver;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.ResultListener;
import app.network.ApiClient;
import common.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of a phone change from EditProfileActivity: the code requested there (process 1) is
 * typed or read from the SMS and confirmed with process 2. RESULT_OK is returned on success.
 */
public class OTPActivity extends BaseActivity implements ResultListener {

    public EditText otpTxt;
    public ProgressBar progressBar;
    /**
     * Read from the launching intent's EXTRA_PHONE_NUMBER and sent unchanged with every verify
     * request.
     */
    public String phoneNumber;
    public SmsBroadcastReceiver smsReceiver;

    /**
     * Hides the progress bar on every outcome. Success needs a non-null body with isStatus true.
     * An HTTP error code gives a null body and lands in the toast branch.
     */
    public Callback<BaseResponse> verifyCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null && response.body().isStatus()) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(OTPActivity.this, "OTP not verified!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            // A failed call shows nothing. Editing the field back to four characters sends the
            // request again.
            progressBar.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_otp;
    }

    /**
     * Left empty. The views are bound in onCreate after super.onCreate has set the layout.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: BaseActivity.onCreate sets the content view from getLayoutId, and the
        // findViewById calls below need that layout.
        super.onCreate(savedInstanceState);
        phoneNumber = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        otpTxt = findViewById(R.id.otp_txt);
        progressBar = findViewById(R.id.progress_circle);
        // Only created here. Registration waits for onResume.
        smsReceiver = new SmsBroadcastReceiver();
        // Listens for the SMS carrying the code that EditProfileActivity has just requested.
        SmsRetriever.getClient(this).startSmsRetriever();

        otpTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits at 4 characters, typed or filled in from the SMS, as LoginActivity does.
                if (s.toString().length() == 4) {
                    // Fires each time the text becomes exactly four characters. For example,
                    // deleting the last digit and typing it again sends a second request.
                    if (NetworkUtils.isNetworkAvailable(OTPActivity.this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        ApiClient.getInstance().getApi().verifyNumber(AppPreferences.getInstance(OTPActivity.this).getCustomerId(),
                                phoneNumber, 2, s.toString()).enqueue(verifyCallback);
                    } else {
                        Toast.makeText(OTPActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set before registering, so a broadcast that arrives right away already
        // reaches this activity.
        smsReceiver.setSmsListener(this);
        registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // screen is in the foreground.
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onResult(String otp) {
        // Setting the text triggers afterTextChanged, so a four-character code from the SMS is
        // submitted without any tap.
        otpTxt.setText(otp);
    }

    @Override
    public void onClear() {

    }
}
