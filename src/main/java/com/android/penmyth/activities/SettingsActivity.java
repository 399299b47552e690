/*
 * Shows eight server-side settings as switches for the stored customer id. onResume loads them
 * through fetchSettings when the device is online, and getSettingCallback sets every switch and
 * copies two of the flags into AppPreferences. A tap on a switch sends that one setting by name
 * through sendSetting; on success setSettingCallback calls fetchSettings again, so the switches
 * are set from the server's reply. Both requests share one progress bar, which is shown before
 * each request and hidden in each callback.
 */
package com.android.penmyth.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import common.util.NetworkUtils;

import com.android.penmyth.network.response.BaseResponse;
import com.android.penmyth.network.response.SettingData;
import com.android.penmyth.network.response.SettingResponse;
import com.penmyth.app.R;

import app.database.AppPreferences;
import app.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{

    public View backButton;
    public TextView headerText;

    /**
     * The eight switches map in layout order, from spinner_one to spinner_eight, to the setting
     * names sent by the listeners in onCreate.
     */
    public SwitchCompat downloadMobileSwitch;
    public SwitchCompat saveAudioSwitch;
    public SwitchCompat showSubscribedSwitch;
    public SwitchCompat tagMeSwitch;
    public SwitchCompat commentSwitch;
    public SwitchCompat notificationsSwitch;
    public SwitchCompat showTopListenersSwitch;
    public SwitchCompat showFollowedSwitch;


    /**
     * Shared by the get and set requests; with both in flight, the first callback to finish hides
     * it.
     */
    public ProgressBar progressBar;


    /**
     * A refetch happens only when the code is 200, status is true and NetworkUtils.isNetworkAvailable passes. The failure
     * toast appears for code 200 with status false and when the call fails. Any other code is dropped silently.
     */
    public Callback<BaseResponse> setSettingCallback=new Callback<BaseResponse>() {
        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            // Hidden before any checks, so it also goes away when the body is null or the code is
            // not 200.
            progressBar.setVisibility(View.GONE);

            if(response.body()!=null){
                boolean status=response.body().isStatus();
                int responseCode=response.body().getResponse();
                if(responseCode==200){
                    if(status){
                        // The network is checked again because fetchSettings does not check it
                        // itself.
                        if(NetworkUtils.isNetworkAvailable(SettingsActivity.this)) {
                            fetchSettings();
                        }
                    }
                    else{
                        Toast.makeText(SettingsActivity.this, "Unable to set settings!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onFailure(Call<BaseResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(SettingsActivity.this, "Unable to set settings!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Writes two values into preferences and sets all eight switches. Any code other than 200, or
     * null setting data, leaves the switches as they are.
     */
    public Callback<SettingResponse> getSettingCallback=new Callback<SettingResponse>() {
        @Override
        public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
            // Hidden first for the same reason as in setSettingCallback: every response path
            // leaves the bar hidden.
            progressBar.setVisibility(View.GONE);

            if(response.body()!=null){
                int responseCode=response.body().getResponse();
                if(responseCode==200){
                    SettingData settingData=response.body().getSettingData();
                    if(settingData!=null){
                        // Only these two flags are written to preferences; the other six exist
                        // only as switch states. If an editor is null, that value is not stored
                        // but the switches are still updated.
                        AppPreferences mobilePreferences=AppPreferences.getInstance(SettingsActivity.this);
                        boolean downloadUsingMobileData=settingData.isDownloadUsingMobileData();
                        SharedPreferences.Editor mobileEditor=mobilePreferences.editor;
                        if(mobileEditor!=null){
                            mobileEditor.putBoolean("save_data_on_mobile", downloadUsingMobileData);
                            // commit writes the change synchronously and returns only when the
                            // write has finished.
                            mobilePreferences.editor.commit();
                        }
                        AppPreferences storagePreferences=AppPreferences.getInstance(SettingsActivity.this);
                        boolean saveMyAudioInPhoneStorage=settingData.isSaveMyAudioInPhoneStorage();
                        SharedPreferences.Editor storageEditor=storagePreferences.editor;
                        if(storageEditor!=null){
                            storageEditor.putBoolean("save_in_phone_storage", saveMyAudioInPhoneStorage);
                            storagePreferences.editor.commit();
                        }
                        // These setChecked calls trigger the listeners set in onCreate, which
                        // ignore them because the switch is not pressed, so loading settings does
                        // not send them back.
                        downloadMobileSwitch.setChecked(settingData.isDownloadUsingMobileData());
                        saveAudioSwitch.setChecked(settingData.isSaveMyAudioInPhoneStorage());
                        showSubscribedSwitch.setChecked(settingData.isShowOnlySubscribedPodcasts());
                        tagMeSwitch.setChecked(settingData.isLetOthersTagMeInPodcasts());
                        commentSwitch.setChecked(settingData.isOnlyFollowersCanComment());
                        notificationsSwitch.setChecked(settingData.isNotificationsOnlyFromSubscribed());
                        showTopListenersSwitch.setChecked(settingData.isShowTopListenersList());
                        showFollowedSwitch.setChecked(settingData.isShowFollowedPodcastersList());

                    }
                }
            }
        }

        @Override
        public void onFailure(Call<SettingResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            // Failure leaves the switches in their earlier positions.
            Toast.makeText(SettingsActivity.this, "Unable to load settings!", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View dashBar=findViewById(R.id.dashboard_bar);
        View commentBar=findViewById(R.id.comment_bar);

        // The dashboard bar is hidden and the comment bar is reused as the title bar; its back
        // button and header are taken from it below.
        dashBar.setVisibility(View.GONE);
        commentBar.setVisibility(View.VISIBLE);

        backButton=findViewById(R.id.comment_back_btn);
        headerText= findViewById(R.id.comment_header);

        downloadMobileSwitch= findViewById(R.id.spinner_one);
        saveAudioSwitch= findViewById(R.id.spinner_two);
        showSubscribedSwitch= findViewById(R.id.spinner_three);
        tagMeSwitch= findViewById(R.id.spinner_four);
        commentSwitch= findViewById(R.id.spinner_five);
        notificationsSwitch= findViewById(R.id.spinner_six);
        showTopListenersSwitch = findViewById(R.id.spinner_seven);
        showFollowedSwitch = findViewById(R.id.spinner_eight);

        progressBar= findViewById(R.id.progress_bar);

        headerText.setText("Settings");

        backButton.setOnClickListener(this);

        // Only user taps are sent to the server, not changes made by setChecked
        downloadMobileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    // The first argument is the setting name sent with the new value; each switch
                    // sends a different fixed name.
                    sendSetting("DownloadUsingMobileData", b);
                }
            }
        });

        saveAudioSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("SaveMyAudioInPhoneStorage", b);
                }
            }
        });

        showSubscribedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("ShowOnlySubscribedPodcasts", b);
                }
            }
        });

        tagMeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("LetOthersTagMeInPodcasts", b);
                }
            }
        });

        commentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("OnlyFollowersCanComment", b);
                }
            }
        });

        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("NotificationsOnlyFromSubscribed", b);
                }
            }
        });
        showTopListenersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("ShowTopListenersList", b);
                }
            }
        });
        showFollowedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(compoundButton.isPressed()) {
                    sendSetting("ShowFollowedPodcastersList", b);
                }
            }
        });

    }


    /**
     * Sends a single name and value pair. When NetworkUtils.isNetworkAvailable is false, nothing is sent and the switch keeps
     * its new position only on screen.
     */
    public final void sendSetting(String settingName,boolean value){
        if(NetworkUtils.isNetworkAvailable(SettingsActivity.this)) {

            // Shown before the request is queued and hidden by setSettingCallback whether the
            // request succeeds or fails.
            progressBar.setVisibility(View.VISIBLE);
            // The API takes the customer id, then the value, then the name, which is a different
            // order from sendSetting's own parameters.
            ApiClient.getInstance().getApi().setSettingValues(AppPreferences.getInstance(SettingsActivity.this).getCustomerId(), value, settingName).enqueue(setSettingCallback);
        }
        else{
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.comment_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Offline, the switches keep their current positions and only a toast is shown.
        if(NetworkUtils.isNetworkAvailable(SettingsActivity.this)){
            fetchSettings();
        }
        else{
            Toast.makeText(this, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method does not check NetworkUtils.isNetworkAvailable itself, so callers check it first. The progress bar stays
     * visible until getSettingCallback hides it.
     */
    public final void fetchSettings(){
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().getApi().getSettingResponse(AppPreferences.getInstance(SettingsActivity.this).getCustomerId()).enqueue(getSettingCallback);
    }
}
