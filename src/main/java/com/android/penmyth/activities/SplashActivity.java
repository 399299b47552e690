/*
 * Shows the splash layout, then after one second routes by the login state saved in
 * AppPreferences: to the intro screen if OTP is not verified, to the dashboard if a profile has
 * been saved, otherwise to profile editing with normal_login set. The delayed task is cancelled in
 * onPause and posted again in onResume, so leaving the screen during the delay stops the
 * navigation and coming back restarts the full second.
 */
package com.android.penmyth.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.penmyth.app.R;

import app.database.AppPreferences;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getName();

    /**
     * Created with the no-argument constructor in onCreate, so it posts to the main thread's
     * looper.
     */
    public Handler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler=new Handler();
        // onResume runs right after this and removes this post before posting again, so only one
        // task is pending at a time.
        handler.postDelayed(navigationTask, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(navigationTask);
        handler.postDelayed(navigationTask, 1000);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(navigationTask);
        super.onPause();
    }

    public Runnable navigationTask=new Runnable() {
        @Override
        public void run() {
            Intent intent;
            if(!AppPreferences.getInstance(SplashActivity.this).isOtpVerified()){
                intent= new Intent(SplashActivity.this,IntroActivity.class);
            }
            else if(AppPreferences.getInstance(SplashActivity.this).preferences.getBoolean("is_profile_saved", false)){
                intent= new Intent(SplashActivity.this,DashboardActivity.class);
            }
            else{
                intent= new Intent(SplashActivity.this,EditProfileActivity.class);
                intent.putExtra("normal_login", true);
            }
            // Clearing the task and finishing the splash means Back from the next screen does not
            // return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    };
}
