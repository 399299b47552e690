/*
 * Shows a three-page intro pager with dot indicators and offers two ways in: phone-number login,
 * or Facebook login followed by a backend sign-in. The Facebook path goes through several steps in
 * order. A button tap starts the login, and the result comes back through onActivityResult into
 * callbackManager and the callback registered in onCreate. fetchProfile then runs an async Graph
 * "me" request that fills the shared fields accessToken, email, firstName, lastName and fbId.
 * submitFbToken sends those values to the backend, and verifyCallback writes the login state into
 * AppPreferences before replacing this screen with the dashboard or the profile editor.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.util.NetworkUtils;

import com.android.penmyth.custom.PenmythTextView;
import com.android.penmyth.network.APIInterface;
import com.android.penmyth.network.response.OTPVerifiedResponse;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.tabs.TabLayout;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.fragments.IntroOneFragment;
import app.fragments.IntroThreeFragment;
import app.fragments.IntroTwoFragment;
import app.network.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = IntroActivity.class.getName();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CallbackManager callbackManager;
    private TextView phoneNoButton;
    private PenmythTextView facebookButton;
    private PenmythTextView privacyText, termsText;
    private ProgressBar progressBar;
    /**
     * Filled step by step during a Facebook login by fetchProfile and submitFbToken, then read by
     * verifyCallback; they hold only the values from the latest attempt.
     */
    private String fbId, accessToken, firstName, lastName;
    private String email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = findViewById(R.id.intro_viewpager);
        tabLayout = findViewById(R.id.dots_layout);
        phoneNoButton = findViewById(R.id.phone_no_btn);
        facebookButton = findViewById(R.id.fb_btn);
        privacyText = findViewById(R.id.privacy_txt);
        termsText = findViewById(R.id.terms_txt);
        progressBar = findViewById(R.id.progress_bar);

        // All four views share this activity as their listener; onClick picks the action by view
        // id.
        phoneNoButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        termsText.setOnClickListener(this);

        //Facebook Login.
        callbackManager = NetworkUtils.createCallbackManager();
        // Registered once per creation; the callback only fires when onActivityResult forwards a
        // result into callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login stores nothing yet; preferences are written only
                        // after the backend accepts the token in verifyCallback.
                        fetchProfile(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(IntroActivity.this, "Login Cancel", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(IntroActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        // The order of adds below is the page order shown by the pager.
        IntroOneFragment oneFragment = new IntroOneFragment();
        IntroTwoFragment twoFragment = new IntroTwoFragment();
        IntroThreeFragment threeFragment = new IntroThreeFragment();

        IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragments.add(oneFragment);
        pagerAdapter.fragments.add(twoFragment);
        pagerAdapter.fragments.add(threeFragment);

        viewPager.setAdapter(pagerAdapter);
        // With autoRefresh true the TabLayout creates one tab (dot) per adapter page and rebuilds
        // them if the adapter changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    /**
     * Only RESULT_OK and RESULT_CANCELED results are forwarded to callbackManager. Any exception while handling them
     * is logged and swallowed, so the screen stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            try {
                // Passing the result on lets LoginManager call onSuccess, onCancel or onError on
                // the callback registered in onCreate.
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                Log.e(TAG, "File select error", e);
            }
        }
    }

    private void fetchProfile(LoginResult loginResult) {
        // The token string is saved before the async request so submitFbToken can send it once the
        // profile arrives.
        accessToken = loginResult.getAccessToken().getToken();
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            Log.i(TAG, response.toString());
                            // A null object means the Graph request returned no user data; the
                            // user is sent back to the phone-number option.
                            if (object == null) {
                                Toast.makeText(IntroActivity.this, "Unable to logged in using facebook, please use mobile number.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Log.i(TAG, object.toString());
                            // optString yields an empty string, not null, when the user did not
                            // share an email; submitFbToken later replaces that empty value with
                            // fbId.
                            email = object.optString("email");
                            String name = object.optString("name");
                            String birth = object.optString("user_birthday");
                            // getString throws JSONException when a name field is missing; the
                            // catch below only prints the trace, so the login stops with no
                            // message and no spinner.
                            firstName = response.getJSONObject().getString("first_name");
                            lastName = response.getJSONObject().getString("last_name");
                            Profile profile = Profile.getCurrentProfile();
                            // The cached Profile id wins; otherwise the "id" field from this
                            // response is used.
                            fbId = profile != null ? profile.getId() : object.optString("id");
                            String fb_profile_pict = profile != null ? String.valueOf(profile.getLinkUri()) : "";
                            Log.i(TAG, fb_profile_pict);
                            if (Profile.getCurrentProfile() != null) {
                                Uri profilePict = Profile.getCurrentProfile().getProfilePictureUri(200, 200);
                                Log.i(TAG, "ProfilePic" + profilePict);
                            }

                            // Without an id nothing is sent and the user stays on this screen.
                            if (!TextUtils.isEmpty(fbId)) {
                                submitFbToken();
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

    private void submitFbToken() {
        // When email is empty it is replaced by fbId so later steps get a non-empty value; for
        // example fbId "123" with no email gives email "123", which has no "@" and so is not
        // stored as email_id in verifyCallback.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(String.valueOf(fbId))) {
            if (TextUtils.isEmpty(email)) {
                email = String.valueOf(fbId);
            }
            // The spinner stays visible until verifyCallback hides it in onResponse or onFailure.
            progressBar.setVisibility(View.VISIBLE);
            APIInterface api = ApiClient.getInstance().getApi();
            Log.d(TAG, AppPreferences.getInstance(IntroActivity.this).getPenmythFcmToken());
            // Sends the Facebook token, the Facebook id and the FCM token kept in preferences; the
            // reply is handled asynchronously by verifyCallback.
            Call<OTPVerifiedResponse> otpCall = api.setFbToken(accessToken,
                    fbId,
                    AppPreferences.getInstance(IntroActivity.this).getPenmythFcmToken());
            otpCall.enqueue(verifyCallback);
        } else {
            Toast.makeText(this, "Unable to logged in using facebook, please use mobile number.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the backend's answer to the Facebook sign-in. A null body or missing user info
     * returns silently after hiding the spinner.
     */
    private Callback<OTPVerifiedResponse> verifyCallback = new Callback<OTPVerifiedResponse>() {
        @Override
        public void onResponse(Call<OTPVerifiedResponse> call, Response<OTPVerifiedResponse> response) {
            progressBar.setVisibility(View.GONE);
            if (response.body() != null) {
                if (response.body().getUserInfo() == null) {
                    return;
                }
                boolean isSuccess = response.body().isStatus();
                long customerId = response.body().getUserInfo().getCustomerId();
                if (TextUtils.isEmpty(String.valueOf(customerId))) {
                    customerId = 0;
                }
                // On success the login flags, customer id and Facebook id are stored first, and
                // then isVerified chooses the next screen.
                if (isSuccess) {
                    boolean profile = response.body().getUserInfo().isVerified();
                    AppPreferences.getInstance(IntroActivity.this).setOtpVerified(true);
                    AppPreferences.getInstance(IntroActivity.this).setCustomerId(customerId);
                    AppPreferences.getInstance(IntroActivity.this).setFbConnected(true);
                    AppPreferences.getInstance(IntroActivity.this).setFbId(fbId);
                    Intent i;
                    // A verified user already has a profile, so the profile-saved flag is set and
                    // the dashboard opens.
                    if (profile) {
                        AppPreferences.getInstance(IntroActivity.this).setProfileSaved(true);
                        i = new Intent(IntroActivity.this, DashboardActivity.class);

                    } else {
                        // Only a real address is saved; a value that fell back to fbId lacks "@"
                        // and is skipped.
                        if (email.contains("@")) {
                            AppPreferences preferences = AppPreferences.getInstance(IntroActivity.this);
                            // Writes through the preferences object's own editor and commits
                            // synchronously, so the value is on disk before EditProfileActivity
                            // starts.
                            SharedPreferences.Editor editor = preferences.editor;
                            if (editor != null) {
                                editor.putString("email_id", email);
                                preferences.editor.commit();
                            }
                        }
                        // Both parts are non-null here because getString in fetchProfile would
                        // have thrown otherwise; for example "Ana" and "Ruiz" give "Ana Ruiz".
                        String fullName = firstName + " " + lastName;
                        AppPreferences.getInstance(IntroActivity.this).setName(fullName);
                        i = new Intent(IntroActivity.this, EditProfileActivity.class);
                        // false tells the profile editor that this sign-in came through Facebook
                        // rather than the normal phone login.
                        i.putExtra("normal_login", false);
                    }
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    // finish() removes the intro screen, so Back from the next screen does not
                    // return here.
                    finish();
                } else {
                    // The backend rejected the token; the user stays here and can try again.
                    Toast.makeText(IntroActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<OTPVerifiedResponse> call, Throwable t) {
            // On a network or parsing failure the spinner is hidden and the user can tap a login
            // option again.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(IntroActivity.this, "Try again later!!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View view) {
        String url;
        Intent intent;
        switch (view.getId()) {
            case R.id.phone_no_btn:
                // The phone path opens LoginActivity and closes this screen, the same way the
                // Facebook path does after success.
                Intent loginIntend = new Intent(this, LoginActivity.class);
                loginIntend.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntend);
                finish();
                break;
            case R.id.fb_btn:
                // Requests only public_profile and email; the result comes back through
                // onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(IntroActivity.this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.privacy_txt:
                // The privacy and terms entries both open OpenUrlActivity with a "url" extra and
                // differ only in the address passed.
                intent = new Intent(this, OpenUrlActivity.class);
                url = "http://tunevale.example/privacy-policy";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.terms_txt:
                intent = new Intent(this, OpenUrlActivity.class);
                url = "http://tunevale.example/termsandconditions";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * getItem(i) returns the fragment at position i. getCount() reports the list size, so the page
     * count always matches the fragments added in onCreate.
     */
    private class IntroPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled directly by onCreate before setAdapter, because the pager reads getCount as soon
         * as the adapter is attached.
         */
        List<Fragment> fragments = new ArrayList<>();

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
