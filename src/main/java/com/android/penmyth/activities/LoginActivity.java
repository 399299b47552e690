/*
 * Runs phone-number login by one-time password: on Get OTP a 10-digit number is sent to the OTP
 * request API, after the SMS Retriever has been started. A success reply locks the phone field and
 * starts timerRunnable on handler, which counts down before unlocking it for a resend. The OTP is
 * either typed or arrives through onResult from the SMS receiver registered in onResume, and four
 * characters trigger submitOtp. verifyCallback then records the outcome in AppPreferences and
 * enables Continue, which goes to the dashboard or to profile editing depending on the verified
 * flag.
 */
package com.android.penmyth.activities;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import common.util.NetworkUtils;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.OTPVerifiedResponse;
import com.android.penmyth.network.response.RequestedOTPResponse;
import com.android.penmyth.receiver.SmsBroadcastReceiver;
import com.countrypicker.CountryPicker;
import com.countrypicker.CountryPickerListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.listener.ResultListener;
import app.network.ApiClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ResultListener {

    public static final String logTag = LoginActivity.class.getName();
    public TextView continueBtn, getOtpBtn, verifiedBtn, timerTxt, otpTxt;
    /**
     * Set from the server's user info after a successful verification; Continue reads it to choose
     * the dashboard (true) or EditProfileActivity (false).
     */
    public boolean verified = false;
    public EditText phoneNumberTxt, countryCode;
    /**
     * Captured from the phone field on each Get OTP click and reused by submitOtp; while it is
     * still null the OTP watcher never submits.
     */
    public String phoneNumber;
    public PenmythTextView learnMoreTxt, privacyTermsTxt;
    public SmsBroadcastReceiver smsReceiver;
    public ProgressBar progressBar;
    /**
     * Seconds left before Get OTP is re-enabled; timerRunnable decrements it and puts it back to
     * 30 when it reaches 0.
     */
    public int countdown = 30;
    public Handler handler;
    public ImageView flagImg;
    /**
     * Filled in onCreate and handed to checkPermissions as the last step there.
     */
    public List<String> permissions;
    public SmsRetrieverClient smsClient;

    /**
     * Retrofit delivers these callbacks on the main thread, so the view updates here need no
     * posting; a missing body or missing user info is dropped silently, with no toast.
     */
    public Callback<OTPVerifiedResponse> verifyCallback = new Callback<OTPVerifiedResponse>() {
        @Override
        public void onResponse(retrofit2.Call<OTPVerifiedResponse> call, Response<OTPVerifiedResponse> response) {

            if (response.body() == null) {
                return;
            }
            OTPVerifiedResponse verifiedResponse = response.body();
            if (verifiedResponse.getUserInfo() == null) {
                return;
            }
            boolean status = verifiedResponse.isStatus();
            long customerId = verifiedResponse.getUserInfo().getCustomerId();
            if(TextUtils.isEmpty(String.valueOf(customerId))) {
                customerId = 0;
            }
            // On a true status the number and OTP fields are locked, the resend timer is stopped
            // and Continue is enabled; a false status only shows a toast, so the user can edit the
            // OTP and the watcher submits again at four characters.
            if (status) {
                getOtpBtn.setVisibility(View.GONE);
                timerTxt.setVisibility(View.GONE);
                verifiedBtn.setVisibility(View.VISIBLE);
                otpTxt.setEnabled(false);
                phoneNumberTxt.setEnabled(false);
                // Stopping the countdown here prevents it from reaching 0 later and re-enabling
                // the phone field after verification.
                handler.removeCallbacks(timerRunnable);
                continueBtn.setBackground(getResources().getDrawable(R.drawable.image_alternative_xml));
                continueBtn.setTextColor(getResources().getColor(R.color.colorWhite));
                continueBtn.setEnabled(true);
                // The profile-saved flag is written only for users the server reports as verified,
                // whereas the OTP-verified flag and customer id are written for every successful
                // status.
                verified = verifiedResponse.getUserInfo().isVerified();
                if (verified) {
                    AppPreferences.getInstance(LoginActivity.this).setProfileSaved(true);
                }
                // Continue checks this stored flag, not the local verified field, before it
                // navigates anywhere.
                AppPreferences.getInstance(LoginActivity.this).setOtpVerified(true);
                AppPreferences.getInstance(LoginActivity.this).setCustomerId(customerId);
            } else {
                Toast.makeText(LoginActivity.this, "OTP not verified!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<OTPVerifiedResponse> call, Throwable t) {
            Toast.makeText(LoginActivity.this, "OTP verification failed, please try again", Toast.LENGTH_SHORT).show();
        }
    };
    /**
    *   Runnable timer for OTP resend
    */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current value, decrements it and reposts itself one second later.
            // Starting at 30, the screen shows 30s, 29s, … 1s; the run that shows 1s leaves
            // countdown at 0, so the second block unlocks the phone field and Get OTP, hides the
            // timer, cancels the repost just made and resets to 30.
            if (countdown <= 30) {
                timerTxt.setText(String.valueOf(countdown) + "s");
                countdown--;
                // Removing before posting keeps at most one pending copy of this runnable in the
                // queue.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
            if (countdown == 0) {
                phoneNumberTxt.setEnabled(true);
                getOtpBtn.setEnabled(true);
                timerTxt.setVisibility(View.GONE);
                handler.removeCallbacks(this);
                countdown = 30;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created during onCreate, so the handler posts to the main thread, where the timer's view
        // updates must run.
        handler = new Handler();
        smsReceiver = new SmsBroadcastReceiver();
        // The retriever from smsClient is started on each Get OTP click, before the OTP request is
        // sent.
        smsClient = SmsRetriever.getClient(this);
        permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        continueBtn = findViewById(R.id.continue_btn);
        phoneNumberTxt = findViewById(R.id.phone_number_txt);
        getOtpBtn = findViewById(R.id.get_otp_btn);
        verifiedBtn = findViewById(R.id.verified_btn);
        timerTxt = findViewById(R.id.timer_txt);
        otpTxt = findViewById(R.id.otp_txt);
        progressBar = findViewById(R.id.progress_circle);
        countryCode = findViewById(R.id.country_code);
        flagImg = findViewById(R.id.flag_img);
        learnMoreTxt = findViewById(R.id.learn_more_txt);
        privacyTermsTxt = findViewById(R.id.privacy_terms_txt);

        // Get OTP starts grey, and the watcher below swaps it to the active background at exactly
        // 10 characters. This is only visual; the click handler does its own length check.
        getOtpBtn.setBackground(getResources().getDrawable(R.drawable.drawable_gray_bg));

        phoneNumberTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 10) {
                    getOtpBtn.setBackground(getResources().getDrawable(R.drawable.image_alternative_xml));
                }else {
                    getOtpBtn.setBackground(getResources().getDrawable(R.drawable.drawable_gray_bg));
                }
            }
        });

        otpTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typed input and also when onResult writes the SMS code. Exactly four
                // characters after Get OTP has been clicked submit once; for example "123" does
                // nothing, "1234" submits, and a fifth character does not resubmit.
                if(s.toString().length() == 4 && phoneNumber != null) {
                    if(NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                        submitOtp(s.toString());
                    }else {
                        Toast.makeText(LoginActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        countryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap; the chosen code is written into the country
                // code field, and the picker closes itself on selection.
                final CountryPicker picker = CountryPicker.newInstance("Select Country");
                picker.setListener(new CountryPickerListener() {
                    @Override
                    public void onSelectCountry(String name, String code) {
                        countryCode.setText(code);
                        picker.dismiss();
                    }
                });
                // show the picker as a dialog
                picker.show(getSupportFragmentManager(), "COUNTRY_PICKER");
            }
        });

        getOtpBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        learnMoreTxt.setOnClickListener(this);
        privacyTermsTxt.setOnClickListener(this);
        // Called after all views and listeners are wired, with the five permissions added above.
        checkPermissions(permissions);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.get_otp_btn:
                phoneNumber = phoneNumberTxt.getText().toString();
                // Rejects anything that is not exactly 10 characters, so a number such as 98765
                // shows the toast and nothing is sent.
                if(phoneNumber.length() != 10 ){
                    Toast.makeText(LoginActivity.this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!TextUtils.isEmpty(phoneNumber)) {
                    if(NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The retriever is started before the OTP request so that the incoming SMS
                        // can be caught. Its success and failure listeners are empty, so a failure
                        // to start is not reported and the request is sent anyway.
                        Task<Void> task = smsClient.startSmsRetriever();
                        task.addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void result) {

                            }
                        });

                        OnFailureListener failureListener = new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {

                            }
                        };
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                        // The request is asynchronous; requestOtpCallback hides the progress bar
                        // shown above when it finishes.
                        ApiClient.getInstance().getApi().requestOTPMessage(phoneNumber).enqueue(requestOtpCallback);
                    }else {
                        Toast.makeText(LoginActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(LoginActivity.this, "Please enter phone number!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.continue_btn:
                // Until a successful verification has stored the flag, tapping Continue does
                // nothing.
                if(AppPreferences.getInstance(this).isOtpVerified()) {
                    if(verified) {
                        intent = new Intent(LoginActivity.this, DashboardActivity.class);
                    } else {
                        intent = new Intent(LoginActivity.this, EditProfileActivity.class);
                        intent.putExtra("normal_login", true);
                    }
                    // Clearing the task and finishing means Back from the next screen does not
                    // return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.learn_more_txt:
                // Both links open OpenUrlActivity with the address passed in the "url" extra.
                Intent intent1 = new Intent(LoginActivity.this, OpenUrlActivity.class);
                intent1.putExtra("url", "http://www.sampleapp.example/learn-more-for-verification.html");
                startActivity(intent1);
                break;
            case R.id.privacy_terms_txt:
                Intent intent2 = new Intent(LoginActivity.this, OpenUrlActivity.class);
                intent2.putExtra("url", "http://sampleapp.example/termsandconditions");
                startActivity(intent2);
                break;
        }
    }

    public Callback<RequestedOTPResponse> requestOtpCallback = new Callback<RequestedOTPResponse>() {
        @Override
        public void onResponse(retrofit2.Call<RequestedOTPResponse> call, Response<RequestedOTPResponse> response) {
            // The progress bar is hidden once the call completes. The timer starts only for
            // response 200 with message "Success".
            if (response.body() != null) {
                RequestedOTPResponse otpResponse = response.body();
                progressBar.setVisibility(View.GONE);
                // Codes other than 200, and a 200 whose message is not "Success", only hide the
                // progress bar; no toast is shown and the timer does not start.
                switch (otpResponse.getResponse()) {
                    case 200:
                        if (otpResponse.getMessage().equals("Success")) {
                            phoneNumberTxt.setEnabled(false);
                            getOtpBtn.setEnabled(false);
                            timerTxt.setVisibility(View.VISIBLE);
                            // Remove-then-post with zero delay restarts a single countdown
                            // immediately, so the first tick shows the current countdown value at
                            // once.
                            handler.removeCallbacks(timerRunnable);
                            handler.postDelayed(timerRunnable, 0);
                        }
                        break;
                }
            } else {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Unable to send OTP, please try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(retrofit2.Call<RequestedOTPResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(LoginActivity.this, "Unable to send OTP, please try again", Toast.LENGTH_SHORT).show();
        }
    };

    /**
    *  Creating Recording folders to record the user's voice
    */
    @Override
    public void createAppFolders() {

        // Creates Penmyth, then User_Recordings and Temp_Recording inside it, under external
        // storage. Nothing is created unless storage is mounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalDirectory = Environment.getExternalStorageDirectory();
            File rootDir = new File(externalDirectory, "Penmyth");
            if (!rootDir.exists()) {
                if (rootDir.mkdirs()) {
                    Log.d(logTag, "Penmyth folder created!!");
                    // The same two subfolders are built in both branches; if creating the Penmyth
                    // root fails, neither subfolder is attempted.
                    File recordingFolder = new File(externalDirectory + "/Penmyth", "User_Recordings");
                    if (!recordingFolder.exists()) {
                        if (recordingFolder.mkdirs()) {
                            Log.d(logTag, "Recording folder created!!");
                        }
                    } else {
                        Log.d(logTag, "Recording folder already exist!!");
                    }
                    File tempRecFolder = new File(externalDirectory + "/Penmyth", "Temp_Recording");
                    if (!tempRecFolder.exists()) {
                        if (tempRecFolder.mkdirs()) {
                            Log.d(logTag, "Recording folder created!!");
                        }
                    } else {
                        Log.d(logTag, "Recording folder already exist!!");
                    }
                }
            } else {
                Log.d(logTag, "Penmyth folder already created!!");
                File recordingFolder = new File(externalDirectory + "/Penmyth", "User_Recordings");
                if (!recordingFolder.exists()) {
                    if (recordingFolder.mkdirs()) {
                        Log.d(logTag, "Recording folder created!!");
                    }
                } else {
                    Log.d(logTag, "Recording folder already exist!!");
                }
                File tempRecFolder = new File(externalDirectory + "/Penmyth", "Temp_Recording");
                if (!tempRecFolder.exists()) {
                    if (tempRecFolder.mkdirs()) {
                        Log.d(logTag, "Recording folder created!!");
                    }
                } else {
                    Log.d(logTag, "Recording folder already exist!!");
                }
            }
        } else {
            Log.d(logTag, "External storage not available!!");
        }

    }

    @Override
    public void onResult(String otp) {
        // Called by SmsBroadcastReceiver after onResume sets this activity as its listener.
        // Setting the text fires the OTP watcher, which submits when the code is four characters
        // long.
        otpTxt.setText(otp);
    }

    @Override
    public void onClear() {

    }

    /**
     * Sends the stored phone number, the OTP and the FCM token from AppPreferences; verifyCallback
     * handles the result.
     */
    public final void submitOtp(String otp) {
        APIInterface apii = ApiClient.getInstance().getApi();
        apii.verifyOTP(phoneNumber, otp,
                AppPreferences.getInstance(LoginActivity.this).getPenmythFcmToken())
                .enqueue(verifyCallback);
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the runnable does not update views of a destroyed activity.
        handler.removeCallbacks(timerRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        smsReceiver.setSmsListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        // Registered on the application context on every resume, with this activity set as the SMS
        // listener; onPause unregisters it.
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each resume registers the receiver once and no
        // SMS is delivered to this activity while it is paused.
        getApplicationContext().unregisterReceiver(smsReceiver);
    }
}
