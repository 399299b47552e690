/*
 * Lets a signed-in user view and edit their profile: fetches the stored details from the backend,
 * fills the form, validates it and sends the changes as one multipart request. A profile picture
 * travels picker → crop screen → immediate upload, with the request codes 101, 102 and 103 tying
 * each returned result to its step. Phone verification sends the number to the backend and then
 * hands off to an OTP screen. Facebook and Instagram linking each fetch the account id, record it
 * in AppPreferences and forward the access token to the backend. Shared fields such as customerId,
 * phoneNumber and imagePath carry state between click handlers and the asynchronous callbacks that
 * finish the work.
 */
package com.android.penmyth.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.util.NetworkUtils;

import com.android.penmyth.custom.CircularImageView;
import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.UpdateProfileData;
import com.android.penmyth.network.response.UserInfoData;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.penmyth.app.R;
import com.squareup.picasso.Picasso;

import app.podcast.ui.DateOfBirthAdapter;
import app.database.AppPreferences;
import app.auth.OAuthDialog;
import app.listener.AccessTokenListener;
import app.network.ApiClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for every button and as the Instagram OAuth dialog's token
 * listener, so most flows start in onClick and finish in a Retrofit callback or onActivityResult.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener, AccessTokenListener {

    public static final String TAG = EditProfileActivity.class.getName();

    public ImageView backButton;

    public RecyclerView yearList;
    public RecyclerView dateList;
    public RecyclerView monthList;
    public PenmythTextView confirmBtn;
    public PenmythTextView cancelBtn;
    public PenmythTextView verifyBtn;
    public PenmythTextView emailVerifyBtn;
    public EditText nameText;
    public EditText dobText;
    public EditText emailText;
    public EditText phoneText;
    public EditText usernameText;

    public RelativeLayout editProfileLayout;

    /**
     * Receives the Facebook login result, but only because onActivityResult forwards results to
     * it; the login callback registered in onCreate fires from there.
     */
    public CallbackManager callbackManager;
    public com.android.penmyth.custom.CircularImageView profileImage;
    /**
     * Holds "Male" at index 0 and "Female" at index 1; populateUserInfo selects by these indexes,
     * so their order must stay fixed.
     */
    public String[] genders;
    public AutoCompleteTextView genderSelect;
    public PenmythTextView saveBtn;
    public View editProfileBtn;
    public ProgressBar progressBar;
    /**
     * Number captured when Verify is tapped; the verify callback sends it to the OTP screen, and
     * the request-103 result copies it into verifiedPhone.
     */
    public String phoneNumber;
    /**
     * Last number known to be verified, either loaded from the server in populateUserInfo or
     * confirmed through the OTP screen.
     */
    public String verifiedPhone;
    /**
     * File path from the crop screen's result; uploadProfilePic and submitProfile both read it,
     * and submitProfile adds no picture part while it is empty.
     */
    public String imagePath;
    public View facebookLayout;
    public PenmythTextView facebookConnectedText;
    public View instagramLayout;
    public PenmythTextView instagramText;
    /**
     * Kept in a field so onAccessToken can dismiss the same dialog that produced the token.
     */
    public OAuthDialog instagramDialog;


    /**
     * Taken from the launching intent's "normal_login" extra, false when absent. When true, phone
     * becomes a required field on save; when false, name and email are prefilled from preferences
     * and the social linking rows are hidden.
     */
    public boolean isNormalLogin;

    /**
     * Read once from preferences in onCreate and sent as the customer id in every request.
     * userInfoCallback later writes the server's id to preferences but does not change this field.
     */
    public long customerId;

    /**
     * Handles the profile fetch started in onCreate. Runs on the main thread, so it may overwrite
     * values prefilled from preferences. On a non-null body with a true status, it stores the
     * returned customer id and fills the form; failures and false statuses leave the form
     * unchanged.
     */
    public Callback<UserInfoData> userInfoCallback = new Callback<UserInfoData>() {
        @Override
        public void onResponse(Call<UserInfoData> call, Response<UserInfoData> response) {
            if (response.body() != null) {
                UserInfoData response_yolo = (UserInfoData) response.body();
                if (response_yolo.isStatus()) {
                    AppPreferences.getInstance(EditProfileActivity.this).setCustomerId(response_yolo.getUserInfo().getCustomerId());
                    populateUserInfo(response_yolo);
                }
            }
        }

        @Override
        public void onFailure(Call<UserInfoData> call, Throwable t) {

        }
    };

    /**
     * Shared by the Facebook and Instagram token uploads; it only shows a "Success" toast when the
     * backend reports a true status, and ignores everything else.
     */
    public Callback<BaseResponse> fbTokenCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            if(response.body()!=null && response.body().isStatus()) {
                Toast.makeText(EditProfileActivity.this, "Success",Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {

        }
    };

    /**
     * Finishes the Verify tap. It always hides the spinner, then opens the OTP screen with request
     * code 103 so onActivityResult can mark the number verified. A false status and a network
     * failure both show the same toast; a null body shows nothing.
     */
    public Callback<BaseResponse> verifyPhoneCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            // Hidden first, so the spinner shown in onClick is cleared whichever branch follows.
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                if (response.body().isStatus()) {
                    Intent otpIntent = new Intent(EditProfileActivity.this, OTPActivity.class);
                    otpIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
                    startActivityForResult(otpIntent, 103);
                } else {
                    Toast.makeText(EditProfileActivity.this, "Unable to verify phone number", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(EditProfileActivity.this, "Unable to verify phone number", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Backing lists for the three date-of-birth pickers. They are filled once in onCreate and
     * handed to the adapters below.
     */
    public List<String> years;
    public List<String> months;
    public List<String> days;

    public DateOfBirthAdapter yearAdapter;
    public DateOfBirthAdapter monthAdapter;
    public DateOfBirthAdapter dateAdapter;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initViews() {

    }

    /**
     * Fills the date lists, binds views and adapters, and wires the text watchers, Facebook
     * callback and click handlers before any data arrives. It then starts the asynchronous profile
     * fetch and sets the initial save-button look. The fetch result lands later in
     * userInfoCallback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        isNormalLogin = intent.getBooleanExtra("normal_login",false);

        customerId = AppPreferences.getInstance(this).getCustomerId();

        years = new ArrayList<>();
        months = new ArrayList<>();
        days = new ArrayList<>();

        // Produces the strings "1" to "31" for every month; no month-length check is made here.
        for (int i = 0; i < 31; i++) {
            days.add(String.valueOf(i + 1));
        }

        for (int i = 0; i < 12; i++) {
            months.add(String.valueOf(i + 1));
        }

        // Produces years 1950 through 2031: i runs from 0 to 81, so 1950 + 81 = 2031.
        for (int i = 0; i < 82; i++) {
            years.add(String.valueOf(1950 + i));
        }

        genders = new String[2];

        genders[0] = "Male";
        genders[1] = "Female";

        View dashboardBar = findViewById(R.id.dashboard_bar);
        View editBar = findViewById(R.id.edit_profile_bar);

        // This activity reuses a shared layout, so the dashboard bar is hidden and the
        // edit-profile bar shown instead.
        dashboardBar.setVisibility(View.GONE);
        editBar.setVisibility(View.VISIBLE);

        backButton = findViewById(R.id.edit_profile_back_btn);

        yearList = findViewById(R.id.year_list);
        dateList = findViewById(R.id.date_list);
        monthList = findViewById(R.id.month_list);
        cancelBtn = findViewById(R.id.cancel_btn);
        confirmBtn = findViewById(R.id.confirm_btn);

        nameText = findViewById(R.id.name_txt);
        usernameText = findViewById(R.id.username_txt);
        dobText = findViewById(R.id.dob_txt);
        EditText addressText = findViewById(R.id.state_txt);
        genderSelect = findViewById(R.id.select_gender);
        phoneText = findViewById(R.id.phone_no_txt);
        emailText = findViewById(R.id.email_txt);
        saveBtn = findViewById(R.id.save_btn);
        editProfileLayout = findViewById(R.id.edit_profile_layout);
        profileImage = findViewById(R.id.profile_image);
        editProfileBtn = findViewById(R.id.edit_profile_btn);
        progressBar = findViewById(R.id.progress_bar);
        verifyBtn = findViewById(R.id.verify_btn);
        emailVerifyBtn = findViewById(R.id.email_verify_btn);
        facebookLayout = findViewById(R.id.facebook_layout);
        facebookConnectedText = findViewById(R.id.facebook_connected_txt);
        instagramLayout = findViewById(R.id.instagram_layout);
        instagramText = findViewById(R.id.instagram_txt);

        // Reflects the stored link state immediately; fetchFacebookProfile and the Instagram task
        // update these labels once an account is linked.
        if(AppPreferences.getInstance(EditProfileActivity.this).isFbConnected()) {
            facebookConnectedText.setText("Connected");
        }

        // Reads the Instagram flag straight from the preferences under the key "insta_connected",
        // defaulting to false; onClick uses the same key to choose between linking and opening the
        // app.
        if(AppPreferences.getInstance(this).preferences.getBoolean("insta_connected", false)) {
            instagramText.setText("Connected");
        }

        LinearLayoutManager yearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager monthLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        // The adapters get the application context rather than the activity.
        yearAdapter = new DateOfBirthAdapter(years, getApplicationContext());
        yearList.setAdapter(yearAdapter);
        yearList.setLayoutManager(yearLayoutManager);

        monthAdapter = new DateOfBirthAdapter(months, getApplicationContext());
        monthList.setAdapter(monthAdapter);
        monthList.setLayoutManager(monthLayoutManager);

        dateAdapter = new DateOfBirthAdapter(days, getApplicationContext());
        dateList.setAdapter(dateAdapter);
        dateList.setLayoutManager(dateLayoutManager);

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(EditProfileActivity.this, R.layout.dropdown_layout, genders);

        genderSelect.setAdapter(genderAdapter);

        // Each adapter is notified after its list and layout manager are attached, so the full
        // lists render at once.
        dateAdapter.notifyDataSetChanged();
        monthAdapter.notifyDataSetChanged();
        yearAdapter.notifyDataSetChanged();

        monthList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        yearList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        dateList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A tap makes the date field focusable in touch mode and focuses it, so the keyboard can
        // appear for typing a date.
        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dobText.setFocusableInTouchMode(true);
                dobText.requestFocus();
            }
        });

        // Returns false so the normal touch handling, including the dropdown, still runs after
        // focus is requested.
        genderSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                genderSelect.setFocusableInTouchMode(true);
                genderSelect.requestFocus();
                return false;
            }
        });

        // Each of the four watchers below reruns updateSaveButton after every edit, so the
        // button's look tracks whether its required fields are filled.
        phoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        usernameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        // Must exist before registerCallback and before any login result is forwarded in
        // onActivityResult.
        callbackManager = NetworkUtils.createCallbackManager();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login goes straight to the Graph profile fetch; cancel and error
                // are ignored, so the label stays as it was.
                fetchFacebookProfile(loginResult);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        backButton.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        editProfileBtn.setOnClickListener(this);
        emailVerifyBtn.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);


        // Without a network the fetch is skipped entirely, and the form keeps only what
        // preferences supplied below.
        if (NetworkUtils.isNetworkAvailable(EditProfileActivity.this)) {
            ApiClient.getInstance().getApi().getUserDetails(customerId).enqueue(userInfoCallback);
        } else {
            showMessage(editProfileLayout,"No internet connection");
        }

        // Prefill from preferences for non-normal logins. Because userInfoCallback runs later on
        // the main thread, server values replace these whenever the server returns them.
        if (!isNormalLogin) {
            if (!TextUtils.isEmpty(AppPreferences.getInstance(EditProfileActivity.this).getName())) {
                nameText.setText(AppPreferences.getInstance(EditProfileActivity.this).getName());
            }
            if (!TextUtils.isEmpty(AppPreferences.getInstance(EditProfileActivity.this).getEmailId())) {
                emailText.setText(AppPreferences.getInstance(EditProfileActivity.this).getEmailId());
            }

            facebookLayout.setVisibility(View.GONE);
            instagramLayout.setVisibility(View.GONE);
        }

        // Called once here because setText above does not fire until the watchers exist for an
        // already empty form.
        updateSaveButton();
    }

    /**
     * Requests the Graph "me" object for the new token with the listed fields and handles it
     * asynchronously. Linking is recorded only when an id is found. The token is sent to the
     * backend together with the customer id stored in preferences.
     */
    public final void fetchFacebookProfile(LoginResult loginResult) {
        // Captured now so the Graph callback can send the same token to the backend.
        String token = loginResult.getAccessToken().getToken();
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {

            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    Log.i(TAG, response.toString());
                    // A null object means the Graph call returned no data; the user is told and
                    // nothing is stored.
                    if (object == null) {
                        Toast.makeText(EditProfileActivity.this, "Unable to logged in using facebook, please use mobile number.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String email = object.optString("email");
                    String name = object.optString("name");
                    String bday = object.optString("user_birthday");
                    // getString throws JSONException when a name field is missing; the catch below
                    // only logs it, so no link is recorded in that case.
                    String firstName = response.getJSONObject().getString("first_name");
                    String lastName = response.getJSONObject().getString("last_name");
                    Profile profile = Profile.getCurrentProfile();
                    // Prefers the SDK's cached current profile for the id and link, and falls back
                    // to the id in the Graph response.
                    String id = profile != null ? profile.getId() : object.optString("id");
                    String link = profile != null && profile.getLinkUri() != null ? profile.getLinkUri().toString() : "";
                    Log.i(TAG, link);
                    if (Profile.getCurrentProfile() != null) {
                        Log.i(TAG, "ProfilePic" + Profile.getCurrentProfile().getProfilePictureUri(200, 200));
                    }
                    Log.i(TAG, firstName);
                    Log.i(TAG, lastName);
                    // The linked flag, id and label are set only for a non-empty id, and before
                    // the backend upload, so they persist even if that upload fails.
                    if(!TextUtils.isEmpty(id)) {
                        AppPreferences.getInstance(EditProfileActivity.this).setFbConnected(true);
                        AppPreferences.getInstance(EditProfileActivity.this).setFbId(id);

                        facebookConnectedText.setText("Connected");

                        // The id was already checked above, so in practice only an empty token
                        // reaches the else branch's toast.
                        if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(String.valueOf(id))) {
                            APIInterface api = ApiClient.getInstance().getApi();
                            Log.d(TAG, AppPreferences.getInstance(EditProfileActivity.this).getPenmythFcmToken());
                            Call<BaseResponse> request = api.updateFbToken(token, id, AppPreferences.getInstance(EditProfileActivity.this).getCustomerId());
                            request.enqueue(fbTokenCallback);
                        }
                        else {
                            Toast.makeText(EditProfileActivity.this, "Unable to logged in using facebook, please use mobile number.",Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,email,first_name,last_name,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Routes every registered view by id. Save validates fields in order and stops at the first
     * empty one with a snackbar-style message. Other buttons start the picker, phone verification,
     * or the Facebook and Instagram flows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_profile_back_btn:
                onBackPressed();
                break;

            case R.id.save_btn:
                // Only name and date are trimmed; the other fields are checked and sent as typed.
                String name = nameText.getText().toString().trim();
                String username = usernameText.getText().toString();
                String dob = dobText.getText().toString().trim();
                String phone = phoneText.getText().toString();
                String email = emailText.getText().toString();
                String gender = genderSelect.getText().toString();

                // Normal logins must also supply a phone number. Otherwise the checks run in the
                // same order without it: name, username, date, email, gender, then network.
                if(isNormalLogin) {
                    if (!TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(username)) {
                            if (!TextUtils.isEmpty(dob)) {
                                if (!TextUtils.isEmpty(phone)) {
                                    if (!TextUtils.isEmpty(email)) {
                                        if (!TextUtils.isEmpty(gender)) {
                                            if (NetworkUtils.isNetworkAvailable(this)) {
                                                submitProfile(name, username, dob, phone, email, gender);
                                            } else {
                                                showMessage(editProfileLayout,"No internet connection.");
                                            }
                                        } else {
                                            showMessage(editProfileLayout,"Gender field can't be empty.");
                                        }
                                    } else {
                                        showMessage(editProfileLayout,"Email field can't be empty.");
                                    }
                                } else {
                                    showMessage(editProfileLayout,"Phone Number field can't be empty.");
                                }
                            } else {
                                showMessage(editProfileLayout,"DOB field can't be empty.");
                            }
                        } else {
                            showMessage(editProfileLayout,"Username field can't be empty.");
                        }
                    } else {
                        showMessage(editProfileLayout,"Name field can't be empty.");
                    }
                } else {
                    if (!TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(username)) {
                            if (!TextUtils.isEmpty(dob)) {
                                if (!TextUtils.isEmpty(email)) {
                                    if (!TextUtils.isEmpty(gender)) {
                                        if (NetworkUtils.isNetworkAvailable(this)) {
                                            submitProfile(name, username, dob, phone, email, gender);
                                        } else {
                                            showMessage(editProfileLayout,"No internet connection.");
                                        }
                                    } else {
                                        showMessage(editProfileLayout,"Gender field can't be empty.");
                                    }
                                } else {
                                    showMessage(editProfileLayout,"Email field can't be empty.");
                                }
                            } else {
                                showMessage(editProfileLayout,"DOB field can't be empty.");
                            }
                        } else {
                            showMessage(editProfileLayout,"Username field can't be empty.");
                        }
                    } else {
                        showMessage(editProfileLayout,"Name field can't be empty.");
                    }
                }
                break;

            case R.id.edit_profile_btn:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Request code 101 marks the picker result, which onActivityResult passes on to
                // the crop screen.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 101);
                break;

            case R.id.verify_btn:
                phoneNumber = phoneText.getText().toString();
                // The spinner is shown before the call, and verifyPhoneCallback hides it on every
                // outcome.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    progressBar.setVisibility(View.VISIBLE);
                    ApiClient.getInstance().getApi().verifyNumber(customerId, phoneNumber, 1, "").enqueue(verifyPhoneCallback);
                } else {
                    Toast.makeText(this, "Please enter phone number to verify", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.facebook_layout:
                // Not linked yet: start the SDK login, whose result reaches the callback
                // registered in onCreate through onActivityResult.
                if(!AppPreferences.getInstance(this).isFbConnected()) {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                } else {
                    Intent facebookIntent;
                    try {
                        // Only checks that the Facebook app package is installed; getPackageInfo
                        // throws NameNotFoundException otherwise.
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/"));

                    } catch (PackageManager.NameNotFoundException e) {
                        facebookIntent = new Intent(Intent.ACTION_VIEW, null);
                        Toast.makeText(this,"Facebook app not installed",Toast.LENGTH_SHORT).show();
                    }

                    // Starting the intent is guarded separately, so a missing handler is only
                    // logged.
                    try {
                        startActivity(facebookIntent);
                    } catch (ActivityNotFoundException ex) {
                        Log.e(TAG, "No activity to open Facebook", ex);
                    }
                }

                break;

            case R.id.instagram_layout:
                // Not linked: open the OAuth dialog, which reports its token through onAccessToken
                // because this activity is passed as the listener.
                if (!AppPreferences.getInstance(this).preferences.getBoolean("insta_connected", false)) {
                    instagramDialog = new OAuthDialog(this, this);
                    instagramDialog.setCancelable(true);
                    instagramDialog.show();
                } else {
                    Uri uri = Uri.parse("http://instagram.com/_u/xxx");
                    Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                    // Targets the Instagram app first; if it cannot handle the intent, the catch
                    // opens the same profile through the browser.
                    likeIng.setPackage("com.instagram.android");

                    try {
                        startActivity(likeIng);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://instagram.com/xxx")));
                    }
                }
                break;

            case R.id.email_verify_btn:
                break;
        }
    }

    /**
     * Parses the date, splits the name, builds the multipart parts and sends them in one update
     * call, with profileUpdateCallback handling the result. For example, "5/7/1990" becomes day 5,
     * month 7, year 1990. "Ana Lee" becomes first name "Ana" and last name "Lee".
     */
    public final void submitProfile(String name, String username, String dob, String phone, String email, String gender) {
        // Case-sensitive: "Male" maps to "M", and "Female" does not contain "Male" with a capital
        // M, so it maps to "F"; any other text also maps to "F".
        String genderSelectVal = gender.contains("Male") ? "M" : "F";

        String[] dobArray = dob.split("/");

        int day;
        int month;
        int year;
        // A date not in day/month/year form stops the save here. For example, "5-7-1990" splits
        // into one piece, so reading index 1 throws out of bounds. Text such as "a/b/c" fails to
        // parse instead.
        try {
            day = Integer.parseInt(dobArray[0]);
            month = Integer.parseInt(dobArray[1]);
            year = Integer.parseInt(dobArray[2]);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            showMessage(editProfileLayout, "Please enter DOB as day/month/year.");
            return;
        }

        String firstName;
        String lastName = "";

        // Exactly two space-separated words split into first and last name. Three or more words,
        // or a double space (which yields an empty middle piece), keep the whole string as the
        // first name with an empty last name.
        if (name.contains(" ")) {
            String[] nameArray = name.split(" ");
            if (nameArray.length <= 2) {
                firstName = nameArray[0];
                lastName = nameArray[1];
            } else {
                firstName = name;
            }
        } else {
            firstName = name;
        }

        APIInterface api = ApiClient.getInstance().getApi();

        MultipartBody.Part body = null;
        // The picture part is built only when a cropped image path exists from this session, and
        // stays null otherwise.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("profpic", file.getName(), requestFile);
        }

        MultipartBody.Part customerId_ = MultipartBody.Part.createFormData("CustomerID", String.valueOf(customerId));
        MultipartBody.Part userName_ = MultipartBody.Part.createFormData("UserName", username);
        MultipartBody.Part email_ = MultipartBody.Part.createFormData("Email", email);
        MultipartBody.Part gender_ = MultipartBody.Part.createFormData("Gender", genderSelectVal);
        MultipartBody.Part dateOfBirthDay_ = MultipartBody.Part.createFormData("DateOfBirthDay", String.valueOf(day));
        MultipartBody.Part dateOfBirthYear_ = MultipartBody.Part.createFormData("DateOfBirthYear", String.valueOf(year));
        MultipartBody.Part firstName_ = MultipartBody.Part.createFormData("FirstName", firstName);
        MultipartBody.Part dateOfBirthMonth_ = MultipartBody.Part.createFormData("DateOfBirthMonth", String.valueOf(month));
        MultipartBody.Part lastName_ = MultipartBody.Part.createFormData("LastName", lastName);

        // Shown just before enqueueing; profileUpdateCallback hides it on both success and
        // failure.
        progressBar.setVisibility(View.VISIBLE);

        api.setUpdatedProfileData(customerId_, userName_, email_, gender_, dateOfBirthDay_, dateOfBirthYear_, firstName_, dateOfBirthMonth_, lastName_, body)
                .enqueue(profileUpdateCallback);

    }

    /**
     * On a true status, marks the profile saved in preferences and opens the dashboard with
     * CLEAR_TOP and CLEAR_TASK, so this screen is not returned to. Then finishes. A false status
     * shows the server's message, a failure shows a generic one, and a null body only hides the
     * spinner.
     */
    public Callback<UpdateProfileData> profileUpdateCallback = new Callback<UpdateProfileData>() {
        @Override
        public void onResponse(Call<UpdateProfileData> call, Response<UpdateProfileData> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                UpdateProfileData updateData = response.body();
                if (updateData.isStatus()) {
                    AppPreferences.getInstance(EditProfileActivity.this).setProfileSaved(true);
                    showMessage(editProfileLayout, "Profile data saved successfully");
                    Intent dashboardIntent = new Intent(EditProfileActivity.this, DashboardActivity.class);
                    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dashboardIntent);
                    finish();
                } else {
                    showMessage(editProfileLayout, updateData.getMessage());
                }
            }
        }

        @Override
        public void onFailure(Call<UpdateProfileData> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            showMessage(editProfileLayout, "Unable to save profile data");
        }
    };

    /**
     * Handles only RESULT_OK results, dispatching on the request codes set in this class: 101
     * picker, 102 crop, 103 OTP. Every OK result is also passed to the Facebook callback manager
     * afterwards. Any exception in this chain, including a null intent or extras, is caught and
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK)
            try {
                // image chosen in the picker, hand it to the cropper
                if (requestCode == 101) {
                    Intent cropImageIntent = new Intent(EditProfileActivity.this, CropImage.class);

                    Uri selectedImage = intent.getData();
                    Bitmap bitmap = null;

                    // When the picker returns no Uri, the image is taken as a bitmap from the
                    // "data" extra instead.
                    if (selectedImage == null) {
                        bitmap = (Bitmap) intent.getExtras().get("data");
                    }

                    // Passes a square 1:1 aspect and a 128 by 128 output size to the crop screen,
                    // bundled under "total_data". Both the Uri and the bitmap are included, and
                    // one of them may be null.
                    Bundle bundle = new Bundle();
                    bundle.putInt("aspectX", 1);
                    bundle.putInt("aspectY", 1);
                    bundle.putInt("outputX", 128);
                    bundle.putInt("outputY", 128);
                    bundle.putBoolean("return-data", true);
                    bundle.putParcelable("data", selectedImage);
                    bundle.putParcelable("bitmap", bitmap);

                    cropImageIntent.putExtra("total_data", bundle);
                    startActivityForResult(cropImageIntent, 102);
                // cropped image returned
                } else if (requestCode == 102) {
                    Bundle bundle = intent.getExtras();

                    Bitmap bitmap = bundle.getParcelable("data");
                    // The stored path feeds both the preview and the upload. A null path leaves
                    // pathUri null, and the upload below then fails on new File(null) and is
                    // logged by the catch.
                    imagePath = bundle.getString("path");

                    Uri pathUri = null;

                    if (imagePath != null) {
                        File file = new File(imagePath);
                        pathUri = Uri.fromFile(file);
                    }

                    profileImage.setImageURI(pathUri);

                    // The picture is uploaded as soon as it is cropped, separately from the Save
                    // action.
                    uploadProfilePic();
                // OTPActivity confirmed the new number with the server
                } else if (requestCode == 103) {
                    // Copies the number captured at the Verify tap, then disables the button so it
                    // cannot be verified again in this session.
                    verifiedPhone = phoneNumber;
                    verifyBtn.setText("Verified");
                    verifyBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_icon, 0);
                    verifyBtn.setBackground(getResources().getDrawable(R.drawable.verified_background));
                    verifyBtn.setEnabled(false);
                }

                // Runs after the request-code branches for every OK result, so the SDK can pick
                // out its own login result.
                callbackManager.onActivityResult(requestCode, resultCode, intent);

            } catch (Exception e) {
                Log.e(TAG, "File select error", e);
            }
    }

    /**
     * Sends the file at imagePath with the customer id; the caller must set imagePath first. The
     * response goes to profilePicCallback.
     */
    public final void uploadProfilePic() {

        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("profpic", file.getName(), requestFile);
        MultipartBody.Part userId = MultipartBody.Part.createFormData("CustomerID", String.valueOf(customerId));

        APIInterface api = ApiClient.getInstance().getApi();

        api.setProfilePic(userId, body).enqueue(profilePicCallback);
    }

    /**
     * Hides the spinner and reports whether the picture was saved; a null body or a network
     * failure shows nothing.
     */
    public Callback<BaseResponse> profilePicCallback = new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                if (response.body().isStatus()) {
                    showMessage(editProfileLayout, "Profile pic saved successfully");
                } else {
                    showMessage(editProfileLayout, "Unable to save profile pic");
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {

        }
    };

    /**
     * Fills the form from the server's user info and falls back to preferences for name and email.
     * Verified styling is set for both phone and email. The date is written as day/month/year, the
     * same form submitProfile parses.
     */
    public final void populateUserInfo(UserInfoData yoloData) {
        String name = "";

        String lastName = "";

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getFirstName())) {
            name = yoloData.getUserInfo().getFirstName();
        }

        // The space is added unconditionally. With both names empty the result is " ", which trims
        // to empty and triggers the preferences fallback. First "Ana" with no last name gives "Ana
        // " with a trailing space.
        name += " ";

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getLastName())) {
            lastName = yoloData.getUserInfo().getLastName();
        }

        name += lastName;

        if (!TextUtils.isEmpty(name.trim())) {
            nameText.setText(name);
        } else if (!TextUtils.isEmpty(AppPreferences.getInstance(EditProfileActivity.this).getName())) {
            nameText.setText(AppPreferences.getInstance(EditProfileActivity.this).getName());
        }

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getDateOfBirthdayDay()) && !TextUtils.isEmpty(yoloData.getUserInfo().getDateOfBirthdayMonth()) && !TextUtils.isEmpty(yoloData.getUserInfo().getDateOfBirtdayYear())) {
            String dob = yoloData.getUserInfo().getDateOfBirthdayDay() + "/" + yoloData.getUserInfo().getDateOfBirthdayMonth() + "/" + yoloData.getUserInfo().getDateOfBirtdayYear();
            dobText.setText(dob);
        }

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getEmail())) {
            emailText.setText(yoloData.getUserInfo().getEmail());
        } else if (!TextUtils.isEmpty(AppPreferences.getInstance(EditProfileActivity.this).getEmailId())) {
            emailText.setText(AppPreferences.getInstance(EditProfileActivity.this).getEmailId());
        }

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getUserName())) {
            usernameText.setText(yoloData.getUserInfo().getUserName());
        }

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getGender())) {
            // Any gender string containing "M" selects item 0 ("Male"); anything else non-empty
            // selects item 1.
            if (yoloData.getUserInfo().getGender().contains("M")) {
                // The two-argument setText, which fills the field without filtering or showing the
                // dropdown, exists only from API 17. On older devices the gender is left blank.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    genderSelect.setText(genderSelect.getAdapter().getItem(0).toString(), false);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    genderSelect.setText(genderSelect.getAdapter().getItem(1).toString(), false);
                }
            }
        }

        // A phone number stored on the server is treated as already verified. Without one, the
        // button is reset to an enabled Verify state.
        if (!TextUtils.isEmpty(yoloData.getUserInfo().getPhone())) {
            phoneText.setText(yoloData.getUserInfo().getPhone());
            verifiedPhone = yoloData.getUserInfo().getPhone();
            verifyBtn.setText("Verified");
            verifyBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_icon, 0);
            verifyBtn.setBackground(getResources().getDrawable(R.drawable.verified_background));
            verifyBtn.setEnabled(false);
        } else {
            verifyBtn.setText("Verify");
            verifyBtn.setBackground(getResources().getDrawable(R.drawable.image_alternative_xml));
            verifyBtn.setEnabled(true);
        }

        if (!TextUtils.isEmpty(yoloData.getUserInfo().getAvtarURL())) {
            Picasso.with(EditProfileActivity.this).load(yoloData.getUserInfo().getAvtarURL()).into(profileImage, null);
        }

        // The email shows as verified only when an email exists and no address is waiting for
        // validation.
        if(TextUtils.isEmpty(yoloData.getUserInfo().getEmailToValidate()) &&
                !TextUtils.isEmpty(yoloData.getUserInfo().getEmail())) {
            emailVerifyBtn.setText("Verified");
            emailVerifyBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.verified_icon, 0);
            emailVerifyBtn.setBackground(getResources().getDrawable(R.drawable.verified_background));
        }
        else {
            emailVerifyBtn.setText("Verify");
            emailVerifyBtn.setBackground(getResources().getDrawable(R.drawable.image_alternative_xml));
        }


    }

    /**
     * Changes only the save button's background and text colour, never its enabled state. The
     * active look needs name, email, username and phone all non-empty, and the Save handler still
     * does its own checks.
     */
    public final void updateSaveButton() {
        if (!TextUtils.isEmpty(nameText.getText().toString()) &&
                !TextUtils.isEmpty(emailText.getText().toString()) &&
                !TextUtils.isEmpty(usernameText.getText().toString()) &&
                !TextUtils.isEmpty(phoneText.getText().toString())) {
            saveBtn.setBackground(getResources().getDrawable(R.drawable.image_alternative_xml));
            saveBtn.setTextColor(getResources().getColor(R.color.colorWhite));
        } else {
            saveBtn.setBackground(getResources().getDrawable(R.drawable.number_round_btn));
            saveBtn.setTextColor(getResources().getColor(R.color.colorIntroText));
        }
    }

    /**
     * Called by the OAuth dialog. A null token is ignored and leaves the dialog open. Otherwise
     * the dialog is closed and the user lookup runs on a background task.
     */
    @Override
    public void onAccessToken(String accessToken) {
        if(accessToken==null) {
            return;
        }

        instagramDialog.dismiss();
        new RequestInstagramAPI(accessToken).execute();
    }

    /**
     * Fetches the Instagram user for the OAuth token off the main thread and returns the raw body.
     * It then parses the body on the main thread to record the link and upload the token.
     */
    private class RequestInstagramAPI extends AsyncTask<Void,Void,Object> {

        public String accessCode;

        public RequestInstagramAPI(String accessCode) {
            this.accessCode = accessCode;
        }

        /**
         * Builds the URL by appending the token to the configured base and reads the whole
         * response body as a string. An IOException leaves the result null. The finally block
         * shuts the connection manager down on every path.
         */
        @Override
        public Object doInBackground(Void... voids) {
            HttpClient httpClient = new DefaultHttpClient();
            String response = null;
            // The user-info URL comes from the system property penmyth.instagram.user_info_url,
            // default the string resource (as ApiClient reads penmyth.api.base_url).
            HttpGet get = new HttpGet(System.getProperty("penmyth.instagram.user_info_url",
                    getResources().getString(R.string.get_user_info_url)) + accessCode);

            try {
                response = EntityUtils.toString(httpClient.execute(get).getEntity());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

            return response;
        }

        /**
         * A null body means the request failed and shows "Login error!". Otherwise the id is read
         * from the "data" object. A missing "data", "username" or "profile_picture" throws
         * JSONException, which is only logged.
         */
        @Override
        public void onPostExecute(Object o) {
            String response = (String)o;

            if(response!=null) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String instaId;
                    String username;
                    String profileUrl;
                    if (dataObject.has("id")) {
                        instaId = dataObject.getString("id");
                        username = dataObject.getString("username");
                        profileUrl = dataObject.getString("profile_picture");
                        // As with Facebook, the link state and label are saved for a non-empty id
                        // before the backend upload. The upload's response goes to
                        // fbTokenCallback.
                        if(!TextUtils.isEmpty(instaId)) {
                            AppPreferences.getInstance(EditProfileActivity.this).setInstaConnected(true);
                            AppPreferences.getInstance(EditProfileActivity.this).setInstaId(instaId);

                            instagramText.setText("Connected");

                            if(!TextUtils.isEmpty(accessCode) && !TextUtils.isEmpty(String.valueOf(instaId))) {
                                APIInterface api = ApiClient.getInstance().getApi();
                                Log.d(TAG, AppPreferences.getInstance(EditProfileActivity.this).getPenmythFcmToken());
                                Call<BaseResponse> request = api.updateInstaToken(accessCode, instaId, AppPreferences.getInstance(EditProfileActivity.this).getCustomerId());
                                request.enqueue(fbTokenCallback);
                            }
                            else {
                                Toast.makeText(EditProfileActivity.this, "Unable to logged in using facebook, please use mobile number.",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(getApplicationContext(),"Login error!",Toast.LENGTH_LONG).show();
            }
        }
    }
}
